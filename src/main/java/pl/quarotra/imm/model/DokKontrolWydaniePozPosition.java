/*
 * A copy of a DokKontrolWydaniePoz that also records its index in a list.
 */
package pl.quarotra.imm.model;

public class DokKontrolWydaniePozPosition extends DokKontrolWydaniePoz {

    // POSITION to pozycja elementu w liście.

    public int POSITION;

    /**
     * Goes through the parent constructor, so the scale helpers run again and, when DKPM_ID is 0,
     * the MWS values are copied again. The barcode list is shared by reference with the source
     * position.
     */
    public DokKontrolWydaniePozPosition(DokKontrolWydaniePoz poz, int position){
        super(poz.DKPOZ_ID, poz.DK_ID, poz.ALT_DOK_POZ, poz.LP, poz.ID_TOWARU, poz.SYMBOL, poz.NAZWA_TOWARU, poz.SYMBOL_JED,
                poz.ILOSC_DYSP, poz.ILOSC, poz.ILOSC_ZLICZONA, poz.STAWKA_VAT, poz.CENA, poz.UPUST, poz.CZY_ILOSC_ULAM, poz.DATA_KONTROLI,
                poz.DKPM_ID, poz.MWS_ADRES, poz.MWS_ILOSC,poz.MWS_ILOSC_ZLICZONA, poz.MWS_DATA_KONTROLI,poz.KODY_KRESKOWE_LISTA, poz.KODY_KRESKOWE);
        this.POSITION = position;
    }

}
