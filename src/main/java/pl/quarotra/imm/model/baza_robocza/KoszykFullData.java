/*
 * Copies every header field of a given Koszyk, including its stored position count, and attaches a
 * list of positions. The list reference is kept as passed, and the count is not recomputed from
 * it, so the count and the list size can differ.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.util.List;

public class KoszykFullData extends Koszyk {
    /** Lista obiektów {@link KoszykPoz}. */
    public List<KoszykPoz> LISTA_POZYCJI;

    public KoszykFullData(Koszyk pKoszyk, List<KoszykPoz> pPozycje) {
        super(pKoszyk.KOSZ_ID, pKoszyk.ALT_DOK_MAG,
                pKoszyk.KOSZ_TYP_ID, pKoszyk.KOSZ_TYP_NAZWA, pKoszyk.KOSZ_TYP_OPIS,
                pKoszyk.KOSZ_DTU, pKoszyk.UZYTK_ID, pKoszyk.UZYTK_NAZWA,
                pKoszyk.NR_DOKUMENTU, pKoszyk.CZY_WYSLANO_DO_IHURT, pKoszyk.PROB_WYSLANIA,
                pKoszyk.BLAD_WYSYLANIA, pKoszyk.KOSZ_UWAGI, pKoszyk.KOD_KRESKOWY,
                pKoszyk.STATS_LICZBA_POZYCJI);
        LISTA_POZYCJI = pPozycje;
    }
}
