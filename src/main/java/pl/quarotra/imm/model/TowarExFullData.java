/*
 * Extends a product with its list of barcode rows. The constructor copies every field of a TowarEx
 * into the new object and stores the list beside them.
 */
package pl.quarotra.imm.model;

import java.io.Serializable;
import java.util.List;

public class TowarExFullData extends TowarEx implements Serializable {

    public final TowarKodKreskowyExLista TOWAR_KODY_KRESKOWE;


    /**
     * @param baseTowar           towar bazowy
     * @param TOWAR_KODY_KRESKOWE lista kodów kreskowych towaru
     */
    public TowarExFullData(TowarEx baseTowar, TowarKodKreskowyExLista TOWAR_KODY_KRESKOWE) {
        // Copies values at construction time, so later changes to the base object's mutable fields
        // are not seen here.
        super(baseTowar.TOW_ID, baseTowar.ID_TOWARU,
                baseTowar.SYMBOL, baseTowar.SYMBOL_JED, baseTowar.NAZWA_TOWARU,
                baseTowar.CZY_TOW_ZGRUPOWANY, baseTowar.KOD_KRESKOWY,
                baseTowar.LICZBA_KODOW_KRESK, baseTowar.CZY_KOMPLET,
                baseTowar.CZY_PRASA, baseTowar.GRAMATURA,
                baseTowar.DOP_ZAM_AUTOM_ZMNIEJSZ,
                baseTowar.DOP_ZAM_AUTOM_ZWIEKSZ,
                baseTowar.ILOSC_JEDN_ZAKUPU,
                baseTowar.CENA_SPRZEDAZY_BRUTTO,
                baseTowar.STAN_MAGAZYNU,
                baseTowar.CZY_ILOSC_ULAMKOWA,
                baseTowar.CZY_OPAK_ZWROT, baseTowar.OPAK_ZWROT_ID_TOWARU,
                baseTowar.CZY_BLOKADA, baseTowar.ILOSC_OPAK_TRANSP);

        this.TOWAR_KODY_KRESKOWE = TOWAR_KODY_KRESKOWE;
    }

    /**
     * Returns null; the barcode rows are reached through TOWAR_KODY_KRESKOWE instead.
     */
    @Override
    public List<IKodKreskowy> getKODY_KRESKOWE() {
        return null;
    }
}
