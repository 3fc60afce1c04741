/*
 * A list of basket entries with a lookup by product id.
 */
package pl.quarotra.imm.model;

import java.util.ArrayList;

import pl.quarotra.imm.model.baza_robocza.KoszykPoz;

public class KoszykPozList extends ArrayList<KoszykPoz> {
    /**
     * Returns the first entry whose ID_TOWARU equals the argument exactly, case-sensitively, or
     * null if there is none.
     */
    public KoszykPoz ZnajdzKodPodstawowy(String idTowaru){
        for(KoszykPoz poz : this) {
            if(poz.ID_TOWARU.equals(idTowaru))
                return poz;
        }
        return null;
    }

}
