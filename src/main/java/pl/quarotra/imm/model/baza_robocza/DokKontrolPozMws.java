/*
 * Holds the quantities of one control document position at one storage address, linked to that
 * position by DKPOZ_ID. Rows are read from a cursor with quantities as doubles and written back
 * the same way, unlike DokKontrolPoz, which stores its quantities as text. The no-arg constructor
 * gives a new entry with id 0, an empty address, zero quantities and no control date.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;

public class DokKontrolPozMws
{
    public int DKPM_ID;
    public int DKPOZ_ID;
    public String MWS_ADRES;
    public BigDecimal MWS_ILOSC;
    public BigDecimal MWS_ILOSC_ZLICZONA;
    public Date MWS_DATA_KONTROLI;

    public DokKontrolPozMws()
    {
        this(0, 0, "", BigDecimal.ZERO, BigDecimal.ZERO, null );
    }
    public DokKontrolPozMws(int DKPM_ID, int DKPOZ_ID, String MWS_ADRES, BigDecimal MWS_ILOSC, BigDecimal MWS_ILOSC_ZLICZONA, Date MWS_DATA_KONTROLI)
    {
        this.DKPM_ID=DKPM_ID;
        this.DKPOZ_ID=DKPOZ_ID;
        this.MWS_ADRES=MWS_ADRES;
        this.MWS_ILOSC=MWS_ILOSC;
        this.MWS_ILOSC_ZLICZONA=MWS_ILOSC_ZLICZONA;
        this.MWS_DATA_KONTROLI=MWS_DATA_KONTROLI;
    }

    public static DokKontrolPozMws GetObjectFromCursor(Cursor c)
    {
// Quantities come in as doubles and are wrapped with BigDecimal.valueOf, which uses the double's
// shortest decimal text, so 2.5 becomes 2.5 and not a long binary expansion.
return new DokKontrolPozMws(
        c.getInt(c.getColumnIndex("DKPM_ID")),
        c.getInt(c.getColumnIndex("DKPOZ_ID")),
        c.getString(c.getColumnIndex("MWS_ADRES")),
        BigDecimal.valueOf(c.getDouble(c.getColumnIndex("MWS_ILOSC"))),
        BigDecimal.valueOf(c.getDouble(c.getColumnIndex("MWS_ILOSC_ZLICZONA"))),
        Tools.stringToDateTime(c.getString(c.getColumnIndex("MWS_DATA_KONTROLI")))
    );
}
    public ContentValues getContentValues()
    {
        ContentValues cv = new ContentValues();

        // DKPM_ID is only put when it is positive. An entry from the no-arg constructor has 0, so
        // its values carry no id column.
        if(this.DKPM_ID >0) cv.put("DKPM_ID", this.DKPM_ID);
        cv.put("DKPOZ_ID", this.DKPOZ_ID);
        cv.put("MWS_ADRES", this.MWS_ADRES);
        // Both quantities pass through Tools.getBigDecimal and are stored as doubles.
        cv.put("MWS_ILOSC", Tools.getBigDecimal(this.MWS_ILOSC).doubleValue());
        cv.put("MWS_ILOSC_ZLICZONA", Tools.getBigDecimal(this.MWS_ILOSC_ZLICZONA).doubleValue());
        cv.put("MWS_DATA_KONTROLI", Tools.dateTimeToString(this.MWS_DATA_KONTROLI));

        return cv;
    }

}
