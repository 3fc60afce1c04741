/*
 * Holds one item line of a shift at a storage address, with stock figures kept as strings, plus
 * lists of other places holding the item and of batches. getPartia finds a batch by an info-type
 * id and a code, and PrzesuniecieMWS.getPozycja relies on it to find the line a batch code belongs
 * to.
 */
package pl.quarotra.imm.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.model.baza_robocza.Konfig;

public class PrzesuniecieMWSPozycja implements Serializable {
    public String MS_ADRES;
    public String ID_TOWARU;
    public String SYMBOL;
    public String NAZWA_TOWARU;
    public String KOD_KRESKOWY;
    public String SYMBOL_JED;
    public String CZY_BLOKADA;
    public String ID_MSC_SKLAD;
    public String ID_LOKALIZACJI;
    public String ILOSC_TOWARU_W_MS;
    public String LICZBA_INNYCH_MS_TOWARU;

    public List<PrzesuniecieMWSInneMS> InneMS;
    public List<PrzesuniecieMWSPartia> Partie;

    /**
     * Leaves InneMS and Partie null; the full constructor creates both lists empty.
     */
    public PrzesuniecieMWSPozycja() {
    }

    public PrzesuniecieMWSPozycja(String MS_ADRES, String ID_TOWARU, String SYMBOL, String NAZWA_TOWARU, String KOD_KRESKOWY, String SYMBOL_JED, String CZY_BLOKADA, String ID_MSC_SKLAD, String ID_LOKALIZACJI, String ILOSC_TOWARU_W_MS, String LICZBA_INNYCH_MS_TOWARU) {
        this.MS_ADRES = MS_ADRES;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.CZY_BLOKADA = CZY_BLOKADA;
        this.ID_MSC_SKLAD = ID_MSC_SKLAD;
        this.ID_LOKALIZACJI = ID_LOKALIZACJI;
        this.ILOSC_TOWARU_W_MS = ILOSC_TOWARU_W_MS;
        this.LICZBA_INNYCH_MS_TOWARU = LICZBA_INNYCH_MS_TOWARU;
        this.InneMS = new ArrayList<>();
        this.Partie = new ArrayList<>();
    }

    /**
     * Uses the config entry KOD_KRESKOWY_PARTII_GUID when no type id is passed, and returns null
     * if neither yields one. Batches and their infos are scanned in list order and the first batch
     * with a matching entry is returned; type "abc" and code "l01", for example, match an info of
     * type "ABC" with value "L01", since both compares ignore case.
     */
    public PrzesuniecieMWSPartia getPartia(String partiaKod, String idTypuInf) {
        Konfig kon;
        if(TextUtils.isEmpty(idTypuInf)){ //sprawdzenie czy przekazano id typu partii czy uzyc domyslnego z konfigu
            kon = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KonfigItem("KOD_KRESKOWY_PARTII_GUID");
            if(kon != null && !kon.KONFIG_WARTOSC.isEmpty()){
                idTypuInf = kon.KONFIG_WARTOSC.toUpperCase();
            }
        }
        if(!TextUtils.isEmpty(idTypuInf))
            for(PrzesuniecieMWSPartia partia : Partie)
                for(PrzesuniecieMWSPartiaInfo inf : partia.Infos)
                    if(inf.ID_TYPU_INF_POZ_PRZ.equalsIgnoreCase(idTypuInf)
                            && inf.WARTOSC.equalsIgnoreCase(partiaKod))
                        return partia;
        return null;
    }
}
