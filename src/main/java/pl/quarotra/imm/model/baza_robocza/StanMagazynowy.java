package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.math.BigDecimal;

//#region Klasa StanMagazynowy
public class StanMagazynowy implements Serializable {
    //#region Properties
    public int STANY_MAG_ID;
    public int ARK_SPIS_ID;
    public String ID_TOWARU;
    public BigDecimal ILOSC;
    //#endregion Properties

    public StanMagazynowy(int STANY_MAG_ID, int ARK_SPIS_ID, String ID_TOWARU, BigDecimal ILOSC) {
        this.STANY_MAG_ID = STANY_MAG_ID;
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        this.ID_TOWARU = ID_TOWARU;
        // Rounded half up to three places to match numeric(18, 3): 1.2345 becomes 1.235 and 2.5
        // becomes 2.500. A null ILOSC throws here.
        this.ILOSC = ILOSC.setScale(3, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Keys are the column names. ILOSC is stored as its string, so the scale survives ("2.500").
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
//        (int PK AutoIncrement,int NOT NULL)
        values.put("STANY_MAG_ID", Integer.valueOf(STANY_MAG_ID));
//        (int NOT NULL)
        values.put("ARK_SPIS_ID", Integer.valueOf(ARK_SPIS_ID));
//        (Nvarchar(50) NOT NULL)
        values.put("ID_TOWARU", ID_TOWARU);
//        (numeric(18, 3) NOT NULL)
        values.put("ILOSC", ILOSC.toString());

        return values;
    }
}
//#endregion Klasa StanMagazynowy
