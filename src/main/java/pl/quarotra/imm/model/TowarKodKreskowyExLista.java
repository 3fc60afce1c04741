/*
 * A list of barcode rows that can find the primary barcode for a given product id.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TowarKodKreskowyExLista extends ArrayList<TowarKodKreskowyEx> implements Serializable {

    protected TowarKodKreskowyEx KOD_KRESKOWY_PODSTAWOWY;

    /**
     * Wyszukuje podstawowy kod kreskowy towaru
     *
     * @param TOW_ID
     * @return
     */
    public TowarKodKreskowyEx ZnajdzKodPodstawowy(Integer TOW_ID) {
        // Returns the first primary barcode of that product, or null when the id is null or no row
        // matches; the Integer is unboxed for the comparison.
        if (TOW_ID == null) return null;
        for (TowarKodKreskowyEx kkod : this) {
            if (kkod.TOW_ID == TOW_ID && kkod.CZY_PODSTAWOWY) {
                return kkod;
            }
        }
        return null;
    }
}
