/*
 * Holds one name/value entry linked to a control document through DK_ID. It is read from a cursor
 * row by column name, written back under the same names, and shown as "name : value".
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.Locale;

import pl.quarotra.imm.Tools;

public class DokKontrolInf implements Serializable {
    public int DKINF_ID;
    public int DK_ID;
    public String DKINF_NAZWA;
    public String DKINF_WARTOSC;

    public DokKontrolInf(int DKINF_ID, int DK_ID,
                         String DKINF_NAZWA, String DKINF_WARTOSC)
    {
        this.DKINF_ID = DKINF_ID;
        this.DK_ID = DK_ID;
        this.DKINF_NAZWA = DKINF_NAZWA;
        this.DKINF_WARTOSC = DKINF_WARTOSC;
    }

    public static DokKontrolInf DokKontrolInfFromCursor(Cursor cursor)
    {
        return new DokKontrolInf(
                cursor.getInt(cursor.getColumnIndex("DKINF_ID")),
                cursor.getInt(cursor.getColumnIndex("DK_ID")),
                cursor.getString(cursor.getColumnIndex("DKINF_NAZWA")),
                cursor.getString(cursor.getColumnIndex("DKINF_WARTOSC"))
        );
    }

    public String toString()
    {
        // Both parts go through Tools.getString before formatting; a name "Waga" with value "12"
        // shows as "Waga : 12".
        return String.format(Locale.getDefault(),"%s : %s", Tools.getString(DKINF_NAZWA), Tools.getString(DKINF_WARTOSC));
    }

    public ContentValues getContentValues()
    {
        ContentValues ret = new ContentValues();
        
        ret.put("DKINF_ID", this.DKINF_ID);
        ret.put("DK_ID", this.DK_ID);

        
        ret.put("DKINF_NAZWA", this.DKINF_NAZWA);
        ret.put("DKINF_WARTOSC", this.DKINF_WARTOSC);

        return ret;
    }
}
