package pl.quarotra.imm.model;

import java.io.Serializable;
import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.KodKreskowy;

/**
 * Lista kodów kreskowych pozycji dokumentu kontroli.
 */
public class KodKreskowyLista extends ArrayList<KodKreskowy> implements Serializable {
    /** The first entry with this code (case ignored), or null. */
    public KodKreskowy CzyZawieraKodKreskowy(String kodKreskowy) {
        for (KodKreskowy kod : this)
            if (kod.KOD_KRESKOWY != null && kod.KOD_KRESKOWY.equalsIgnoreCase(kodKreskowy))
                return kod;
        return null;
    }

    public KodKreskowy CzyListaZawieraKodKreskowy(String kodKreskowy) {
        return CzyZawieraKodKreskowy(kodKreskowy);
    }
}
