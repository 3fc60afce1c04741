/*
 * Record of one value row, loaded from a cursor and shown as text through toString, which prefers
 * the description and falls back to the value with its symbol.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;

public class SlInfDodatkDoPozPrzyjWartosci implements Serializable {

    public int SIDDPPW_ID;                              //INTEGER PRIMARY KEY NOT NULL,        // Wymagane
    public String ID_WARTOSCI_INF_POZ_PRZ;              //TEXT UNIQUE NOT NULL,                // Wymagane
    /**
     * SlInfDodatkDoPozPrzyjTypy carries a field with this same name.
     */
    public String ID_TYPU_INF_POZ_PRZ;                  //TEXT NOT NULL,                       // Wymagane
    public String SYMBOL;                               //TEXT,
    public String WARTOSC;                              //TEXT NOT NULL,                       // Wymagane
    public String OPIS;                                 //TEXT,
    /**
     * Read as true only when the column holds 1.
     */
    public boolean CZY_AKTYWNA;                         //INTEGER DEFAULT 1                    // Wymagane

    public SlInfDodatkDoPozPrzyjWartosci(int SIDDPPW_ID, String ID_WARTOSCI_INF_POZ_PRZ, String ID_TYPU_INF_POZ_PRZ,
                                         String SYMBOL, String WARTOSC, String OPIS, boolean CZY_AKTYWNA) {
        this.SIDDPPW_ID = SIDDPPW_ID;
        this.ID_WARTOSCI_INF_POZ_PRZ = ID_WARTOSCI_INF_POZ_PRZ;
        this.ID_TYPU_INF_POZ_PRZ = ID_TYPU_INF_POZ_PRZ;
        this.SYMBOL = SYMBOL;
        this.WARTOSC = WARTOSC;
        this.OPIS = OPIS;
        this.CZY_AKTYWNA = CZY_AKTYWNA;
    }

    /**
     * Reads the cursor's current row by column name, so the query must select all seven columns
     * named here.
     */
    public static SlInfDodatkDoPozPrzyjWartosci SlInfDodatkDoPozPrzyjWartosciFromCursor(Cursor cursor) {
        return new SlInfDodatkDoPozPrzyjWartosci(
                cursor.getInt(cursor.getColumnIndex("SIDDPPW_ID")),
                cursor.getString(cursor.getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")),
                cursor.getString(cursor.getColumnIndex("ID_TYPU_INF_POZ_PRZ")),
                cursor.getString(cursor.getColumnIndex("SYMBOL")),
                cursor.getString(cursor.getColumnIndex("WARTOSC")),
                cursor.getString(cursor.getColumnIndex("OPIS")),
                cursor.getInt(cursor.getColumnIndex("CZY_AKTYWNA")) == 1
        );
    }

    /**
     * A non-empty OPIS is returned on its own. Otherwise WARTOSC is used, with SYMBOL added in
     * brackets when it is non-empty. Example: an empty OPIS with WARTOSC A and SYMBOL B gives A
     * [B]; with SYMBOL empty, the result is just A.
     */
    @Override
    public String toString() {
        String ret = OPIS;
        if (TextUtils.isEmpty(ret)) {
            ret = WARTOSC;
            ret += (TextUtils.isEmpty(SYMBOL) ? "" : (" [" + SYMBOL + "]"));
        }
        return ret;
    }

}
