/*
 * Maps one cursor row onto a plain lookup record holding an id, identifiers, texts and an active
 * flag; the static factory reads the row the cursor points at, and toString gives the display
 * text.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;

public class SlInformacjiPow {
    public int SIP_ID;                  //Id
    public String ID_INFORMACJI_POW;    //Identyfikator informacji powiązanej
    public String ALT_TYPU_OSOBY;       //Alternatywa - typu osoby
    public String SYMBOL;
    public String NAZWA_PELNA;
    public String OPIS;
    public boolean CZY_AKTYWNY;

    public SlInformacjiPow(int SIP_ID, String ID_INFORMACJI_POW, String ALT_TYPU_OSOBY, String SYMBOL, String NAZWA_PELNA, String OPIS, boolean CZY_AKTYWNY) {
        this.SIP_ID = SIP_ID;
        this.ID_INFORMACJI_POW = ID_INFORMACJI_POW;
        this.ALT_TYPU_OSOBY = ALT_TYPU_OSOBY;
        this.SYMBOL = SYMBOL;
        this.NAZWA_PELNA = NAZWA_PELNA;
        this.OPIS = OPIS;
        this.CZY_AKTYWNY = CZY_AKTYWNY;
    }

    /**
     * Reads only the current row, so the caller must move the cursor onto a row first; columns are
     * found by name, and a missing name gives index -1, which the Cursor getters reject.
     * CZY_AKTYWNY becomes true only for a stored 1; 0 or any other number gives false.
     */
    public static SlInformacjiPow SlInformacjiPowFromCursor(Cursor c) {
        return new SlInformacjiPow(c.getInt(c.getColumnIndex("SIP_ID")),
                c.getString(c.getColumnIndex("ID_INFORMACJI_POW")),
                c.getString(c.getColumnIndex("ALT_TYPU_OSOBY")),
                c.getString(c.getColumnIndex("SYMBOL")),
                c.getString(c.getColumnIndex("NAZWA_PELNA")),
                c.getString(c.getColumnIndex("OPIS")),
                c.getInt(c.getColumnIndex("CZY_AKTYWNY")) == 1
        );
    }

    @Override
    public String toString() {
        // Returns NAZWA_PELNA, so anything that renders this object through toString shows the
        // full name.
        return this.NAZWA_PELNA;
    }
}
