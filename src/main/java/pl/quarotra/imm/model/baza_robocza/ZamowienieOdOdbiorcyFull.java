/*
 * Joins one order header with its item list and batch list, copying every header field through the
 * parent's positional constructor. Three lookups scan these lists one element at a time: find
 * searches items by id, getPOZList collects the distinct item ids that batches point to, and
 * getPARTIE collects the batches of one item. The lists are stored by reference, so changes the
 * caller later makes to them show up here.
 */
package pl.quarotra.imm.model.baza_robocza;

import java.util.ArrayList;
import java.util.List;

public class ZamowienieOdOdbiorcyFull extends ZamowienieOdOdbiorcy {
    public List<ZamowienieOdOdbiorcyPozycja> POZYCJE;
    public List<ZamowienieOdOdbiorcyPartia> PARTIE;

    public ZamowienieOdOdbiorcyFull(ZamowienieOdOdbiorcy zamowienieOdOdbiorcy, List<ZamowienieOdOdbiorcyPozycja> pozycje, List<ZamowienieOdOdbiorcyPartia> partie) {
        // Copies field by field instead of keeping the passed object, which means later edits to
        // that header do not reach this instance. This call must follow the parent constructor's
        // parameter order exactly.
        super(
            zamowienieOdOdbiorcy.ZOO_ID,
            zamowienieOdOdbiorcy.STAN,
            zamowienieOdOdbiorcy.RODZAJ,
            zamowienieOdOdbiorcy.DATA_POBRANIA,
            zamowienieOdOdbiorcy.DATA_WYSLANIA,
            zamowienieOdOdbiorcy.BLAD,
            zamowienieOdOdbiorcy.ALT_KEY_ZAM_ODB,
            zamowienieOdOdbiorcy.NUMER_ZAM,
            zamowienieOdOdbiorcy.DATA_ZLOZENIA,
            zamowienieOdOdbiorcy.DATA_WYSTAWIENIA,
            zamowienieOdOdbiorcy.DATA_PLANOWANA,
            zamowienieOdOdbiorcy.ZLECENIODAWCA,
            zamowienieOdOdbiorcy.ID_MAGAZYNU,
            zamowienieOdOdbiorcy.ID_MAGAZYNU_REAL,
            zamowienieOdOdbiorcy.ID_PLATNOSCI,
            zamowienieOdOdbiorcy.OPIS,
            zamowienieOdOdbiorcy.CZY_TMP,
            zamowienieOdOdbiorcy.CZY_ZREALIZOWANE,
            zamowienieOdOdbiorcy.STATUS,
            zamowienieOdOdbiorcy.CZY_LICZYC_ZADL_ODB,
            zamowienieOdOdbiorcy.WARTOSC,
            zamowienieOdOdbiorcy.WARTOSC_ZREAL,
            zamowienieOdOdbiorcy.WARTOSC_BRUTTO,
            zamowienieOdOdbiorcy.ZAPLACONO,
            zamowienieOdOdbiorcy.STATUS_KOD,
            zamowienieOdOdbiorcy.STATUS_OPIS,
            zamowienieOdOdbiorcy.WYSTAWIL,
            zamowienieOdOdbiorcy.ODBIORCA_ID,
            zamowienieOdOdbiorcy.ODBIORCA_SYMBOL,
            zamowienieOdOdbiorcy.ODBIORCA_NAZWA_PELNA,
            zamowienieOdOdbiorcy.ODBIORCA_ADRES_DOSTAWY,
            zamowienieOdOdbiorcy.CZY_DO_WYJASNIENIA
        );

        // Both lists are kept as given, without copying or null checks. If either is null, the
        // matching loop in find, getPOZList or getPARTIE throws a NullPointerException.
        POZYCJE = pozycje;
        PARTIE = partie;
    }

    /**
     * Returns the first item whose ZOO_POZ_ID matches, or null when none does. If ids repeat,
     * later matches are never reached.
     */
    public ZamowienieOdOdbiorcyPozycja find(long zooPozId){
        for(ZamowienieOdOdbiorcyPozycja pozycja : POZYCJE){
            if(pozycja.ZOO_POZ_ID==zooPozId)
                return pozycja;
        }
        return null;
    }

    /**
     * Builds the ids from the batches, not the items, so an item with no batches is missing from
     * the result. Order follows first appearance: batches pointing to items 5, 7, 5 give [5, 7].
     * contains compares boxed Longs with equals, so matching is by value. The cost grows with the
     * square of the batch count.
     */
    public List<Long> getPOZList(){
        List<Long> result = new ArrayList<>();
        for(ZamowienieOdOdbiorcyPartia partia : PARTIE){
            if(!result.contains(partia.ZOO_POZ_ID))
                result.add(partia.ZOO_POZ_ID);
        }

        return result;
    }

    /**
     * Always returns a new list, empty when nothing matches, so callers can change it without
     * touching PARTIE. Matching batches keep the order they have in PARTIE.
     */
    public List<ZamowienieOdOdbiorcyPartia> getPARTIE(long zooPozId){
        List<ZamowienieOdOdbiorcyPartia> result = new ArrayList<>();
        for(ZamowienieOdOdbiorcyPartia partia : PARTIE){
            if(partia.ZOO_POZ_ID==zooPozId)
                result.add(partia);
        }
        return result;
    }


}
