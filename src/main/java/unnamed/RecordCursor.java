/*
 * Turns rows of an Android database Cursor into the app's record objects, with one reader method
 * for each query layout. Each reader looks up columns by name through getColumnIndex and converts
 * text to BigDecimal through NumberParser or DataUtils. It parses timestamps with
 * DataUtils.parseDateTime, using either the "yyyy-MM-dd HH:mm:ss" pattern or the date-only
 * pattern. The rowType fixed at construction decides which reader readRow dispatches to, so one
 * instance serves one query shape. The single-row readers read the current row without moving and
 * return null when the cursor is before the first row or after the last. readBarcodes and
 * readDefects rewind and walk every row instead, and readProductStrings first moves to row one if
 * the cursor has not yet been moved.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import pl.quarotra.imm.model.baza_robocza.Uzytkownik;

/**
 * The generic entry point is the readRow override, which RowCursor callers use without knowing the
 * row kind. The typed readers can also be called directly when the caller knows the query that
 * produced the cursor.
 */
public final class RecordCursor extends RowCursor {

    /**
     * Selects the reader in readRow: the values 0 to 27 each have their own case. Any other value,
     * including negative bytes, falls through to readSupplier.
     */
    public final byte rowType;

    /**
     * The cursor goes to RowCursor, whose navigation and getter methods every reader here relies
     * on. rowType is final, so the row kind cannot change for the life of the instance.
     */
    public RecordCursor(Cursor cursor, byte rowType) {
        super(cursor);
        this.rowType = rowType;
    }

    /**
     * Builds a storage-location entry from the current row: ID_MSC_SKLAD becomes the id, MS_ADRES
     * the address, and CZY_DOMYSLNE the default flag.
     */
    public PositionLocation readPositionLocation() {
        // This guard, repeated in most readers, makes a reader called on an unpositioned or
        // exhausted cursor return null instead of reading a missing row.
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dkpomsId = getInt(getColumnIndex("DKPOZMS_ID"));
        int dkpozId = getInt(getColumnIndex("DKPOZ_ID"));
        int idMscSklad = getInt(getColumnIndex("ID_MSC_SKLAD"));
        String mwsAdres = getString(getColumnIndex("MS_ADRES"));
        // Only the stored integer 1 marks the location as default; 0 or 2, for example, both give
        // false.
        boolean czyDomyslne = getInt(getColumnIndex("CZY_DOMYSLNE")) == 1;
        PositionLocation result = new PositionLocation();
        result.id = idMscSklad;
        result.address = mwsAdres;
        result.isDefault = czyDomyslne;
        return result;
    }

    /**
     * Reads one control-document line, passing 26 arguments to ControlDocumentLine, the last two
     * as null. The tax rate, price and discount go through parseMoney, while the three quantities
     * go through parseQuantity, so each group follows its own parsing rules.
     */
    public ControlDocumentLine readDocPosition() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int key = getInt(getColumnIndex("DKPOZ_ID"));
        int oder = getInt(getColumnIndex("DK_ID"));
        String id = getString(getColumnIndex("ALT_DOK_POZ"));
        int orderNo = getInt(getColumnIndex("LP"));
        String itemNo = getString(getColumnIndex("ID_TOWARU"));
        String itemSymbol = getString(getColumnIndex("SYMBOL"));
        String itemName = getString(getColumnIndex("NAZWA_TOWARU"));
        String invoiceNo = getString(getColumnIndex("SYMBOL_JED"));
        BigDecimal taxRate = NumberParser.parseMoney(getString(getColumnIndex("STAWKA_VAT")));
        BigDecimal price = NumberParser.parseMoney(getString(getColumnIndex("CENA")));
        BigDecimal discount = NumberParser.parseMoney(getString(getColumnIndex("UPUST")));
        // NULL, "N" and the stored 0 count as false; any other text counts as true. The isNull
        // check must come first, because getString returns null for a NULL column and the equals
        // call would then throw.
        boolean current = !isNull(getColumnIndex("CZY_ILOSC_ULAM")) && !getString(getColumnIndex("CZY_ILOSC_ULAM")).equals("N") && !getString(getColumnIndex("CZY_ILOSC_ULAM")).equals("0");
        BigDecimal qtyOfItems = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_DYSP")));
        BigDecimal quantity = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC")));
        BigDecimal qtyCounted = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_ZLICZONA")));
        String stockAddress = getString(getColumnIndex("MS_ADRES"));
        String stockAddressCounted = getString(getColumnIndex("MS_ADRES_KONTROL"));
        String itemLocation = getString(getColumnIndex("TOWAR_DOM_MS_ADRES"));
        String productCategoryId = getString(getColumnIndex("ID_INF_DODATK"));
        String productCategory = getString(getColumnIndex("NAZWA_INF"));
        // A NULL DKPACZ_ID gives 0, so no package id is read from a NULL column; otherwise the
        // stored id itself is kept, for example 17.
        int qtyPackages = isNull(getColumnIndex("DKPACZ_ID")) ? 0 : getInt(getColumnIndex("DKPACZ_ID"));
        // The control timestamp must match "yyyy-MM-dd HH:mm:ss"; any conversion of other text is
        // left to DataUtils.parseDateTime.
        Date dateTime = DataUtils.parseDateTime(getString(getColumnIndex("DATA_KONTROLI")), "yyyy-MM-dd HH:mm:ss");
        String serialNo = getString(getColumnIndex("NUMER_SERII"));
        String itemValidityDate = getString(getColumnIndex("DATA_WAZNOSCI"));
        String codes = getString(getColumnIndex("KODY_KRESKOWE_LISTA"));
        return new ControlDocumentLine(key, oder, id, orderNo, itemNo, itemSymbol, itemName, invoiceNo, taxRate, price, discount, current, qtyOfItems, quantity, qtyCounted, stockAddress, stockAddressCounted, itemLocation, productCategoryId, productCategory, dateTime, serialNo, itemValidityDate, codes, null, null);
    }

    /**
     * Reads the per-document counters row. ItemCounts receives six integer counts in this order:
     * all lines, checked, not checked, matching, differing, and lines with an empty control
     * address.
     */
    public ItemCounts readDocCounters() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dkId = getInt(getColumnIndex("DK_ID"));
        String operacja = getString(getColumnIndex("OPERACJA"));
        int cntAll = getInt(getColumnIndex("DOK_POZ_COUNT"));
        int qtyPackages = getInt(getColumnIndex("DOK_LICZBA_PACZEK"));
        int qtyChecked = getInt(getColumnIndex("POZYCJE_SKONTROLOWANE_POZ_COUNT"));
        int qtyNotChecked = getInt(getColumnIndex("POZYCJE_NIESKONTROLOWANE_POZ_COUNT"));
        int qtyOk = getInt(getColumnIndex("DOK_ILOSCI_ZGODNE_POZ_COUNT"));
        int qtyDifferent = getInt(getColumnIndex("DOK_ILOSCI_NIEZGODNE_POZ_COUNT"));
        int qtyCountedSmaller = getInt(getColumnIndex("DOK_ILOSCI_ZLICZ_MNIEJSZE_POZ_COUNT"));
        int qtyCountedBigger = getInt(getColumnIndex("DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT"));
        int qtyStockAddressEmpty = getInt(getColumnIndex("DOK_MS_ADRES_KONTROL_PUSTE_POZ_COUNT"));
        // These element totals are parsed as quantities but are not passed to ItemCounts.
        BigDecimal qtyItemCounted = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_ELEMENTOW")));
        BigDecimal qtyItemCountedChecked = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_ELEMENTOW_ZLICZONA")));
        BigDecimal qtyItemWithDefect = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_ELEM_PODANO_POWOD_BRAKU_SUMA_DK")));
        BigDecimal qtyItemNotWithDefect = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK")));
        return new ItemCounts(cntAll, qtyChecked, qtyNotChecked, qtyOk, qtyDifferent, qtyStockAddressEmpty);
    }

    /**
     * Builds a barcode record from the current row. The product id, barcode text, type, primary
     * flag, DANE_EX payload, code kind and batch kind reach ProductBarcode, and the primary flag
     * is true only for the stored value 1.
     */
    public ProductBarcode readBarcode() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int towKodId = getInt(getColumnIndex("TOW_KOD_ID"));
        int towId = getInt(getColumnIndex("TOW_ID"));
        String idTowaru = getString(getColumnIndex("ID_TOWARU"));
        String kodKreskowy = getString(getColumnIndex("KOD_KRESKOWY"));
        String typ = getString(getColumnIndex("TYP"));
        boolean czyPodstawowy = getInt(getColumnIndex("CZY_PODSTAWOWY")) == 1;
        String daneEx = getString(getColumnIndex("DANE_EX"));
        String rodzajKodu = getString(getColumnIndex("RODZAJ_KODU"));
        String rodzajPartii = getString(getColumnIndex("RODZAJ_PARTII"));
        return new ProductBarcode(towId, kodKreskowy, typ, czyPodstawowy, daneEx, rodzajKodu, rodzajPartii);
    }

    /** A basket type's extra-information field (rowType 22). */
    public BasketTypeInfo readTypeInfo() {
        // Delegates wholly to readBasketInfo, so both methods give the same object for the same
        // row. readRow case 22 calls readBasketInfo directly.
        return readBasketInfo();
    }

    /**
     * Reads one extra-information field definition of a basket type. KOSZ_TYP_INFO_WYMAGANY equal
     * to 1 marks the field as required.
     */
    public BasketTypeInfo readBasketInfo() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int tkInfoId = getInt(getColumnIndex("TK_INFO_ID"));
        String koszTypId = getString(getColumnIndex("KOSZ_TYP_ID"));
        String koszTypInfoNazwa = getString(getColumnIndex("KOSZ_TYP_INFO_NAZWA"));
        String koszTypInfoTyp = getString(getColumnIndex("KOSZ_TYP_INFO_TYP"));
        String koszTypInfoOpis = getString(getColumnIndex("KOSZ_TYP_INFO_OPIS"));
        boolean koszTypInfoWymagany = getInt(getColumnIndex("KOSZ_TYP_INFO_WYMAGANY")) == 1;
        return new BasketTypeInfo(tkInfoId, koszTypId, koszTypInfoNazwa, koszTypInfoTyp, koszTypInfoOpis, koszTypInfoWymagany);
    }

    /**
     * Reads one basket-type definition. Only the stored value 1 in KOSZ_TYP_CZY_TOWARY_NIEZNANE
     * sets the last constructor flag, and KOSZ_TYP_DANE_EX is read but not passed on.
     */
    public BasketType readBasketType() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int tkId = getInt(getColumnIndex("TK_ID"));
        String koszTypId = getString(getColumnIndex("KOSZ_TYP_ID"));
        String koszTypNazwa = getString(getColumnIndex("KOSZ_TYP_NAZWA"));
        String koszTypOpis = getString(getColumnIndex("KOSZ_TYP_OPIS"));
        String koszTypFormatNazwy = getString(getColumnIndex("KOSZ_TYP_FORMAT_NAZWY"));
        String koszTypDaneEx = getString(getColumnIndex("KOSZ_TYP_DANE_EX"));
        boolean koszTypCzyTowaryNieznane = getInt(getColumnIndex("KOSZ_TYP_CZY_TOWARY_NIEZNANE")) == 1;
        return new BasketType(tkId, koszTypId, koszTypNazwa, koszTypOpis, koszTypFormatNazwy, koszTypCzyTowaryNieznane);
    }

    /**
     * Reads a stock row for counting. Unlike the document readers, it parses both quantities with
     * DataUtils.parseDecimal rather than NumberParser.
     */
    public ItemGroup readStockItem() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        String productId = getString(getColumnIndex("ID_TOWARU"));
        BigDecimal quantity = DataUtils.parseDecimal(getString(getColumnIndex("ILOSC")));
        BigDecimal countedQuantity = DataUtils.parseDecimal(getString(getColumnIndex("ILOSC_ZLICZONA")));
        Date timestamp = DataUtils.parseDateTime(getString(getColumnIndex("DATA_KONTROLI")), "yyyy-MM-dd HH:mm:ss");
        ItemGroup result = new ItemGroup();
        result.productId = productId;
        result.quantity = quantity;
        // The chained assignment makes countedQuantity and scanned refer to the same BigDecimal.
        // Because BigDecimal is immutable, changing one field later by reassignment leaves the
        // other unchanged.
        result.countedQuantity = result.scanned = countedQuantity;
        result.date = timestamp;
        return result;
    }

    /**
     * Maps a document information row into a Record: the DKINF_NAZWA text becomes code and the
     * DKINF_WARTOSC text becomes name.
     */
    public Record readDocInfo() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dkinfId = getInt(getColumnIndex("DKINF_ID"));
        int dkId = getInt(getColumnIndex("DK_ID"));
        String nazwa = getString(getColumnIndex("DKINF_NAZWA"));
        String wartosc = getString(getColumnIndex("DKINF_WARTOSC"));
        Record result = new Record();
        result.code = nazwa;
        result.name = wartosc;
        return result;
    }

    /**
     * Private, so it is reached only through readRow with rowType 14. It keeps only the quantity
     * of a basket state row.
     */
    private BasketItem readBasketRecord() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int koszykiStanyId = getInt(getColumnIndex("KOSZYKI_STANY_ID"));
        int koszId = getInt(getColumnIndex("KOSZ_ID"));
        String idTowaru = getString(getColumnIndex("ID_TOWARU"));
        BigDecimal ilosc = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC")));
        BasketItem result = new BasketItem();
        // Rounds to three decimals half-up: 1.2345 becomes 1.235 and 2 becomes 2.000, so every
        // stored quantity carries scale 3.
        result.quantity = ilosc.setScale(3, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * Also the default branch of readRow. It pairs the supplier name as key with the supplier's
     * symbol as value.
     */
    public KeyValuePair readSupplier() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int towSymDostId = getInt(getColumnIndex("TOW_SYM_DOST_ID"));
        int towId = getInt(getColumnIndex("TOW_ID"));
        String nazwaDostawcy = getString(getColumnIndex("NAZWA_DOSTAWCY"));
        String symbol = getString(getColumnIndex("SYMBOL"));
        return new KeyValuePair(nazwaDostawcy, symbol);
    }

    /**
     * Reads a unit conversion: the unit symbol, the barcode for that unit, and the quantity
     * expressed in the stock unit.
     */
    public UnitConversion readUnitConversion() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int tprzelId = getInt(getColumnIndex("TPRZEL_ID"));
        int towId = getInt(getColumnIndex("TOW_ID"));
        String idTowaru = getString(getColumnIndex("ID_TOWARU"));
        String symbolJed = getString(getColumnIndex("SYMBOL_JED"));
        String kodKreskowy = getString(getColumnIndex("KOD_KRESKOWY"));
        boolean czyPodstawowaSi = getInt(getColumnIndex("CZY_PODSTAWOWA_SI")) == 1;
        // Unlike the other quantity reads, this one goes through parseQuantityOrDefault with null
        // as the second argument.
        BigDecimal iloscwJednEwid = NumberParser.parseQuantityOrDefault(getString(getColumnIndex("ILOSC_W_JEDN_EWID")), null);
        return new UnitConversion(towId, symbolJed, kodKreskowy, iloscwJednEwid);
    }

    /**
     * Reads an information-kind definition into ProductStrings. Of the six TRYB_OBSLUGI_* columns,
     * only the warehouse-receipt one reaches the result, as receiptMode.
     */
    public ProductStrings readInfoKind() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int stoId = getInt(getColumnIndex("STO_ID"));
        String altrTypuOsoby = getString(getColumnIndex("ALT_TYPU_OSOBY"));
        String nazwaTypuOsoby = getString(getColumnIndex("NAZWA_TYPU_OSOBY"));
        String opis = getString(getColumnIndex("OPIS"));
        String rodzajInformacji = getString(getColumnIndex("RODZAJ_INFORMACJI"));
        String wyroznikMaska = getString(getColumnIndex("WYROZNIK_MASKA"));
        String trybObslugiDokWydKth = getString(getColumnIndex("TRYB_OBSLUGI_DOK_WYD_KTH"));
        String trybObslugiDokWydMag = getString(getColumnIndex("TRYB_OBSLUGI_DOK_WYD_MAG"));
        String trybObslugiDokWydNz = getString(getColumnIndex("TRYB_OBSLUGI_DOK_WYD_NZ"));
        String trybObslugiDokPrzKth = getString(getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_KTH"));
        String trybObslugiDokPrzMag = getString(getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_MAG"));
        String trybObslugiDokPrzNz = getString(getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_NZ"));
        ProductStrings result = new ProductStrings();
        result.typeSymbol = altrTypuOsoby;
        result.typeName = nazwaTypuOsoby;
        result.description = opis;
        result.infoKind = rodzajInformacji;
        result.receiptMode = trybObslugiDokPrzMag;
        return result;
    }

    /**
     * Only the superior information id and the full name reach InfoOwner; the activity flag and
     * the other columns are read without being passed on.
     */
    public InfoOwner readInfoOwner() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int sipId = getInt(getColumnIndex("SIP_ID"));
        String idInformacjiPow = getString(getColumnIndex("ID_INFORMACJI_POW"));
        String altTypuOsoby = getString(getColumnIndex("ALT_TYPU_OSOBY"));
        String symbol = getString(getColumnIndex("SYMBOL"));
        String nazwaPelna = getString(getColumnIndex("NAZWA_PELNA"));
        String opis = getString(getColumnIndex("OPIS"));
        boolean czyAktywny = getInt(getColumnIndex("CZY_AKTYWNY")) == 1;
        return new InfoOwner(idInformacjiPow, nazwaPelna);
    }

    /**
     * Builds a display label from a value of an item-information type. The value id, symbol, value
     * text and description are passed in that order.
     */
    public DisplayLabel readInfoValue() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int siddppwId = getInt(getColumnIndex("SIDDPPW_ID"));
        String idWartosciInfPozPrz = getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ"));
        String idTypuInfPozPrz = getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ"));
        String symbol = getString(getColumnIndex("SYMBOL"));
        String wartosc = getString(getColumnIndex("WARTOSC"));
        String opis = getString(getColumnIndex("OPIS"));
        boolean czyAktywna = getInt(getColumnIndex("CZY_AKTYWNA")) == 1;
        return new DisplayLabel(idWartosciInfPozPrz, symbol, wartosc, opis);
    }

    /**
     * Maps an information-type definition onto ReceiptItem fields: the type id becomes name, the
     * type name becomes value, the description becomes unit, and the kind becomes label. The
     * forced-assignment flag becomes enabled, and it is true only for the stored value 1.
     */
    public ReceiptItem readInfoType() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int siddpptId = getInt(getColumnIndex("SIDDPPT_ID"));
        String idTypuInfPozPrz = getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ"));
        String nazwaTypuInf = getString(getColumnIndex("NAZWA_TYPU_INF"));
        String opis = getString(getColumnIndex("OPIS"));
        String rodzajInf = getString(getColumnIndex("RODZAJ_INF"));
        boolean czyWymuszacPrzypisanie = getInt(getColumnIndex("CZY_WYMUSZAC_PRZYPISANIE")) == 1;
        boolean czyPrzenosicDoPartiiWtornych = getInt(getColumnIndex("CZY_PRZENOSIC_DO_PARTII_WTORNYCH")) == 1;
        ReceiptItem result = new ReceiptItem();
        result.name = idTypuInfPozPrz;
        result.value = nazwaTypuInf;
        result.unit = opis;
        result.label = rodzajInf;
        result.enabled = czyWymuszacPrzypisanie;
        return result;
    }

    /**
     * Private, reached through readRow with rowType 13. Only the configuration name and value end
     * up in the ConfigEntry, as key and value.
     */
    private ConfigEntry readConfig() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int id = getInt(getColumnIndex("KONFIG_ID"));
        String name = getString(getColumnIndex("KONFIG_NAZWA"));
        String value = getString(getColumnIndex("KONFIG_WARTOSC"));
        String type = getString(getColumnIndex("KONFIG_TYP"));
        String description = getString(getColumnIndex("KONFIG_OPIS"));
        String changeDate = getString(getColumnIndex("KONFIG_DTM"));
        Date dateTime = DataUtils.parseDateTime(changeDate, "yyyy-MM-dd HH:mm:ss");
        ConfigEntry result = new ConfigEntry();
        result.key = name;
        result.value = value;
        return result;
    }

    /**
     * Private, reached through readRow with rowType 19. The five counts go to VerificationSummary
     * in column order: total, verified, to verify, matching, not matching.
     */
    private VerificationSummary readVerificationSummary() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int id = getInt(getColumnIndex("ID"));
        int ilosc = getInt(getColumnIndex("ILOSC"));
        int iloscZwer = getInt(getColumnIndex("ILOSC_ZWER"));
        int iloscDoWer = getInt(getColumnIndex("ILOSC_DO_WER"));
        int iloscZgodne = getInt(getColumnIndex("ILOSC_ZGODNE"));
        int iloscNiezgodne = getInt(getColumnIndex("ILOSC_NIEZGODNE"));
        return new VerificationSummary(ilosc, iloscZwer, iloscDoWer, iloscZgodne, iloscNiezgodne);
    }

    /**
     * Private, reached through readRow with rowType 21. Only the symbol, operation, transfer flag
     * and recipient are copied into DocumentKind, and the transfer flag is true only for the
     * stored value 1.
     */
    private DocumentKind readDocumentType() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int tdId = getInt(getColumnIndex("TD_ID"));
        String symbolKwitu = getString(getColumnIndex("SYMBOL_KWITU"));
        String opisKwitu = getString(getColumnIndex("OPIS_KWITU"));
        String operacja = getString(getColumnIndex("OPERACJA"));
        int czyWystawiacRecznie = getInt(getColumnIndex("CZY_WYSTAWIAC_RECZNIE"));
        boolean czyPrzesuniecie = getInt(getColumnIndex("CZY_PRZESUNIECIE")) == 1;
        String odbiorcaDokumentu = getString(getColumnIndex("ODBIORCA_DOKUMENTU"));
        DocumentKind result = new DocumentKind();
        result.symbol = symbolKwitu;
        result.operation = operacja;
        result.isTransfer = czyPrzesuniecie;
        result.recipient = odbiorcaDokumentu;
        return result;
    }

    /**
     * Builds the user from UZYTK_ID, UZYTK_NAZWA and UZYTK_DTU. UZYTK_DTU is parsed with the full
     * date-and-time pattern.
     */
    public Uzytkownik readUser() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        return new Uzytkownik(getInt(getColumnIndex("UZYTK_ID")), getString(getColumnIndex("UZYTK_NAZWA")), DataUtils.parseDateTime(getString(getColumnIndex("UZYTK_DTU")), "yyyy-MM-dd HH:mm:ss"));
    }

    /** Reads the current row as the record kind selected by {@code rowType}. */
    @Override
    public Object readRow() {
        // Each case passes the reader's result straight back, null included when the cursor is off
        // a row. A rowType outside 0 to 27 is read as a supplier row, so a new record kind needs
        // its own case here.
        switch (rowType) {
            case 0:
                return readQuantityLine();
            case 1:
                return readDocInfo();
            case 2:
                return readDocPosition();
            case 3:
                return readDocPositionInfo();
            case 4:
                return readPositionFlags();
            case 5:
                return readPositionLocation();
            case 6:
                return readMwsEntry();
            case 7:
                return readDefect();
            case 8:
                return readDocCounters();
            case 9:
                return readFullPosition();
            case 10:
                return readPersonInfo();
            case 11:
                return readPositionInfo();
            case 12:
                return readDocLocation();
            case 13:
                return readConfig();
            case 14:
                return readBasketRecord();
            case 15:
                return readInfoType();
            case 16:
                return readInfoValue();
            case 17:
                return readInfoOwner();
            case 18:
                return readInfoKind();
            case 19:
                return readVerificationSummary();
            case 20:
                return readStockItem();
            case 21:
                return readDocumentType();
            case 22:
                return readBasketInfo();
            case 23:
                return readBasketType();
            case 24:
                return readUser();
            case 25:
                return readZooPosition();
            case 26:
                return readBarcode();
            case 27:
                return readUnitConversion();
            default:
                return readSupplier();
        }
    }

    /**
     * Reads an information entry attached to a control-document line. The DKPOZINF_DTU stamp is
     * parsed with the date-only pattern "yyyy-MM-dd", while the control timestamps elsewhere use
     * the pattern with hours, minutes and seconds. Only the stored value 1 marks the entry as
     * required.
     */
    public DocPositionInfo readDocPositionInfo() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        return new DocPositionInfo(getInt(getColumnIndex("DKPOZINF_ID")), getInt(getColumnIndex("DKPOZ_ID")), DataUtils.parseDateTime(getString(getColumnIndex("DKPOZINF_DTU")), "yyyy-MM-dd"), getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ")), getString(getColumnIndex("DKPOZINF_NAZWA")), getString(getColumnIndex("DKPOZINF_OPIS")), getString(getColumnIndex("DKPOZINF_TYP")), getInt(getColumnIndex("DKPOZINF_WYMAGANY")) == 1, getString(getColumnIndex("DKPOZINF_WARTOSC_TEKST")), getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")), getString(getColumnIndex("DKPOZINF_DANE_EX")));
    }

    /**
     * Both MWS quantities are read as double and turned into BigDecimal with valueOf. valueOf goes
     * through the double's decimal text, so a stored 3 becomes 3.0 with scale 1 and 2.5 stays 2.5.
     */
    public MwsEntry readMwsEntry() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        return new MwsEntry(getInt(getColumnIndex("DKPM_ID")), getInt(getColumnIndex("DKPOZ_ID")), getString(getColumnIndex("MWS_ADRES")), BigDecimal.valueOf(getDouble(getColumnIndex("MWS_ILOSC"))), BigDecimal.valueOf(getDouble(getColumnIndex("MWS_ILOSC_ZLICZONA"))), DataUtils.parseDateTime(getString(getColumnIndex("MWS_DATA_KONTROLI")), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Private, reached through readRow with rowType 0. Like readBasketRecord it keeps only the
     * rounded quantity, here using RoundingMode.HALF_UP, so 0.0005 becomes 0.001.
     */
    private QuantityLine readQuantityLine() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dleId = getInt(getColumnIndex("ARK_SPIS_STANY_ID"));
        int arkSpisId = getInt(getColumnIndex("ARK_SPIS_ID"));
        String idTowaru = getString(getColumnIndex("ID_TOWARU"));
        BigDecimal ilosc = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC")));
        QuantityLine result = new QuantityLine();
        result.quantity = ilosc.setScale(3, RoundingMode.HALF_UP);
        return result;
    }

    /**
     * Reads a location row of an order line into OrderLine. The quantity is read as a double, as
     * in readMwsEntry, so a stored 4 becomes 4.0.
     */
    public OrderLine readDocLocation() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dmpmId = getInt(getColumnIndex("DMPM_ID"));
        int dmpozId = getInt(getColumnIndex("DMPOZ_ID"));
        String mwsAdres = getString(getColumnIndex("MWS_ADRES"));
        BigDecimal mwsIlosc = BigDecimal.valueOf(getDouble(getColumnIndex("MWS_ILOSC")));
        OrderLine result = new OrderLine();
        result.id = dmpmId;
        result.positionId = dmpozId;
        result.address = mwsAdres;
        result.quantity = mwsIlosc;
        return result;
    }

    /**
     * Only the exact text "1" sets either flag; "0", "Y" or "1.0" all leave it false.
     */
    public ControlBarcode readPositionFlags() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dkpozkkId = getInt(getColumnIndex("DKPOZKK_ID"));
        int dkpozId = getInt(getColumnIndex("DKPOZ_ID"));
        boolean czyPodstawowy = getString(getColumnIndex("CZY_PODSTAWOWY")).equals("1");
        boolean czyTowarGrupowy = getString(getColumnIndex("CZY_TOW_GRUPOWY")).equals("1");
        String kodKreskowy = getString(getColumnIndex("KOD_KRESKOWY"));
        ControlBarcode results = new ControlBarcode();
        results.isPrimary = czyPodstawowy;
        results.isGroup = czyTowarGrupowy;
        results.barcode = kodKreskowy;
        return results;
    }

    /**
     * Has the same layout as readDocPositionInfo but reads the DMPOZINF_* columns of order lines.
     * The date is parsed without a time part, and only the stored value 1 marks the entry as
     * required.
     */
    public DocumentLineAttribute readPositionInfo() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        return new DocumentLineAttribute(getInt(getColumnIndex("DMPOZINF_ID")), getInt(getColumnIndex("DMPOZ_ID")), DataUtils.parseDateTime(getString(getColumnIndex("DMPOZINF_DTU")), "yyyy-MM-dd"), getString(getColumnIndex("ID_TYPU_INF_POZ_PRZ")), getString(getColumnIndex("DMPOZINF_NAZWA")), getString(getColumnIndex("DMPOZINF_OPIS")), getString(getColumnIndex("DMPOZINF_TYP")), getInt(getColumnIndex("DMPOZINF_WYMAGANY")) == 1, getString(getColumnIndex("DMPOZINF_WARTOSC_TEKST")), getString(getColumnIndex("ID_WARTOSCI_INF_POZ_PRZ")), getString(getColumnIndex("DMPOZINF_DANE_EX")));
    }

    /**
     * Reads an information entry for a document's counterparty. The DMINF_DTU stamp is parsed
     * date-only, and ID_KONTRAHENTA together with ID_INFORMACJI_POW are passed on as text.
     */
    public DocumentExtraInfo readPersonInfo() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        return new DocumentExtraInfo(getInt(getColumnIndex("DMINF_ID")), getInt(getColumnIndex("DM_ID")), DataUtils.parseDateTime(getString(getColumnIndex("DMINF_DTU")), "yyyy-MM-dd"), getString(getColumnIndex("ALT_TYPU_OSOBY")), getString(getColumnIndex("DMINF_NAZWA")), getString(getColumnIndex("DMINF_OPIS")), getString(getColumnIndex("DMINF_TYP")), getInt(getColumnIndex("DMINF_WYMAGANY")) == 1, getString(getColumnIndex("DMINF_WARTOSC_TEKST")), getString(getColumnIndex("ID_KONTRAHENTA")), getString(getColumnIndex("ID_INFORMACJI_POW")), getString(getColumnIndex("DMINF_DANE_EX")));
    }

    /**
     * Reads a control-document line joined with one storage-location row, so a line with several
     * locations arrives as several rows. The money and quantity columns are parsed as in
     * readDocPosition, and the final constructor argument is null.
     */
    public FullPosition readFullPosition() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dkpozId = getInt(getColumnIndex("DKPOZ_ID"));
        int dkId = getInt(getColumnIndex("DK_ID"));
        String altDokPoz = getString(getColumnIndex("ALT_DOK_POZ"));
        int lp = getInt(getColumnIndex("LP"));
        String towTowId = getString(getColumnIndex("ID_TOWARU"));
        String towSymbol = getString(getColumnIndex("SYMBOL"));
        String towNazwa = getString(getColumnIndex("NAZWA_TOWARU"));
        String towJednSymbol = getString(getColumnIndex("SYMBOL_JED"));
        BigDecimal iloscDysp = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_DYSP")));
        BigDecimal ilosc = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC")));
        BigDecimal iloscZliczona = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_ZLICZONA")));
        BigDecimal stawkaVat = NumberParser.parseMoney(getString(getColumnIndex("STAWKA_VAT")));
        BigDecimal cena = NumberParser.parseMoney(getString(getColumnIndex("CENA")));
        BigDecimal upust = NumberParser.parseMoney(getString(getColumnIndex("UPUST")));
        boolean czyIloscUlam = !isNull(getColumnIndex("CZY_ILOSC_ULAM")) && !getString(getColumnIndex("CZY_ILOSC_ULAM")).equals("N") && !getString(getColumnIndex("CZY_ILOSC_ULAM")).equals("0");
        Date dataKontroli = DataUtils.parseDateTime(getString(getColumnIndex("DATA_KONTROLI")), "yyyy-MM-dd HH:mm:ss");
        int dkpmId = getInt(getColumnIndex("DKPM_ID"));
        String mwsAdres = getString(getColumnIndex("MWS_ADRES"));
        // Here the MWS quantities are read as text and passed through DataUtils.cleanNumber before
        // parseQuantity. readMwsEntry, by contrast, reads the same columns as doubles.
        BigDecimal mwsIlosc = NumberParser.parseQuantity(DataUtils.cleanNumber(getString(getColumnIndex("MWS_ILOSC"))));
        BigDecimal mwsIloscZliczona = NumberParser.parseQuantity(DataUtils.cleanNumber(getString(getColumnIndex("MWS_ILOSC_ZLICZONA"))));
        Date mwsDataKontroli = DataUtils.parseDateTime(getString(getColumnIndex("MWS_DATA_KONTROLI")), "yyyy-MM-dd HH:mm:ss");
        String kodyKreskoweLista = getString(getColumnIndex("KODY_KRESKOWE_LISTA"));
        return new FullPosition(dkpozId, dkId, altDokPoz, lp, towTowId, towSymbol, towNazwa, towJednSymbol, iloscDysp, ilosc, iloscZliczona, stawkaVat, cena, upust, czyIloscUlam, dataKontroli, dkpmId, mwsAdres, mwsIlosc, mwsIloscZliczona, mwsDataKontroli, kodyKreskoweLista, null);
    }

    /**
     * Builds a shortage record from the line id, the reason id and the missing quantity. The
     * result is complete before the later column reads, which do not change it.
     */
    public DefectRecord readDefect() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        int dkpozpbId = getInt(getColumnIndex("DKPOZPB_ID"));
        int dkpozId = getInt(getColumnIndex("DKPOZ_ID"));
        int idPowodu = getInt(getColumnIndex("ID_POWODU"));
        BigDecimal iloscBraku = NumberParser.parseQuantity(getString(getColumnIndex("ILOSC_BRAKU")));
        DefectRecord result = new DefectRecord();
        result.positionId = dkpozId;
        result.reasonId = idPowodu;
        result.quantity = iloscBraku;
        int dkId = getInt(getColumnIndex("DK_ID"));
        int lp = getInt(getColumnIndex("LP"));
        String idTowaru = getString(getColumnIndex("ID_TOWARU"));
        // Here only NULL and "N" count as false, so a stored "0" gives true, unlike the three-way
        // test in readDocPosition.
        boolean czyIloscUlam = !isNull(getColumnIndex("CZY_ILOSC_ULAM")) && !getString(getColumnIndex("CZY_ILOSC_ULAM")).equals("N");
        return result;
    }

    /**
     * The two ZOO ids are read as long, unlike the int ids elsewhere. The three quantities go
     * through getDouble and BigDecimal.valueOf, so a stored 5 becomes 5.0.
     */
    public StockPositionRecord readZooPosition() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }
        return new StockPositionRecord(getLong(getColumnIndex("ZOO_PAR_ID")), getLong(getColumnIndex("ZOO_POZ_ID")), getInt(getColumnIndex("LP")), getString(getColumnIndex("ALT_DOK_POZ")), getString(getColumnIndex("NUMER_SERII")), getString(getColumnIndex("ID_MSC_SKLAD")), getString(getColumnIndex("ADRES_MWS")), BigDecimal.valueOf(getDouble(getColumnIndex("MWS_ILOSC"))), BigDecimal.valueOf(getDouble(getColumnIndex("ILOSC_DO_WYDANIA"))), BigDecimal.valueOf(getDouble(getColumnIndex("ILOSC_PO_KONTROLI"))));
    }

    /**
     * Rewinds to the first row whatever the current position is, so earlier navigation is
     * discarded. An empty cursor gives an empty list, and after the loop the cursor is left past
     * the last row.
     */
    public RowList readBarcodes() {
        RowList results = new RowList();

        if (!moveToFirst()) {
            return results;
        }

        // Inside the loop the cursor is always on a row, so the guard in readBarcode passes and a
        // ProductBarcode is added for each row.
        while (!isAfterLast()) {
            results.add(readBarcode());
            moveToNext();
        }
        return results;
    }

    /**
     * Walks every row just as readBarcodes does, collecting shortage records. It leaves the cursor
     * past the last row, so a following single-row read returns null until the cursor is
     * repositioned.
     */
    public DefectList readDefects() {
        DefectList results = new DefectList();

        if (!moveToFirst()) {
            return results;
        }

        while (!isAfterLast()) {
            results.add(readDefect());
            moveToNext();
        }
        return results;
    }

    /** A document information type (SL_TYPOW_OSOB row; before the first row, the first) as the screens read it. */
    public ProductStrings readProductStrings() {
        // Only a cursor not yet moved is advanced. On an empty cursor the move fails and the check
        // below returns null; a cursor already past the last row also gives null.
        if (isBeforeFirst())
            moveToFirst();
        if (isBeforeFirst() || isAfterLast())
            return null;
        // Reads the same source columns as readInfoKind but stores them in code, name, unit, price
        // and vatRate. The information kind lands in price, and the warehouse-receipt mode lands
        // in vatRate.
        ProductStrings p = new ProductStrings();
        p.code = getString(getColumnIndex("ALT_TYPU_OSOBY"));
        p.name = getString(getColumnIndex("NAZWA_TYPU_OSOBY"));
        p.unit = getString(getColumnIndex("OPIS"));
        p.price = getString(getColumnIndex("RODZAJ_INFORMACJI"));
        p.vatRate = getString(getColumnIndex("TRYB_OBSLUGI_DOK_PRZ_MAG"));
        return p;
    }
}
