/*
 * Holds one product quantity for a basket, with its own key, and turns it into column values.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class KoszykStan implements Serializable {
    public int KOSZYKI_STANY_ID;
    public int KOSZ_ID;
    public String ID_TOWARU;
    public BigDecimal ILOSC;

    public KoszykStan(int KOSZYKI_STANY_ID, int KOSZ_ID, String ID_TOWARU, BigDecimal ILOSC) {
        this.KOSZYKI_STANY_ID = KOSZYKI_STANY_ID;
        this.KOSZ_ID = KOSZ_ID;
        this.ID_TOWARU = ID_TOWARU;
        // ILOSC must not be null; it is rounded half up to three decimal places, e.g. 1.2345
        // becomes 1.235 and is stored as that string.
        this.ILOSC = ILOSC.setScale(3, RoundingMode.HALF_UP);
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("KOSZYKI_STANY_ID", KOSZYKI_STANY_ID);
        cv.put("KOSZ_ID", KOSZ_ID);
        cv.put("ID_TOWARU", ID_TOWARU);
        cv.put("ILOSC", ILOSC.toString());
        return cv;
    }
}
