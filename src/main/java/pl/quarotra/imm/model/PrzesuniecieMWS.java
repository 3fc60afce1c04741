/*
 * Root of a shift document holding a mode, an address and its positions, each of which holds
 * batches and other storage places.
 */
package pl.quarotra.imm.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.model.baza_robocza.Konfig;

public class PrzesuniecieMWS implements Serializable {
    public String TRYB;
    public String MS_ADRES;

    public List<PrzesuniecieMWSPozycja> Pozycje;

    /**
     * Leaves Pozycje null; only the two-argument constructor creates the list that getPozycja
     * walks.
     */
    public PrzesuniecieMWS() {
    }

    public PrzesuniecieMWS(String TRYB, String MS_ADRES) {
        this.TRYB = TRYB;
        this.MS_ADRES = MS_ADRES;
        this.Pozycje = new ArrayList<>();
    }

    /**
     * With no type id given, it is read from the local config entry KOD_KRESKOWY_PARTII_GUID and
     * upper-cased; with neither, null is returned. Otherwise the first position in list order
     * whose getPartia matches the code is returned, or null if none does.
     */
    public PrzesuniecieMWSPozycja getPozycja(String partiaKod, String idTypuInf) {
        Konfig kon;
        if(TextUtils.isEmpty(idTypuInf)){ //sprawdzenie czy przekazano id typu partii czy uzyc domyslnego z konfigu
            kon = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KonfigItem("KOD_KRESKOWY_PARTII_GUID");
            if(kon != null && !kon.KONFIG_WARTOSC.isEmpty()){
                idTypuInf = kon.KONFIG_WARTOSC.toUpperCase();
            }
        }
        if(!TextUtils.isEmpty(idTypuInf))
            for(PrzesuniecieMWSPozycja pozycja : Pozycje)
                if(pozycja.getPartia(partiaKod, idTypuInf) != null)
                    return pozycja;
        return null;
    }
}
