/*
 * Holds one contractor row as public mutable fields and turns it into ContentValues under column
 * names identical to the field names. The two boolean flags are independent, so both or neither
 * may be set. toString carries no field data.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * Obiekt reprezentuje rekord kontrahenta z bazy roboczej.
 */

public class Kontrahent implements Serializable {
    /** Identyfikator wew. */
    public Integer KTH_ID;

    public String ID_KONTRAHENTA;

    public String SYMBOL;

    public String NAZWA_PELNA;

    public String NIP;

    public String ID_CSK;

    public boolean CZY_DOSTAWCA;

    public boolean CZY_ODBIORCA;

    public Kontrahent(Integer KTH_ID, String ID_KONTRAHENTA, String SYMBOL, String NAZWA_PELNA, String NIP, String ID_CSK, boolean CZY_DOSTAWCA, boolean CZY_ODBIORCA) {
        this.KTH_ID = KTH_ID;
        this.ID_KONTRAHENTA = ID_KONTRAHENTA;
        this.SYMBOL = SYMBOL;
        this.NAZWA_PELNA = NAZWA_PELNA;
        this.NIP = NIP;
        this.ID_CSK = ID_CSK;
        this.CZY_DOSTAWCA = CZY_DOSTAWCA;
        this.CZY_ODBIORCA = CZY_ODBIORCA;
    }

    @Override
    public String toString() {
        // Yields a comma followed by Object's default text, for example
        // ",pl.quarotra.imm.model.baza_robocza.Kontrahent@1b6d3586".
        return String.format("%s,%s", "", super.toString());
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("KTH_ID", this.KTH_ID);
        cv.put("ID_KONTRAHENTA", this.ID_KONTRAHENTA);
        cv.put("SYMBOL", this.SYMBOL);
        cv.put("NAZWA_PELNA", this.NAZWA_PELNA);
        cv.put("NIP", this.NIP);
        cv.put("ID_CSK", this.ID_CSK);
        // Booleans are put as Boolean values, which SQLite stores as 1 and 0.
        cv.put("CZY_DOSTAWCA", this.CZY_DOSTAWCA);
        cv.put("CZY_ODBIORCA", this.CZY_ODBIORCA);

        return cv;
    }
}
