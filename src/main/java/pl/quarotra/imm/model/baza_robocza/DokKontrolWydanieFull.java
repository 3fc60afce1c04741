/*
 * Extends a control document header with its position list, its list of shortage reasons and a map
 * that groups those reasons by DKPOZ_ID. The constructor copies the header fields from a
 * DokKontrol and builds the map from the given reason list. getPozycjeLista reloads both lists in
 * place from the working database and then rebuilds the map. The map only matches
 * PozycjeBrakowLista after such a rebuild. getNazwaDokumentu chooses which identifier to display.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.DokKontrolWydaniePozLista;

public class DokKontrolWydanieFull extends DokKontrol{

    public DokKontrolWydaniePozLista PozycjeLista;
    public DokKontrolPozPowodyBrakowLista PozycjeBrakowLista;

    /** Powody braków pogrupowane wg DKPOZ_ID */
    public Map<Integer, DokKontrolPozPowodyBrakowLista> PozycjeBrakowMapa;

    DBRoboczaSQLOpenHelper2 bazaRobocza;

    /**
     * dokKontPozBrakLista must be non-null, because the map is built from it immediately and
     * iterating a null list throws.
     */
    public DokKontrolWydanieFull( DokKontrol nDokument, DokKontrolWydaniePozLista dokKontPozLista, DokKontrolPozPowodyBrakowLista dokKontPozBrakLista){
        super(nDokument.DK_ID, nDokument.ALT_DOK_MAG, nDokument.NUMER, nDokument.NUMER_ZEWN,
                nDokument.NR_DOK, nDokument.KOD_KRESKOWY, nDokument.SYMBOL_KWITU, nDokument.OPERACJA,
                nDokument.CZY_PRZESUNIECIE, nDokument.ODBIORCA_DOKUMENTU, nDokument.DATA_WYSTAWIENIA,
                nDokument.DATA, nDokument.ID_MAGAZYNU, nDokument.ID_MAGAZYNU_DEST,
                nDokument.KTH_NAZWA_PELNA, nDokument.DATA_IMPORTU,
                nDokument.STATUS_KONTROLI, nDokument.WYNIK_KONTROLI_WYD, nDokument.DATA_WYSLANIA,
                nDokument.KOMENTARZ, nDokument.ZAMOWIENIE, nDokument.ADRES_DOSTAWY, nDokument.LICZBA_POZYCJI);
        this.PozycjeLista = dokKontPozLista;
        this.PozycjeBrakowLista = dokKontPozBrakLista;
        PozycjeBrakowMapa = new HashMap<>();
        OdswiezMapePozycjiBrakow();
    }

    /**
     * Pobiera z bazy pozycje dokumentu wraz z powodami braków
     * @return lista pozycji dokumentu
     */
    public DokKontrolWydaniePozLista getPozycjeLista(DBRoboczaSQLOpenHelper2 bazaRobocza, String FiltrPosortUsr,
                                                     boolean CzyUzytkownicyFiltrSort, String JSONParamAdvHTML) {
        this.bazaRobocza = bazaRobocza;

        // Reuses the existing list object, so any references to it held elsewhere see the reloaded
        // rows. Clearing first keeps old rows from being duplicated.
        if (PozycjeLista == null)
            PozycjeLista = new DokKontrolWydaniePozLista();
        else
            PozycjeLista.clear();
        bazaRobocza.getDokKontrolWydaniePozLista(DK_ID, PozycjeLista, FiltrPosortUsr, CzyUzytkownicyFiltrSort,
                JSONParamAdvHTML);

        // Same reuse-and-clear rule as for the positions, with a new list created for this DK_ID
        // only when none exists yet.
        if (PozycjeBrakowLista == null)
            PozycjeBrakowLista = new DokKontrolPozPowodyBrakowLista(DK_ID);
        else
            PozycjeBrakowLista.clear();

        bazaRobocza.getDokKontrolPozPozycjeBrakowLista(DK_ID, PozycjeBrakowLista);
        // Must run after the reason list is reloaded; otherwise the map would still group the
        // previous rows.
        OdswiezMapePozycjiBrakow();

        return PozycjeLista;
    }



    /**
     * Clears the map and regroups the reasons in list order. For example, reasons with DKPOZ_ID 5,
     * 5 and 8 become {5: [first, second], 8: [third]}.
     */
    protected void OdswiezMapePozycjiBrakow(){
        PozycjeBrakowMapa.clear();
        for(DokKontrolPozPowodBraku dokKntrWydPozPowodBrakLista : PozycjeBrakowLista) {
            if (PozycjeBrakowMapa.containsKey(dokKntrWydPozPowodBrakLista.DKPOZ_ID)) {
                PozycjeBrakowMapa.get(dokKntrWydPozPowodBrakLista.DKPOZ_ID).add(dokKntrWydPozPowodBrakLista);

            } else {
                DokKontrolPozPowodyBrakowLista nowyDokKntrWydPozPowodBrakLista = new DokKontrolPozPowodyBrakowLista(dokKntrWydPozPowodBrakLista.DKPOZ_ID);
                PozycjeBrakowMapa.put(
                        dokKntrWydPozPowodBrakLista.DKPOZ_ID,
                        nowyDokKntrWydPozPowodBrakLista
                );
                nowyDokKntrWydPozPowodBrakLista.add(dokKntrWydPozPowodBrakLista);
            }
        }
    }

    /**
     * Case-insensitive codes: "ZR" picks NUMER_ZEWN, "NR" picks NR_DOK and "ZA" picks ZAMOWIENIE.
     * Any other code, or a chosen value that is null or empty, falls back to NR_DOK. The parameter
     * itself must be non-null, because equalsIgnoreCase is called on it.
     */
    @Override
    public String getNazwaDokumentu(String PrzeznaczenieSymbolKwituZObslugaMWS) {

        String nazwaDok = "";
        if (PrzeznaczenieSymbolKwituZObslugaMWS.equalsIgnoreCase("ZR"))
            nazwaDok = NUMER_ZEWN;

        if (PrzeznaczenieSymbolKwituZObslugaMWS.equalsIgnoreCase("NR"))
            nazwaDok = NR_DOK.toString();

        if (PrzeznaczenieSymbolKwituZObslugaMWS.equalsIgnoreCase("ZA"))
            nazwaDok = ZAMOWIENIE;

        if (TextUtils.isEmpty(nazwaDok))
            nazwaDok = NR_DOK.toString();
        return nazwaDok;
    }
}
