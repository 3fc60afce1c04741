/*
 * Plain record of one warehouse row whose fields are copied into column values for storage.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;

public class Magazyn implements Serializable {
    public Integer MAG_ID;                 // int PRIMARY KEY,           // Wymagane
    public String ID_MAGAZYNU;            // TEXT NOT NULL,             // Wymagane
    public String NAZWA_MAGAZYNU;         // TEXT NOT NULL,             // Wymagane
    public String OPIS_MAGAZYNU;          // TEXT,
    public String ID_MAG_MWS;             // TEXT,
    public boolean CZY_ZEWNETRZNY;        // INTEGER DEFAULT 0          // Wymagane
    public boolean CZY_ZABLOKOWANY;       // INTEGER DEFAULT 0          // Wymagane
    public boolean CZY_ZAMKNIETY;        // INTEGER DEFAULT 0          // Wymagane

    /**
     * MAG_ID is an Integer and may be null, in which case getContentValues puts a NULL key value.
     */
    public Magazyn(Integer MAG_ID, String ID_MAGAZYNU, String NAZWA_MAGAZYNU, String OPIS_MAGAZYNU, String ID_MAG_MWS, boolean CZY_ZEWNETRZNY, boolean CZY_ZABLOKOWANY, boolean CZY_ZAMKNIETY) {
        this.MAG_ID = MAG_ID;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.NAZWA_MAGAZYNU = NAZWA_MAGAZYNU;
        this.OPIS_MAGAZYNU = OPIS_MAGAZYNU;
        this.ID_MAG_MWS = ID_MAG_MWS;
        this.CZY_ZEWNETRZNY = CZY_ZEWNETRZNY;
        this.CZY_ZABLOKOWANY = CZY_ZABLOKOWANY;
        this.CZY_ZAMKNIETY = CZY_ZAMKNIETY;
    }

    /**
     * Every field is written, including MAG_ID, so these values carry the key. The three flags go
     * in as Boolean objects, whereas KoszykPoz puts 1 or 0 explicitly, so code reading these rows
     * must match whatever form the database stores for a Boolean.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("MAG_ID", MAG_ID);
        cv.put("ID_MAGAZYNU", ID_MAGAZYNU);
        cv.put("NAZWA_MAGAZYNU", NAZWA_MAGAZYNU);
        cv.put("OPIS_MAGAZYNU", OPIS_MAGAZYNU);
        cv.put("ID_MAG_MWS", ID_MAG_MWS);
        cv.put("CZY_ZEWNETRZNY", CZY_ZEWNETRZNY);
        cv.put("CZY_ZABLOKOWANY", CZY_ZABLOKOWANY);
        cv.put("CZY_ZAMKNIETY", CZY_ZAMKNIETY);

        return cv;
    }
}
