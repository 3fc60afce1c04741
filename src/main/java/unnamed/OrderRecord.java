/*
 * Extends the ZOO row type with short fields that the order list reads. The full constructor
 * passes every column to ZamowienieOdOdbiorcy, then copies a few of them under list names. of()
 * rebuilds such a record from any ZamowienieOdOdbiorcy, such as one read from a cursor, so the
 * list fields and the columns always come from the same values.
 */
package unnamed;

import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcy;

/** A customer order row (ZOO) under the program's names: ZamowienieOdOdbiorcy with the list's fields. */
public class OrderRecord extends ZamowienieOdOdbiorcy {
    public long orderId;
    public String altKey, orderNumber, orderDate, dueDate, customerName, amount, title;

    /**
     * The parameters are positional and follow the superclass column order, and all but id are
     * strings. Swapping two of them still compiles but stores values in the wrong columns.
     */
    public OrderRecord(long id, String stan, String rodzaj, String dataPobrania, String dataWyslania, String blad, String altKey,
                       String numerZam, String dataZlozenia, String dataWystawienia, String dataPlanowana, String zleceniodawca,
                       String idMagazynu, String idMagazynuReal, String idPlatnosci, String opis, String czyTmp, String czyZrealizowane,
                       String status, String czyLiczycZadlOdb, String wartosc, String wartoscZreal, String wartoscBrutto, String zaplacono,
                       String statusKod, String statusOpis, String wystawil, String odbiorcaId, String odbiorcaSymbol,
                       String odbiorcaNazwaPelna, String odbiorcaAdresDostawy, String czyDoWyjasnienia) {
        super(id, stan, rodzaj, dataPobrania, dataWyslania, blad, altKey, numerZam, dataZlozenia, dataWystawienia, dataPlanowana,
                zleceniodawca, idMagazynu, idMagazynuReal, idPlatnosci, opis, czyTmp, czyZrealizowane, status, czyLiczycZadlOdb,
                wartosc, wartoscZreal, wartoscBrutto, zaplacono, statusKod, statusOpis, wystawil, odbiorcaId, odbiorcaSymbol,
                odbiorcaNazwaPelna, odbiorcaAdresDostawy, czyDoWyjasnienia);
        this.orderId = id;
        this.altKey = altKey;
        // The order number serves both as orderNumber and as title.
        this.orderNumber = this.title = numerZam;
        // orderDate is the issue date, not the submit date.
        this.orderDate = dataWystawienia;
        // dueDate is the planned date.
        this.dueDate = dataPlanowana;
        this.customerName = odbiorcaNazwaPelna;
        // amount is the gross value, kept as text.
        this.amount = wartoscBrutto;
    }

    /**
     * A null row gives null instead of throwing, which lets OrderCursor pass through whatever the
     * row reader returns.
     */
    public static OrderRecord of(ZamowienieOdOdbiorcy z) {
        return z == null ? null : new OrderRecord(z.ZOO_ID, z.STAN, z.RODZAJ, z.DATA_POBRANIA, z.DATA_WYSLANIA, z.BLAD, z.ALT_KEY_ZAM_ODB,
                z.NUMER_ZAM, z.DATA_ZLOZENIA, z.DATA_WYSTAWIENIA, z.DATA_PLANOWANA, z.ZLECENIODAWCA, z.ID_MAGAZYNU, z.ID_MAGAZYNU_REAL,
                z.ID_PLATNOSCI, z.OPIS, z.CZY_TMP, z.CZY_ZREALIZOWANE, z.STATUS, z.CZY_LICZYC_ZADL_ODB, z.WARTOSC, z.WARTOSC_ZREAL,
                z.WARTOSC_BRUTTO, z.ZAPLACONO, z.STATUS_KOD, z.STATUS_OPIS, z.WYSTAWIL, z.ODBIORCA_ID, z.ODBIORCA_SYMBOL,
                z.ODBIORCA_NAZWA_PELNA, z.ODBIORCA_ADRES_DOSTAWY, z.CZY_DO_WYJASNIENIA);
    }
}
