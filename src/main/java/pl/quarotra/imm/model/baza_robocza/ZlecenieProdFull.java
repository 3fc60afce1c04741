/*
 * Pairs a production order with its list of operations. It copies every field of the given order
 * but sets LICZBA_OPERACJI from the list size: 3 operations give 3 whatever count the order held,
 * and a null list gives null.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.util.List;

public class ZlecenieProdFull extends ZlecenieProd {
    public List<ZlecenieProdOperacja> LISTA_OPERACJI;

    public ZlecenieProdFull(ZlecenieProd zlecenieProd, List<ZlecenieProdOperacja> lstOperacje){
        super(zlecenieProd.ZLEC_ID,zlecenieProd.ID_ZLECENIA,zlecenieProd.NUMER,zlecenieProd.INDEX_ARTYKULU_ZLECENIA,
                zlecenieProd.ZLEC_PROD_DT_POBRANIA,zlecenieProd.ZLEC_DANE_EX,
                lstOperacje != null ? Integer.valueOf(lstOperacje.size()) : null,
                zlecenieProd.LICZBA_SPISOW_NIEWYSLANYCH,zlecenieProd.LICZBA_SPISOW_WYSLANYCH);
        this.LISTA_OPERACJI = lstOperacje;
    }
}
