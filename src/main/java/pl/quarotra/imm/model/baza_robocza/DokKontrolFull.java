/*
 * Extends a control document header with its positions, their shortage reasons, and a map from
 * position id to that position's reasons. The constructor copies every header field from an
 * existing DokKontrol and builds the map from the given reasons list. getPozycjeLista reloads both
 * lists from the working database in place and then rebuilds the map. Any other change to
 * PozycjeBrakowLista leaves the map stale until OdswiezMapePozycjiBrakow runs again.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;

public class DokKontrolFull extends DokKontrol {
    /**
     * Set by getPozycjeLista to the helper used for the most recent load.
     */
    DBRoboczaSQLOpenHelper2 bazaRobocza;
    public DokKontrolPozLista PozycjeLista;
    public DokKontrolPozPowodyBrakowLista PozycjeBrakowLista;
    public Map<Integer, DokKontrolPozPowodyBrakowLista> PozycjeBrakowMapa;

    public DokKontrolFull(DokKontrol parent,
                          DokKontrolPozLista PozycjeLista,
                          DokKontrolPozPowodyBrakowLista PozycjeBrakowLista
    )
    {
        // All fields pass through the full constructor again, so SYMBOL_KWITU goes through
        // Tools.getString a second time.
        super(parent.DK_ID, parent.ALT_DOK_MAG, parent.NUMER, parent.NUMER_ZEWN, parent.NR_DOK,
                parent.KOD_KRESKOWY, parent.SYMBOL_KWITU, parent.OPERACJA, parent.CZY_PRZESUNIECIE, parent.ODBIORCA_DOKUMENTU,
                parent.DATA_WYSTAWIENIA, parent.DATA, parent.ID_MAGAZYNU, parent.ID_MAGAZYNU_DEST, parent.KTH_NAZWA_PELNA,
                parent.DATA_IMPORTU, parent.STATUS_KONTROLI, parent.WYNIK_KONTROLI_WYD, parent.DATA_WYSLANIA, parent.KOMENTARZ,
                parent.ZAMOWIENIE, parent.ADRES_DOSTAWY, parent.LICZBA_POZYCJI
        );
        this.PozycjeLista = PozycjeLista;
        this.PozycjeBrakowLista = PozycjeBrakowLista;
        // The map must exist before OdswiezMapePozycjiBrakow, which clears it first.
        // PozycjeBrakowLista must be non-null here, or the loop over it throws.
        PozycjeBrakowMapa = new HashMap<>();
        OdswiezMapePozycjiBrakow();

    }

    public DokKontrolPozLista getPozycjeLista(DBRoboczaSQLOpenHelper2 bazaRobocza, String orderBy, boolean orderInverse, String filterText)
    {
        this.bazaRobocza = bazaRobocza;
        // Existing list objects are cleared and refilled rather than replaced, so references held
        // elsewhere see the reloaded contents.
        if (this.PozycjeLista == null)
            this.PozycjeLista = new DokKontrolPozLista();
        else PozycjeLista.clear();

        bazaRobocza.getDokKontrolPozLista(this.DK_ID, PozycjeLista, orderBy, orderInverse, filterText);
        if (this.PozycjeBrakowLista == null)
            this.PozycjeBrakowLista = new DokKontrolPozPowodyBrakowLista(this.DK_ID);
        else
            this.PozycjeBrakowLista.clear();

        bazaRobocza.getDokKontrolPozPozycjeBrakowLista(this.DK_ID, this.PozycjeBrakowLista);
        // Rebuilding the map keeps PozycjeBrakowMapa consistent with the list that was just
        // reloaded.
        OdswiezMapePozycjiBrakow();
        return this.PozycjeLista;
    }
    /**
     * Groups reasons by DKPOZ_ID, creating a new list tagged with the position id the first time
     * that id appears. Reasons a, b and c for positions 5, 7 and 5 give 5 → [a, c] and 7 → [b],
     * with list order kept within each group.
     */
    protected void OdswiezMapePozycjiBrakow()
    {
        PozycjeBrakowMapa.clear();

        for (DokKontrolPozPowodBraku currBrak : this.PozycjeBrakowLista)
        {
            if (PozycjeBrakowMapa.containsKey(currBrak.DKPOZ_ID))
            {
                PozycjeBrakowMapa.get(currBrak.DKPOZ_ID).add(currBrak);

            }
            else
            {
                DokKontrolPozPowodyBrakowLista currentList = new DokKontrolPozPowodyBrakowLista(currBrak.DKPOZ_ID);
                PozycjeBrakowMapa.put(currBrak.DKPOZ_ID, currentList);
                currentList.add(currBrak);
            }
        }
    }

    /**
     * Uses the same selection rules as DokKontrol.getNazwaDokumentu, including the fallback to
     * NR_DOK.
     */
    public String getNazwaDokumentu(String DokRootName)
    {
        String ret = "";
        if (DokRootName.equalsIgnoreCase("ZR"))
            ret = NUMER_ZEWN;
        if (DokRootName.equalsIgnoreCase("NR"))
            ret = NR_DOK.toString();
        if (DokRootName.equalsIgnoreCase("ZA"))
            ret = ZAMOWIENIE;

        return TextUtils.isEmpty(ret) ? NR_DOK.toString() : ret;
    }

}
