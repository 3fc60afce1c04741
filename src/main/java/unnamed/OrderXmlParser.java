/*
 * Reads an order export document with a pull parser and collects OrderHeader objects through the
 * inherited item list. Tags are handled in document order: NAGLOWEK and POZYCJE switch the meaning
 * of the row tags that follow, a header row starts a new OrderHeader, and position rows attach
 * PositionItem objects to the most recent header. PRZ_T, PARTIA and MWS_RP tags build MwsLocation
 * records on that same header. The instance fields carry this state from tag to tag, so each tag
 * depends on the ones before it, and parseBaskets calls clearItems at its start but does not reset
 * those fields.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OrderXmlParser extends BasketXmlReader {
    /**
     * Latest PositionItem: set by each position row and replaced by the lookup of each PRZ_T tag,
     * which can leave it null.
     */
    public PositionItem k_pos;
    /**
     * Most recent header; positions and storage locations attach to it, and it stays null until
     * the first header row, so positions read before then are attached nowhere.
     */
    public OrderHeader s_obj;
    /**
     * Product id from the latest PRZ_T, copied into every MwsLocation that follows until the next
     * PRZ_T.
     */
    public String s_p_zam_pn;
    /**
     * ILOSC_ZAM from the latest PRZ_T, written into the matched position's remainingQuantity.
     */
    public BigDecimal s_p_zam;
    /**
     * ALT_DOK_POZ and NUMER_SERII from the latest PARTIA; both carry into later MwsLocation
     * records, even past a new PRZ_T, until another PARTIA replaces them.
     */
    public String s_p_zam_alt;
    public String s_p_zam_ile;
    /**
     * Running count of MWS_RP tags, reset to 0 by each PRZ_T.
     */
    public int s_p_mws;

    @Override
    public final BasketXmlReader parseBaskets(XmlPullParser xmlParser) throws IOException, XmlPullParserException {
        // Only the item list is reset here; the fields above keep whatever an earlier call on this
        // instance left in them.
        clearItems();
        String activeSection = "";
        // Event codes are XmlPullParser constants: 1 is END_DOCUMENT and 2 is START_TAG, so the
        // loop acts on start tags until the document ends and ignores end tags and text.
        for (int event = xmlParser.getEventType(); event != 1; event = xmlParser.next()) {
            if (event == 2) {
                String name = xmlParser.getName();
                // The section stays in force until the next NAGLOWEK or POZYCJE tag; a row seen
                // before either matches neither section and is skipped.
                if (name.equals("NAGLOWEK") || name.equals("POZYCJE")) {
                    activeSection = name;
                }
                if (name.equals("row")) {
                    if (activeSection.equals("NAGLOWEK")) {
                        String zlecDaw = xmlParser.getAttributeValue("", "ZLECENIODAWCA");
                        String altKeyHeader = xmlParser.getAttributeValue("", "ALT_KEY_ZAM_ODB");
                        String docNumber = xmlParser.getAttributeValue("", "NUMER_ZAM");
                        String dataZlozenia = xmlParser.getAttributeValue("", "DATA_ZLOZENIA");
                        String dataWystawienia = xmlParser.getAttributeValue("", "DATA_WYSTAWIENIA");
                        String dataPlanowana = xmlParser.getAttributeValue("", "DATA_PLANOWANA");
                        String orderer = xmlParser.getAttributeValue("", "ZLECENIODAWCA");
                        // A case-insensitive M in ZLECENIODAWCA takes the party id from
                        // ID_MAGAZYNU, any other value from ID_KONTRAHENTA; the attribute must be
                        // present, since a null value throws here.
                        String wkId = xmlParser.getAttributeValue("", zlecDaw.equalsIgnoreCase("M") ? "ID_MAGAZYNU" : "ID_KONTRAHENTA");
                        String idMag = xmlParser.getAttributeValue("", "ID_MAGAZYNU_REAL");
                        String platId = xmlParser.getAttributeValue("", "ID_PLATNOSCI");
                        String opis = xmlParser.getAttributeValue("", "OPIS");
                        String czyTmp = xmlParser.getAttributeValue("", "CZY_TMP");
                        String czyZrealizowane = xmlParser.getAttributeValue("", "CZY_ZREALIZOWANE");
                        String status = xmlParser.getAttributeValue("", "STATUS");
                        String czyLiczycZadlOdb = xmlParser.getAttributeValue("", "CZY_LICZYC_ZADL_ODB");
                        String wartosc = xmlParser.getAttributeValue("", "WARTOSC");
                        String wartoscZReal = xmlParser.getAttributeValue("", "WARTOSC_ZREAL");
                        String wartoscBrutto = xmlParser.getAttributeValue("", "WARTOSC_BRUTTO");
                        String zaplacono = xmlParser.getAttributeValue("", "ZAPLACONO");
                        String statusKod = xmlParser.getAttributeValue("", "STATUS_KOD");
                        String statusOpis = xmlParser.getAttributeValue("", "STATUS_OPIS");
                        String wystawil = xmlParser.getAttributeValue("", "WYSTAWIL");
                        String odbiorcaId = xmlParser.getAttributeValue("", "ODBIORCA_ID");
                        String odbiorcaSymbol = xmlParser.getAttributeValue("", "ODBIORCA_SYMBOL");
                        String odbiorcaPelnaNazwa = xmlParser.getAttributeValue("", "ODBIORCA_NAZWA_PELNA");
                        String odbiorcaAdres = xmlParser.getAttributeValue("", "ODBIORCA_ADRES_DOSTAWY");
                        String czyDoWyjasnienia = xmlParser.getAttributeValue("", "CZY_DO_WYJASNIENIA");
                        // Each header gets its own new lists, so positions and locations are not
                        // shared between headers.
                        ArrayList k_pozycje = new ArrayList<>();
                        ArrayList storageLocations = new ArrayList<>();
                        OrderHeader orderHeader = new OrderHeader();
                        orderHeader.altKey = altKeyHeader;
                        orderHeader.orderNumber = docNumber;
                        orderHeader.submitDate = dataZlozenia;
                        orderHeader.issueDate = dataWystawienia;
                        orderHeader.plannedDate = dataPlanowana;
                        orderHeader.orderer = orderer;
                        orderHeader.partyId = wkId;
                        orderHeader.realWarehouseId = idMag;
                        orderHeader.paymentId = platId;
                        orderHeader.description = opis;
                        orderHeader.isTemporary = czyTmp;
                        orderHeader.isCompleted = czyZrealizowane;
                        orderHeader.status = status;
                        orderHeader.countReceiverDebt = czyLiczycZadlOdb;
                        orderHeader.value = wartosc;
                        orderHeader.completedValue = wartoscZReal;
                        orderHeader.grossValue = wartoscBrutto;
                        orderHeader.paid = zaplacono;
                        orderHeader.statusCode = statusKod;
                        orderHeader.statusDescription = statusOpis;
                        orderHeader.issuedBy = wystawil;
                        orderHeader.receiverId = odbiorcaId;
                        orderHeader.receiverSymbol = odbiorcaSymbol;
                        orderHeader.receiverFullName = odbiorcaPelnaNazwa;
                        orderHeader.receiverDeliveryAddress = odbiorcaAdres;
                        orderHeader.needsClarification = czyDoWyjasnienia;
                        orderHeader.positions = k_pozycje;
                        orderHeader.storageLocations = storageLocations;
                        this.s_obj = orderHeader;
                        // The header is added before its positions are read; later rows append to
                        // its lists through s_obj.
                        addItem(orderHeader);
                    }
                    if (activeSection.equals("POZYCJE")) {
                        String altKey = xmlParser.getAttributeValue("", "ALT_ZAM_ODB_POZ");
                        String k_idtowar = xmlParser.getAttributeValue("", "ID_TOWARU");
                        String symbol = xmlParser.getAttributeValue("", "SYMBOL");
                        String kod_kres = xmlParser.getAttributeValue("", "KOD_KRESKOWY");
                        String ilosc = xmlParser.getAttributeValue("", "ILOSC");
                        String cena = xmlParser.getAttributeValue("", "CENA");
                        String upust = xmlParser.getAttributeValue("", "UPUST");
                        String symbol_jed = xmlParser.getAttributeValue("", "SYMBOL_JED");
                        String ilosc_zreal = xmlParser.getAttributeValue("", "ILOSC_ZREAL");
                        String dataPlanowana2 = xmlParser.getAttributeValue("", "DATA_PLANOWANA");
                        String symbolTowaru = xmlParser.getAttributeValue("", "SYMBOL_TOWARU");
                        String nazwaTowaru = xmlParser.getAttributeValue("", "NAZWA_TOWARU");
                        String stawkaVat = xmlParser.getAttributeValue("", "STAWKA_VAT");
                        String terminOdbioru = xmlParser.getAttributeValue("", "TERMIN_ODBIORU");
                        String idGrupyCen = xmlParser.getAttributeValue("", "ID_GRUPY_CEN");
                        String cenaPoUpuscie = xmlParser.getAttributeValue("", "CENA_PO_UPUSCIE");
                        PositionItem position = new PositionItem();
                        position.altKey = altKey;
                        position.productId = k_idtowar;
                        position.symbol = symbol;
                        position.barcode = kod_kres;
                        position.quantity = ilosc;
                        position.price = cena;
                        position.discount = upust;
                        position.unitSymbol = symbol_jed;
                        position.completedQuantity = ilosc_zreal;
                        position.plannedDate = dataPlanowana2;
                        position.productSymbol = symbolTowaru;
                        position.productName = nazwaTowaru;
                        position.vatRate = stawkaVat;
                        position.pickupDate = terminOdbioru;
                        position.priceGroupId = idGrupyCen;
                        position.discountedPrice = cenaPoUpuscie;
                        position.remainingQuantity = BigDecimal.ZERO;
                        this.k_pos = position;
                        // Remaining quantity starts as ordered minus completed, e.g. ILOSC 10 and
                        // ILOSC_ZREAL 3 give 7; a later PRZ_T for the same product overwrites it.
                        this.k_pos.remainingQuantity = DateFormatter.parseBigDecimal(ilosc).subtract(DateFormatter.parseBigDecimal(this.k_pos.completedQuantity));
                        OrderHeader orderHeader2 = this.s_obj;
                        if (orderHeader2 != null) {
                            orderHeader2.positions.add(this.k_pos);
                        }
                    }
                }
                // PRZ_T sets the remaining quantity of the header's first position with a matching
                // product id straight from ILOSC_ZAM; new BigDecimal throws on an absent or
                // non-numeric value.
                if (name.equals("PRZ_T")) {
                    this.s_p_zam_pn = xmlParser.getAttributeValue("", "ID_TOWARU");
                    String iloscZam = xmlParser.getAttributeValue("", "ILOSC_ZAM");
                    this.s_p_zam = new BigDecimal(iloscZam);
                    this.s_p_mws = 0;
                    // first position whose product id matches, ignoring case
                    ArrayList positions = this.s_obj.positions;
                    int size = positions.size();
                    PositionItem match = null;
                    // Linear scan that stops at the first match, so with duplicate product ids
                    // only the earliest position is updated.
                    for (int idx = 0; idx < size; idx++) {
                        PositionItem candidate = (PositionItem) positions.get(idx);
                        if (candidate.productId.equalsIgnoreCase(this.s_p_zam_pn)) {
                            match = candidate;
                            break;
                        }
                    }
                    this.k_pos = match;
                    PositionItem positionItem = this.k_pos;
                    // With no match nothing is updated, and k_pos stays null until the next
                    // position row or PRZ_T.
                    if (positionItem != null) {
                        positionItem.remainingQuantity = this.s_p_zam;
                    }
                }
                // PARTIA only records values for later MWS_RP tags; it creates no object itself.
                if (name.equals("PARTIA")) {
                    this.s_p_zam_alt = xmlParser.getAttributeValue("", "ALT_DOK_POZ");
                    this.s_p_zam_ile = xmlParser.getAttributeValue("", "NUMER_SERII");
                }
                if (name.equals("MWS_RP")) {
                    // Ordinals count from 1 after each PRZ_T: the first MWS_RP after it gets 1,
                    // the second 2.
                    int i = this.s_p_mws + 1;
                    this.s_p_mws = i;
                    MwsLocation mwsLocation = new MwsLocation();
                    mwsLocation.ordinal = i;
                    mwsLocation.productId = this.s_p_zam_pn;
                    mwsLocation.documentPositionAltKey = this.s_p_zam_alt;
                    mwsLocation.serialNumber = this.s_p_zam_ile;
                    String idMscSklad = xmlParser.getAttributeValue("", "ID_MSC_SKLAD");
                    String adresMWS = xmlParser.getAttributeValue("", "ADRES_MWS");
                    String mwsIlosc = xmlParser.getAttributeValue("", "MWS_ILOSC");
                    String iloscDoWydania = xmlParser.getAttributeValue("", "ILOSC_DO_WYDANIA");
                    mwsLocation.storageSlotId = idMscSklad;
                    mwsLocation.address = adresMWS;
                    mwsLocation.quantity = mwsIlosc;
                    mwsLocation.quantityToIssue = iloscDoWydania;
                    OrderHeader orderHeader3 = this.s_obj;
                    if (orderHeader3 != null) {
                        // Locations go into the header's single list rather than onto a position;
                        // the product id and PARTIA values are what tie each one back.
                        orderHeader3.storageLocations.add(mwsLocation);
                    }
                }
            }
        }
        // Returns this parser so the caller reads the collected headers from it.
        return this;
    }
}
