/*
 * Adds no fields to DokKontrolPoz. Its two constructors let a position be built either from
 * explicit values or from an existing DokKontrolPoz.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.model.DokKontrolPozInfos;
import pl.quarotra.imm.model.KodKreskowyLista;

public class DokKontrolPozFull extends DokKontrolPoz {
    /**
     * Forwards all 27 arguments unchanged and in the same order to the DokKontrolPoz constructor.
     */
    public DokKontrolPozFull(int dkpoz_id, int dk_id, String alt_dok_poz,
                             int lp, String id_towaru, String symbol, String nazwa_towaru,
                             String symbol_jed, BigDecimal stawka_vat, BigDecimal cena,
                             BigDecimal upust, boolean czy_ilosc_ulam, BigDecimal ilosc_dysp,
                             BigDecimal ilosc, BigDecimal ilosc_zliczona, String ms_adres, String ms_adres_kontrol,
                             String towar_dom_ms_adres, String id_inf_dodatk, String nazwa_inf,
                             Integer dkpaczId, Date dataKontroli, String numerSerii, String dataWaznosci, String kodyKreskoweLista,
                             KodKreskowyLista list, DokKontrolPozInfos infos) {
        super(dkpoz_id, dk_id, alt_dok_poz, lp, id_towaru, symbol, nazwa_towaru, symbol_jed, stawka_vat, cena,
                upust, czy_ilosc_ulam, ilosc_dysp, ilosc, ilosc_zliczona, ms_adres, ms_adres_kontrol, towar_dom_ms_adres,
                id_inf_dodatk, nazwa_inf, dkpaczId, dataKontroli, numerSerii, dataWaznosci, kodyKreskoweLista, list, infos);
    }
    /**
     * Reads each public field of poz into the matching parameter slot. Many neighbouring
     * parameters share a type, such as runs of String and BigDecimal, so a swapped pair would
     * still compile. KODY_KRESKOWE_LISTA fills the String parameter kodyKreskoweLista, while
     * KODY_KRESKOWE fills the KodKreskowyLista one.
     */
    public DokKontrolPozFull(DokKontrolPoz poz){
        this(poz.DKPOZ_ID,poz.DK_ID,poz.ALT_DOK_POZ,poz.LP,poz.ID_TOWARU,poz.SYMBOL,poz.NAZWA_TOWARU,poz.SYMBOL_JED,poz.STAWKA_VAT,poz.CENA,poz.UPUST,poz.CZY_ILOSC_ULAM,poz.ILOSC_DYSP,poz.ILOSC,poz.ILOSC_ZLICZONA,poz.MS_ADRES,poz.MS_ADRES_KONTROL,poz.TOWAR_DOM_MS_ADRES,poz.ID_INF_DODATK,poz.NAZWA_INF,poz.DKPACZ_ID,poz.DATA_KONTROLI,poz.NUMER_SERII,poz.DATA_WAZNOSCI,poz.KODY_KRESKOWE_LISTA,poz.KODY_KRESKOWE,poz.INFOS);
    }
}
