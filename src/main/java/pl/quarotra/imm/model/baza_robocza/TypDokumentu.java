/*
 * Describes one document type and turns it into ContentValues for a database write. OPERACJA is
 * compared against the two codes declared as constants, each paired with a display name.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;

public class TypDokumentu implements Serializable {
    /**
     * The two OPERACJA codes; the NAZWA_ constants below hold the matching labels in the same
     * order.
     */
    public static final String TYP_DOK_PRZYJECIE = "P";
    public static final String TYP_DOK_WYDANIE = "W";
    public static final String NAZWA_TYP_DOK_PRZYJECIE = "Przyjęcie";
    public static final String NAZWA_TYP_DOK_WYDANIE = "Wydanie";

    /**
     * Integer rather than int, so the id may be null, and getContentValues then writes a null
     * value under TD_ID.
     */
    public Integer TD_ID;
    public String SYMBOL_KWITU;
    public String OPIS_KWITU;
    public String OPERACJA;//'P'|'W' //P-przyjęcie |W-Wydanie
    public boolean CZY_WYSTAWIAC_RECZNIE;
    public boolean CZY_PRZESUNIECIE;
    public String ODBIORCA_DOKUMENTU;

    public TypDokumentu(Integer TD_ID, String SYMBOL_KWITU, String OPIS_KWITU, String OPERACJA, boolean CZY_WYSTAWIAC_RECZNIE, boolean CZY_PRZESUNIECIE, String ODBIORCA_DOKUMENTU) {
        this.TD_ID = TD_ID;
        this.SYMBOL_KWITU = SYMBOL_KWITU;
        this.OPIS_KWITU = OPIS_KWITU;
        this.OPERACJA = OPERACJA;
        this.CZY_WYSTAWIAC_RECZNIE = CZY_WYSTAWIAC_RECZNIE;
        this.CZY_PRZESUNIECIE = CZY_PRZESUNIECIE;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU;
    }

    @Override
    public String toString() {
        // Produces "SYMBOL,OPIS" with a bare comma and no space; a null part prints as the word
        // null.
        return String.format("%s,%s", this.SYMBOL_KWITU, this.OPIS_KWITU);
    }

    /**
     * Builds a new map on each call, with one key per field under the same name as the field. The
     * two flags are put as Boolean values, and their stored form is left to whoever writes the
     * map.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("TD_ID", this.TD_ID);
        values.put("SYMBOL_KWITU", this.SYMBOL_KWITU);
        values.put("OPIS_KWITU", this.OPIS_KWITU);
        values.put("OPERACJA", this.OPERACJA);
        values.put("CZY_WYSTAWIAC_RECZNIE", this.CZY_WYSTAWIAC_RECZNIE);
        values.put("CZY_PRZESUNIECIE", this.CZY_PRZESUNIECIE);
        values.put("ODBIORCA_DOKUMENTU", this.ODBIORCA_DOKUMENTU);
        return values;
    }
}
