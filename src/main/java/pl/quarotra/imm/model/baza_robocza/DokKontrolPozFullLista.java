package pl.quarotra.imm.model.baza_robocza;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;

/**
 * Lista pozycji dokumentu kontrolnego wraz z powodami braków
 */
public class DokKontrolPozFullLista extends DokKontrolPozLista implements Serializable {
    public final int DK_ID;
    public DokKontrolPozFullLista(int dk_id) {
        super();
        DK_ID=dk_id;
    }

    /**
     * Metoda zbiera podane powody braków dla pozycji dokumentów kontroli
     * @param powody powody braków do pogrupowania według DKPOZ_ID
     */
    public void UstawPowodyBrakow(DokKontrolPozPowodyBrakowLista powody){
        //tworzymy indeks dla szybkiego wyszukiwania
        poz_kontrol_powody_brakow_map = new HashMap<>();
        // Each call replaces the previous map; groups keep input order, e.g. DKPOZ_ID 5, 7, 5
        // gives {5: [first, third], 7: [second]}. Null powody throws NullPointerException.
        for (DokKontrolPozPowodBraku pb: powody){
            if (poz_kontrol_powody_brakow_map.get(pb.DKPOZ_ID)!=null){//jeśli są juz tam powody dla danej pozycji
                poz_kontrol_powody_brakow_map.get(pb.DKPOZ_ID).add(pb);
            }else {
                DokKontrolPozPowodyBrakowLista lista = new DokKontrolPozPowodyBrakowLista(pb.DKPOZ_ID);
                lista.add(pb);
                poz_kontrol_powody_brakow_map.put(pb.DKPOZ_ID,lista);
            }
        }
    }

    /**
     * Null until UstawPowodyBrakow runs; afterwards a position without reasons has no key.
     */
    public Map<Integer,DokKontrolPozPowodyBrakowLista> poz_kontrol_powody_brakow_map;
    protected DBRoboczaSQLOpenHelper2.DokKontrolPozPowodyBrakowCursorWrapper powody_brakow;
}
