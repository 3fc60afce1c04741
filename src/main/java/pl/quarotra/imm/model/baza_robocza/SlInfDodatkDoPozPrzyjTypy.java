/*
 * Record of one row of this type table, built from a cursor. Unlike the other records here, it
 * does not implement Serializable.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;

public class SlInfDodatkDoPozPrzyjTypy {

    public int SIDDPPT_ID;                          //INTEGER PRIMARY KEY NOT NULL,        // Wymagane
    /**
     * SlInfDodatkDoPozPrzyjWartosci carries a field with this same name.
     */
    public String ID_TYPU_INF_POZ_PRZ;              //TEXT UNIQUE NOT NULL,                // Wymagane
    public String NAZWA_TYPU_INF;                   //TEXT NOT NULL,                       // Wymagane
    public String OPIS;                             //TEXT,
    public String RODZAJ_INF;                       //TEXT NOT NULL,                       // Wymagane
    public boolean CZY_WYMUSZAC_PRZYPISANIE;        //INTEGER DEFAULT 0,                   // Wymagane
    public boolean CZY_PRZENOSIC_DO_PARTII_WTORNYCH;//INTEGER DEFAULT 0                      // Wymagane

    public SlInfDodatkDoPozPrzyjTypy(int SIDDPPT_ID, String ID_TYPU_INF_POZ_PRZ, String NAZWA_TYPU_INF,
                                     String OPIS, String RODZAJ_INF, boolean CZY_WYMUSZAC_PRZYPISANIE,
                                     boolean CZY_PRZENOSIC_DO_PARTII_WTORNYCH
    ) {
        this.SIDDPPT_ID = SIDDPPT_ID;
        this.ID_TYPU_INF_POZ_PRZ = ID_TYPU_INF_POZ_PRZ;
        this.NAZWA_TYPU_INF = NAZWA_TYPU_INF;
        this.OPIS = OPIS;
        this.RODZAJ_INF = RODZAJ_INF;
        this.CZY_WYMUSZAC_PRZYPISANIE = CZY_WYMUSZAC_PRZYPISANIE;
        this.CZY_PRZENOSIC_DO_PARTII_WTORNYCH = CZY_PRZENOSIC_DO_PARTII_WTORNYCH;
    }

    /**
     * Reads the cursor's current row by column name, so the query must select all seven columns.
     * Both flags are true only for a stored 1, so 0 or any other number reads as false.
     */
    public static SlInfDodatkDoPozPrzyjTypy SlInfDodatkDoPozPrzyjTypyFromCursor(Cursor cursor) {
        return new SlInfDodatkDoPozPrzyjTypy(
                cursor.getInt(cursor.getColumnIndex("SIDDPPT_ID")),
                cursor.getString(cursor.getColumnIndex("ID_TYPU_INF_POZ_PRZ")),
                cursor.getString(cursor.getColumnIndex("NAZWA_TYPU_INF")),
                cursor.getString(cursor.getColumnIndex("OPIS")),
                cursor.getString(cursor.getColumnIndex("RODZAJ_INF")),
                cursor.getInt(cursor.getColumnIndex("CZY_WYMUSZAC_PRZYPISANIE")) == 1,
                cursor.getInt(cursor.getColumnIndex("CZY_PRZENOSIC_DO_PARTII_WTORNYCH")) == 1
        );
    }

}
