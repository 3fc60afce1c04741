/*
 * Holds the identifier, timestamp, two document-reference strings and a kind flag for a completion
 * or decompletion record, and returns them through the interface getters. All fields except the
 * flag are final. CzyDekompletacja returns the negation of CzyKompletacja, so each record is
 * exactly one of the two kinds.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.util.Date;

/**
 * Obiekt wspiera typy klas:
 * {@link Kompletacja}
 */

public class KompletDekompletBase implements IKompletDekomplet {
    public final int KOMPL_DEKOMPL_ID;
    public final Date KOMPL_DEKOMPL_DTU;
    public final String ALT_DOK_MAG;
    public final String NR_DOKUMENTU;
    /**
     * Not final, so the kind can be changed after construction; both kind getters read this one
     * field and always answer oppositely.
     */
    public boolean CZY_KOMPLETACJA;

    public KompletDekompletBase(int KOMPL_DEKOMPL_ID, Date KOMPL_DEKOMPL_DTU, String ALT_DOK_MAG, String NR_DOKUMENTU, boolean CZY_KOMPLETACJA) {
        this.KOMPL_DEKOMPL_ID = KOMPL_DEKOMPL_ID;
        this.KOMPL_DEKOMPL_DTU = KOMPL_DEKOMPL_DTU;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NR_DOKUMENTU = NR_DOKUMENTU;
        this.CZY_KOMPLETACJA = CZY_KOMPLETACJA;
    }

    @Override
    public String toString() {
        // Joins an empty string and Object's default text with a comma, so the result is a leading
        // comma followed by class name and hash code, with no field data.
        return String.format("%s,%s", "", super.toString());
    }

    @Override
    public int getKOMPL_DEKOMPL_ID() {
        return KOMPL_DEKOMPL_ID;
    }

    @Override
    public Date getKOMPL_DEKOMPL_DTU() {
        return KOMPL_DEKOMPL_DTU;
    }

    @Override
    public String getALT_DOK_MAG() {
        return ALT_DOK_MAG;
    }

    @Override
    public String getNR_DOKUMENTU() {
        return NR_DOKUMENTU;
    }

    @Override
    public boolean CzyKompletacja() {
        return CZY_KOMPLETACJA;
    }

    @Override
    public boolean CzyDekompletacja() {
        return !CZY_KOMPLETACJA;
    }
}
