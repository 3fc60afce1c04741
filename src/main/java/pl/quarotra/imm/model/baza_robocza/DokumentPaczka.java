/*
 * Holds one package entry of a warehouse document: its own id, the owning document's DOKUMENTY_ID,
 * a name and the PACZKA_KOD_KRESK string.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;

@Deprecated
public class DokumentPaczka implements Serializable {
    public int DOKUMENTY_PACZKI_ID;
    public int DOKUMENTY_ID;
    public String PACZKA_NAZWA;
    public String PACZKA_KOD_KRESK;

    public DokumentPaczka(int DOKUMENTY_PACZKI_ID, int DOKUMENTY_ID, String PACZKA_NAZWA, String PACZKA_KOD_KRESK) {
        this.DOKUMENTY_PACZKI_ID = DOKUMENTY_PACZKI_ID;
        this.DOKUMENTY_ID = DOKUMENTY_ID;

        this.PACZKA_NAZWA = PACZKA_NAZWA;
        this.PACZKA_KOD_KRESK = PACZKA_KOD_KRESK;
    }

    /**
     * Joins name and document id with a comma. For example, PACZKA_NAZWA "P1" with DOKUMENTY_ID 12
     * gives "P1,12".
     */
    @Override
    public String toString() {
        return String.format("%s,%s", PACZKA_NAZWA, Integer.toString(DOKUMENTY_ID));
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        return values;
    }
}
