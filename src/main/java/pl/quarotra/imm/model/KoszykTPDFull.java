/*
 * Pairs a basket header with its positions; the header passes through the parent constructor again
 * and the list is kept as passed, not copied.
 */
package pl.quarotra.imm.model;

import java.util.List;

public class KoszykTPDFull extends KoszykTPD {

    public List<KoszykTPDPoz> LISTA_POZYCJI;

    public KoszykTPDFull(KoszykTPD koszykTPD, List<KoszykTPDPoz> lista_pozycji) {
        super(koszykTPD.KTPD_ID, koszykTPD.KTPD_TYP, koszykTPD.KTPD_NAZWA, koszykTPD.KTPD_DTU, koszykTPD.KTPD_DT_WYSLANIA, koszykTPD.LICZBA_POZYCJI);
        this.LISTA_POZYCJI = lista_pozycji;
    }
}
