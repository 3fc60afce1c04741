/*
 * Wraps a record with ID, NUMER and INDEKS plus a SEL flag that a selection list can toggle
 * through getSel and setSel.
 */
package pl.quarotra.imm.model;

import java.util.Locale;

import pl.quarotra.imm.Tools;

public class ZlecenieProdImportSelItem {

    public int ID;
    public String NUMER;
    public String INDEKS;
    public boolean SEL;

    public ZlecenieProdImportSelItem(int ID, String NUMER, String INDEKS, boolean SEL) {
        this.ID = ID;
        this.NUMER = NUMER;
        this.INDEKS = INDEKS;
        this.SEL = SEL;
    }

    public boolean getSel() {
        return SEL;
    }

    public void setSel(boolean sel) {
        SEL = sel;
    }

    /**
     * Header and body both pass their text through Tools.getString; the body prefixes INDEKS with
     * "Indeks: " under the device's default locale.
     */
    public String getHeader() {
        return Tools.getString(NUMER);
    }
    public String getBody() {
        return String.format(Locale.getDefault(), "Indeks: %s", Tools.getString(INDEKS));
    }
}
