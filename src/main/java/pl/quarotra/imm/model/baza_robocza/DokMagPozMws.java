/*
 * Holds one storage-address quantity of a document position and converts it from a Cursor row and
 * to ContentValues. The quantity passes through double in both directions, unlike the text amounts
 * of DokMagPoz.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import pl.quarotra.imm.Tools;

/** Quantity of a document position put at one storage address (table DOK_MAG_POZ_MWS). */
public class DokMagPozMws {
    public int DMPM_ID;
    public int DMPOZ_ID;
    public String MWS_ADRES;
    public BigDecimal MWS_ILOSC;

    public DokMagPozMws(int DMPM_ID, int DMPOZ_ID, String MWS_ADRES, BigDecimal MWS_ILOSC) {
        this.DMPM_ID = DMPM_ID;
        this.DMPOZ_ID = DMPOZ_ID;
        this.MWS_ADRES = MWS_ADRES;
        this.MWS_ILOSC = MWS_ILOSC;
    }

    /**
     * BigDecimal.valueOf uses the double's shortest text, so a stored 0.1 reads back as 0.1 and
     * not as its binary expansion.
     */
    public static DokMagPozMws GetObjectFromCursor(Cursor c) {
        return new DokMagPozMws(
                c.getInt(c.getColumnIndex("DMPM_ID")),
                c.getInt(c.getColumnIndex("DMPOZ_ID")),
                c.getString(c.getColumnIndex("MWS_ADRES")),
                BigDecimal.valueOf(c.getDouble(c.getColumnIndex("MWS_ILOSC"))));
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // An id of 0 or less is left out of the values. A null quantity is written as 0 through
        // Tools.getBigDecimal.
        if (DMPM_ID > 0) cv.put("DMPM_ID", DMPM_ID);
        cv.put("DMPOZ_ID", DMPOZ_ID);
        cv.put("MWS_ADRES", MWS_ADRES);
        cv.put("MWS_ILOSC", Tools.getBigDecimal(MWS_ILOSC).doubleValue());
        return cv;
    }
}
