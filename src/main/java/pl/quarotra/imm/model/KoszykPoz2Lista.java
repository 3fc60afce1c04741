/*
 * List of KoszykPoz items with lookup by product id.
 */
package pl.quarotra.imm.model;

import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.KoszykPoz;

public class KoszykPoz2Lista extends ArrayList<KoszykPoz> {
    /**
     * Returns the first item whose ID_TOWARU equals idTowaru, else null.
     */
    public KoszykPoz ZnajdzKodPodstawowy(String idTowaru){
        for (KoszykPoz kosz : this) {
            if (kosz.ID_TOWARU.equals(idTowaru)) return kosz;
        }
        return null;
    }
}
