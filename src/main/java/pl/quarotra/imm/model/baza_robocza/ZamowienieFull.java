/*
 * Extends an order with its list of items: the constructor copies every field of a given
 * Zamowienie and then keeps the list.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.util.List;

/**
 * Dane zamówienia, zawiera listę pozycji zamówienia
 */
public class ZamowienieFull extends Zamowienie implements Serializable {

    public List<ZamowieniePoz> LISTA_POZYCJI;

    public ZamowienieFull(Zamowienie zam, List<ZamowieniePoz> listaPozycji) {
        super(zam.ZAM_ID, zam.ZAM_ID_ZEWN, zam.ZAM_NAZWA, zam.ZAM_KOMENTARZ, zam.ZAM_DTU, zam.ZAM_STATUS, zam.ZAM_CZY_KONTROLA, zam.ZAM_DT_POBRANIA,
                zam.DATA_WYSLANIA, zam.BLEDY_WYSYLANIA, zam.IDPS, zam.LICZBA_POZYCJI);
        // The list reference is stored as passed, so later changes to that list show in this
        // object.
        this.LISTA_POZYCJI = listaPozycji;
    }
}
