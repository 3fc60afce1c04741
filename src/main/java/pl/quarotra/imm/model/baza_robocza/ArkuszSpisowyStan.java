/*
 * Holds the quantity of one product on a given sheet and maps it to table columns.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArkuszSpisowyStan implements Serializable {
    public int STANY_MAG_ID;
    public int ARK_SPIS_ID;
    public String ID_TOWARU;
    public BigDecimal ILOSC;

    public ArkuszSpisowyStan(int STANY_MAG_ID, int ARK_SPIS_ID, String ID_TOWARU, BigDecimal ILOSC) {
        this.STANY_MAG_ID = STANY_MAG_ID;
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        this.ID_TOWARU = ID_TOWARU;
        // Rounds to three decimals, half up: 1.2345 becomes 1.235 and 2 becomes 2.000. A null
        // ILOSC throws.
        this.ILOSC = ILOSC.setScale(3, RoundingMode.HALF_UP);
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // The field STANY_MAG_ID is written under the key ARK_SPIS_STANY_ID.
        cv.put("ARK_SPIS_STANY_ID", STANY_MAG_ID);
        cv.put("ARK_SPIS_ID", ARK_SPIS_ID);
        cv.put("ID_TOWARU", ID_TOWARU);
        cv.put("ILOSC", ILOSC.toString());
        return cv;
    }
}
