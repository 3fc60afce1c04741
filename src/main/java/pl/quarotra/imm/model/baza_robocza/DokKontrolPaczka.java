/*
 * Describes a package linked to a control document through DK_ID, with a name, a barcode and extra
 * data. It is read from a cursor row by column name and turned into ContentValues for storage.
 * toString and getOpis give two different display labels.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

public class DokKontrolPaczka {
    public int DKPACZ_ID;
    public int DK_ID;
    public String PACZKA_NAZWA;
    public String PACZKA_KOD_KRESK;
    public String PACZKA_DANE_EX;

    public DokKontrolPaczka(
        int DKPACZ_ID,  int DK_ID,  String PACZKA_NAZWA,
        String PACZKA_KOD_KRESK, String PACZKA_DANE_EX
    )
    {
        this.DKPACZ_ID = DKPACZ_ID;
        this.DK_ID = DK_ID;
        this.PACZKA_NAZWA = PACZKA_NAZWA;
        this.PACZKA_KOD_KRESK = PACZKA_KOD_KRESK;
        this.PACZKA_DANE_EX = PACZKA_DANE_EX;
    }

    public static DokKontrolPaczka GetObjectFromCursor(Cursor cursor)
    {
        return new DokKontrolPaczka(

                cursor.getInt(cursor.getColumnIndex("DKPACZ_ID")),
                cursor.getInt(cursor.getColumnIndex("DK_ID")),

                cursor.getString(cursor.getColumnIndex("PACZKA_NAZWA")),
                cursor.getString(cursor.getColumnIndex("PACZKA_KOD_KRESK")),
                cursor.getString(cursor.getColumnIndex("PACZKA_DANE_EX"))
        );
    }


    public String toString()
    {
        // Shows the name together with the owning document id, for example "P1 (15)".
        return String.format("%s (%s)",this.PACZKA_NAZWA, Integer.toString(this.DK_ID));
    }
    public String getOpis()
    {
        // Shows the name together with the barcode instead of the document id, for example "P1
        // (590123)".
        return String.format("%s (%s)",this.PACZKA_NAZWA, this.PACZKA_KOD_KRESK);
    }
    /**
     * PACZKA_DANE_EX is read in GetObjectFromCursor but is not among the values put here.
     */
    public ContentValues getContentValues()
    {
        ContentValues ret = new ContentValues();
        ret.put("DKPACZ_ID", this.DKPACZ_ID);
        ret.put("DK_ID", this.DK_ID);
        ret.put("PACZKA_NAZWA", this.PACZKA_NAZWA);
        
        ret.put("PACZKA_KOD_KRESK", this.PACZKA_KOD_KRESK);
        return ret;
    }
}
