/*
 * Extends a sheet header with its list of positions. The constructor copies every header field,
 * the protected count included, from an existing ArkuszSpisowy and stores the given list reference
 * as it is.
 */
package pl.quarotra.imm.model.baza_robocza;

import pl.quarotra.imm.model.ArkuszSpisowyPozycjaList;

public class ArkuszSpisowyFullData extends ArkuszSpisowy {
    public ArkuszSpisowyPozycjaList LISTA_POZYCJI;

    public ArkuszSpisowyFullData(ArkuszSpisowy arkuszSpisowy, ArkuszSpisowyPozycjaList listaPozycji) {
        super(arkuszSpisowy.ARK_SPIS_ID, arkuszSpisowy.ALT_DOK_MAG, arkuszSpisowy.DATA_STANOW_MAGAZYNOWYCH, arkuszSpisowy.ARK_SPIS_DTU, arkuszSpisowy.UZYTK_ID, arkuszSpisowy.UZYTK_NAZWA, arkuszSpisowy.ID_MAGAZYNU, arkuszSpisowy.NR_DOKUMENTU, arkuszSpisowy.CZY_WYSLANO_DO_IHURT, arkuszSpisowy.BLAD_WYSYLANIA, arkuszSpisowy.PROB_WYSLANIA, arkuszSpisowy.STATS_LICZBA_POZYCJI);
        LISTA_POZYCJI = listaPozycji;
    }
}
