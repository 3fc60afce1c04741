/*
 * Turns XML text into lists of warehouse records held in the inherited BasketXmlReader item list.
 * The byte kind, fixed at construction, makes parseBaskets choose one of five pull-parsing
 * routines. Each routine clears the item list, walks events from the parser's current one until
 * END_DOCUMENT, builds records from the attributes of matching start tags, appends them through
 * addItem and returns this. The routines that read nested data keep the most recent document and
 * line in local variables. They attach later child tags to those by document order, not by XML
 * nesting.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extending the reader lets every routine share the inherited item list through clearItems and
 * addItem; because kind is final, one instance always parses the same way.
 */
public final class DocumentXmlParser extends BasketXmlReader {
    /**
     * Chooses the routine in parseBaskets: 0 parseWarehouseDocuments, 1 parsePack, 2
     * parseInventory, 3 parseMobPicking, and any other value the order-summary loop over Z tags.
     */
    public final byte kind;

    public DocumentXmlParser(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final BasketXmlReader parseDocument(String xml) throws IOException, ParseException, XmlPullParserException {
        // Every branch makes the same call to the base implementation, so kind has no effect on
        // this method; only parseBaskets varies by kind.
        switch (kind) {
            case 1:
                return super.parseDocument(xml);
            case 3:
                return super.parseDocument(xml);
            default:
                return super.parseDocument(xml);
        }
    }

    @Override
    public final BasketXmlReader parseBaskets(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Values 0 to 3 return from a dedicated routine; any other value, for example 5 or -1,
        // falls through to the order-summary loop below.
        switch (kind) {
            case 0:
                return parseWarehouseDocuments(parser);
            case 1:
                return parsePack(parser);
            case 2:
                return parseInventory(parser);
            case 3:
                return parseMobPicking(parser);
        }
        // Clearing first means a reused instance returns only the records of this document, not
        // those of earlier calls.
        clearItems();
        // The loop starts from the parser's current event instead of calling next first, so a
        // start tag the parser is already on is still examined; the other routines do the same.
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Only start tags named exactly Z, case-sensitive, produce an order; text, end tags
            // and other tags are passed over.
            if (event == XmlPullParser.START_TAG && parser.getName().equals("Z")) {
                String altKey = parser.getAttributeValue("", "ALT_KEY_ZAM_ODB");
                String numerZam = parser.getAttributeValue("", "NUMER_ZAM");
                String dataZam = parser.getAttributeValue("", "DATA_WYSTAWIENIA");
                String dataOd = parser.getAttributeValue("", "DATA_PLANOWANA");
                String customerName = parser.getAttributeValue("", "SKROT");
                parser.getAttributeValue("", "NAZWA_PELNA");
                parser.getAttributeValue("", "ID_MAGAZYNU");
                OrderSummary order = new OrderSummary();
                order.altKey = altKey;
                order.number = numerZam;
                // Each date keeps its first ten characters, so a value shaped like
                // YYYY-MM-DDThh:mm:ss becomes YYYY-MM-DD. A missing attribute gives null and a
                // NullPointerException, and a shorter value gives a
                // StringIndexOutOfBoundsException; neither is caught here, so the whole parse
                // stops.
                order.issueDate = dataZam.substring(0, 10);
                order.plannedDate = dataOd.substring(0, 10);
                order.customerShortName = customerName;
                addItem(order);
            }
            // Advancing only after the check means an empty document, with no Z tags, leaves an
            // empty item list.
            event = parser.next();
        }
        // The reader now holds one OrderSummary per Z tag, in document order.
        return this;
    }

    /**
     * Reads a flat list of DM tags into WarehouseDocument headers; child tags are not read, so
     * these documents get no lines, locations or barcodes.
     */
    private BasketXmlReader parseWarehouseDocuments(XmlPullParser parser) throws IOException, XmlPullParserException {
        clearItems();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("DM")) {
                try {
                    String altDokMag = parser.getAttributeValue("", "ALT_DOK_MAG");
                    String numerDokMag = parser.getAttributeValue("", "NUMER_DOK_MAG");
                    String nrDokZewn = parser.getAttributeValue("", "NR_DOK_ZEWN");
                    String sym = parser.getAttributeValue("", "SYMBOL_KWITU");
                    // Only null is tested, so a missing OPERACJA becomes P while an empty value is
                    // kept as it is.
                    String oper = parser.getAttributeValue("", "OPERACJA") == null ? "P" : parser.getAttributeValue("", "OPERACJA");
                    String czyPrzes = parser.getAttributeValue("", "CZY_PRZESUNIECIE");
                    String dataWyst = parser.getAttributeValue("", "DATA_WYSTAWIENIA");
                    String data = parser.getAttributeValue("", "DATA");
                    String nrDok = parser.getAttributeValue("", "NR_DOK");
                    String kk = parser.getAttributeValue("", "KOD_KRESKOWY");
                    String odb = parser.getAttributeValue("", "ODBIORCA_DOKUMENTU");
                    String mag = parser.getAttributeValue("", "ID_MAGAZYNU");
                    // supplier warehouse is taken only when no destination warehouse is given
                    String magDest = TextUtils.isEmpty(parser.getAttributeValue("", "ID_MAGAZYNU_DEST"))
                            ? parser.getAttributeValue("", "ID_MAGAZYNU_DOSTAWCY") : parser.getAttributeValue("", "ID_MAGAZYNU_DEST");
                    String kNazwa = parser.getAttributeValue("", "KTH_NAZWA_PELNA");
                    String kSkrot = parser.getAttributeValue("", "KTH_SKROT");
                    parser.getAttributeValue("", "ID_KONTRAHENTA");
                    String komentarz = parser.getAttributeValue("", "KOMENTARZ");
                    String zamowienie = parser.getAttributeValue("", "ZAMOWIENIE");
                    String adresDostawy = parser.getAttributeValue("", "ADRES_DOSTAWY");
                    // Each DM tag yields exactly one document, appended in the order the tags
                    // appear.
                    addItem(new WarehouseDocument(altDokMag, numerDokMag, nrDokZewn, sym, oper, czyPrzes, dataWyst, data, nrDok,
                            kk, odb, mag, magDest, kNazwa, kSkrot, komentarz, zamowienie, adresDostawy));
                } catch (Exception e) {
                    // Any failure is logged with its message and rethrown, so one bad DM tag
                    // aborts the parse; documents added before it stay in the list because
                    // clearing happened only at the start.
                    Log.e("DocumentXmlParser", e.getMessage());
                    throw e;
                }
            }
            event = parser.next();
        }
        return this;
    }

    /**
     * Reads DOKUMENT tags and attaches any GK_DOK tags that follow to the most recent one.
     */
    private BasketXmlReader parseInventory(XmlPullParser parser) throws IOException, XmlPullParserException {
        clearItems();
        int event = parser.getEventType();
        WarehouseDocument document = null;
        // The update clause calls parser.next, so each continue in the switch below moves on to
        // the next event rather than leaving the loop.
        for (; event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                try {
                    switch (parser.getName()) {
                        case "DOKUMENT":
                            String altDokMag = parser.getAttributeValue("", "ALT_DOK_MAG");
                            String numerDokMag = parser.getAttributeValue("", "NUMER_DOK_MAG");
                            String nrDokZewn = parser.getAttributeValue("", "NR_DOK_ZEWN");
                            // A missing SYMBOL_KWITU becomes an empty string, and a missing
                            // OPERACJA becomes W, unlike the P default in parseWarehouseDocuments.
                            String sym = parser.getAttributeValue("", "SYMBOL_KWITU") != null ? parser.getAttributeValue("", "SYMBOL_KWITU") : "";
                            String oper = parser.getAttributeValue("", "OPERACJA") != null ? parser.getAttributeValue("", "OPERACJA") : "W";
                            String czyPrzes = parser.getAttributeValue("", "CZY_PRZESUNIECIE");
                            // Both dates are cut to ten characters before construction; a missing
                            // or shorter value throws, is logged below and rethrown.
                            String dataWyst = parser.getAttributeValue("", "DATA_WYSTAWIENIA").substring(0, 10);
                            String data = parser.getAttributeValue("", "DATA").substring(0, 10);
                            String nrDok = parser.getAttributeValue("", "NR_DOK");
                            String kk = parser.getAttributeValue("", "KOD_KRESKOWY");
                            String odb = parser.getAttributeValue("", "ODBIORCA_DOKUMENTU");
                            String mag = parser.getAttributeValue("", "ID_MAGAZYNU");
                            // Unlike parseWarehouseDocuments, there is no fallback to
                            // ID_MAGAZYNU_DOSTAWCY, and the counterparty names come from
                            // NAZWA_PELNA and SKROT without the KTH_ prefix.
                            String magDest = parser.getAttributeValue("", "ID_MAGAZYNU_DEST");
                            String kNazwa = parser.getAttributeValue("", "NAZWA_PELNA");
                            String kSkrot = parser.getAttributeValue("", "SKROT");
                            parser.getAttributeValue("", "ID_KONTRAHENTA");
                            String komentarz = parser.getAttributeValue("", "KOMENTARZ");
                            String zamowienie = parser.getAttributeValue("", "ZAMOWIENIE");
                            String adresDostawy = parser.getAttributeValue("", "ADRES_DOSTAWY");
                            document = new WarehouseDocument(altDokMag, numerDokMag, nrDokZewn, sym, oper, czyPrzes, dataWyst, data, nrDok,
                                    kk, odb, mag, magDest, kNazwa, kSkrot, komentarz, zamowienie, adresDostawy);
                            // The document is listed before its GK_DOK tags are read; they are
                            // added to the same object afterward, so the listed item still
                            // receives them.
                            addItem(document);
                            continue;
                        case "GK_DOK":
                            // A GK_DOK before any DOKUMENT is skipped. End tags are never
                            // examined, so a GK_DOK placed after a DOKUMENT closes still attaches
                            // to that DOKUMENT.
                            if (document == null) {
                                continue;
                            }
                            GkDok gk = new GkDok(parser.getAttributeValue("", "ALT_DOK_MAG"), parser.getAttributeValue("", "NUMER_DOK_MAG"));
                            document.gkDocuments.add(gk);
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    Log.e("DocumentXmlParser", e.getMessage());
                    throw e;
                }
            }
        }
        return this;
    }

    /**
     * Builds full picking documents: a document tag opens a WarehouseDocument, INFO_POW and GK_DOK
     * attach to it, POZ opens a line, and MS, MS_POBRANIE, KOD_KRESKOWY and INFO attach to the
     * latest line.
     */
    private BasketXmlReader parseMobPicking(XmlPullParser parser) throws IOException, XmlPullParserException {
        clearItems();
        int event = parser.getEventType();
        WarehouseDocument document = null;
        // detail is not reset when a new document tag starts. So MS, MS_POBRANIE, KOD_KRESKOWY or
        // INFO tags that come between a document tag and its first POZ go to the previous
        // document's last line.
        FetchedControlLine detail = null;
        for (; event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                try {
                    switch (parser.getName()) {
                        case "M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML":
                            String altDokMag = parser.getAttributeValue("", "ALT_DOK_MAG");
                            // The number comes from NUMER, not NUMER_DOK_MAG, and no attribute
                            // here gets a default or date truncation, so missing values stay null.
                            String numerDokMag = parser.getAttributeValue("", "NUMER");
                            String nrDokZewn = parser.getAttributeValue("", "NR_DOK_ZEWN");
                            String sym = parser.getAttributeValue("", "SYMBOL_KWITU");
                            String oper = parser.getAttributeValue("", "OPERACJA");
                            String czyPrzes = parser.getAttributeValue("", "CZY_PRZESUNIECIE");
                            String dataWyst = parser.getAttributeValue("", "DATA_WYSTAWIENIA");
                            String data = parser.getAttributeValue("", "DATA");
                            String nrDok = parser.getAttributeValue("", "NR_DOK");
                            String kk = parser.getAttributeValue("", "KOD_KRESKOWY");
                            String odb = parser.getAttributeValue("", "ODBIORCA_DOKUMENTU");
                            String mag = parser.getAttributeValue("", "ID_MAGAZYNU");
                            String magDest = parser.getAttributeValue("", "ID_MAGAZYNU_DEST");
                            String kNazwa = parser.getAttributeValue("", "KTH_NAZWA_PELNA");
                            String kSkrot = parser.getAttributeValue("", "KTH_SKROT");
                            parser.getAttributeValue("", "ID_KONTRAHENTA");
                            String komentarz = parser.getAttributeValue("", "KOMENTARZ");
                            String zamowienie = parser.getAttributeValue("", "ZAMOWIENIE");
                            String adresDostawy = parser.getAttributeValue("", "ADRES_DOSTAWY");
                            document = new WarehouseDocument(altDokMag, numerDokMag, nrDokZewn, sym, oper, czyPrzes, dataWyst, data, nrDok,
                                kk, odb, mag, magDest, kNazwa, kSkrot, komentarz, zamowienie, adresDostawy);
                            addItem(document);
                            continue;
                        case "INFO_POW":
                            if (document == null) {
                                continue;
                            }
                            // Each INFO_POW tag adds one name and value pair to the current
                            // document's extraInfo, in document order.
                            ExtraInfo info = new ExtraInfo();
                            info.name = parser.getAttributeValue("", "NAZWA");
                            info.value = parser.getAttributeValue("", "WARTOSC");
                            document.extraInfo.add(info);
                            continue;
                        case "GK_DOK":
                            if (document == null) {
                                continue;
                            }
                            // The GK_DOK number is read from NUMER, while parseInventory reads
                            // NUMER_DOK_MAG for the same tag.
                            GkDok gk = new GkDok(parser.getAttributeValue("", "ALT_DOK_MAG"), parser.getAttributeValue("", "NUMER"));
                            document.gkDocuments.add(gk);
                            continue;
                        case "POZ":
                            if (document == null) {
                                continue;
                            }
                            String lp = parser.getAttributeValue("", "LP");
                            String altDokPoz = parser.getAttributeValue("", "ALT_DOK_POZ");
                            String idTowaru = parser.getAttributeValue("", "ID_TOWARU");
                            String symbol = parser.getAttributeValue("", "SYMBOL");
                            String nazwaTowaru = parser.getAttributeValue("", "NAZWA_TOWARU");
                            String symbolJed = parser.getAttributeValue("", "SYMBOL_JED");
                            String iloscDysp = parser.getAttributeValue("", "ILOSC_DYSP");
                            String ilosc = parser.getAttributeValue("", "ILOSC");
                            String iloscZliczona = parser.getAttributeValue("", "ILOSC_ZLICZONA");
                            String stawkaVat = parser.getAttributeValue("", "STAWKA_VAT");
                            String cena = parser.getAttributeValue("", "CENA");
                            String upust = parser.getAttributeValue("", "UPUST");
                            String czyIloscUlam = parser.getAttributeValue("", "CZY_ILOSC_ULAM");
                            String masterMsAdres = parser.getAttributeValue("", "MS_ADRES");
                            String domMsAdres = parser.getAttributeValue("", "TOWAR_DOM_MS_ADRES");
                            String infoDodatk = parser.getAttributeValue("", "ID_INF_DODATK");
                            String infoDodatkNazwa = parser.getAttributeValue("", "NAZWA_INF");
                            String numerSerii = parser.getAttributeValue("", "NUMER_SERII");
                            String dataWaz = parser.getAttributeValue("", "DATA_WAZNOSCI");
                            // Each line gets four new empty lists, so its child tags fill
                            // collections of its own. Quantities, prices and the VAT rate stay as
                            // raw attribute strings and are not parsed here.
                            detail = new FetchedControlLine(lp, altDokPoz, idTowaru, symbol, nazwaTowaru, symbolJed, iloscDysp, ilosc, iloscZliczona, stawkaVat, cena, upust, czyIloscUlam, masterMsAdres, domMsAdres, infoDodatk, infoDodatkNazwa, numerSerii, dataWaz, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
                            // The line joins its document at once, and later child tags reach it
                            // through detail.
                            document.lines.add(detail);
                            continue;
                        case "MS":
                            // MS before any POZ is skipped, because there is no line to receive
                            // it.
                            if (detail == null) {
                                continue;
                            }
                            WarehouseLocation location = new WarehouseLocation(parser.getAttributeValue("", "ID_MSC_SKLAD"), parser.getAttributeValue("", "MS_ADRES"), parser.getAttributeValue("", "CZY_DOMYSLNE"));
                            detail.locations.add(location);
                            continue;
                        case "MS_POBRANIE":
                            if (detail == null) {
                                continue;
                            }
                            // MS_POBRANIE records an address and a quantity string for the line's
                            // pickLocations, separate from the MS locations above.
                            LocationStock stock = new LocationStock();
                            stock.address = parser.getAttributeValue("", "MS_ADRES");
                            stock.quantity = parser.getAttributeValue("", "ILOSC");
                            detail.pickLocations.add(stock);
                            continue;
                        case "KOD_KRESKOWY":
                            if (detail == null) {
                                continue;
                            }
                            String wartosc = parser.getAttributeValue("", "VAL");
                            // A missing VAL becomes an empty string; PODSTAWOWY and TOW_GRUPOWY
                            // are passed through as read and may be null.
                            BarcodeEntry kod = new BarcodeEntry(parser.getAttributeValue("", "PODSTAWOWY"), parser.getAttributeValue("", "TOW_GRUPOWY"), wartosc != null ? wartosc : "");
                            detail.barcodes.add(kod);
                            continue;
                        case "INFO":
                            if (detail == null) {
                                continue;
                            }
                            parser.getAttributeValue("", "NAZWA_TYPU_INF");
                            parser.getAttributeValue("", "RODZAJ_INF");
                            // Only the value and the type identifier go into the InfoAttribute;
                            // the type name and kind read just above are not kept.
                            InfoAttribute inf = new InfoAttribute(parser.getAttributeValue("", "WARTOSC"), parser.getAttributeValue("", "ID_TYPU_INF_POZ_PRZ"));
                            detail.infoAttributes.add(inf);
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    // Failures are only logged, not rethrown: the failing tag is dropped and the
                    // loop goes on with the next event. If a POZ fails, detail still points at the
                    // earlier line, so that POZ's child tags land on that earlier line.
                    Log.e("DocumentXmlParser", e.getMessage());
                }
            }
        }
        return this;
    }

    /**
     * Reads Dokument tags with Poz lines and their MS, KOD_KRESKOWY and INFO children.
     * MS_POBRANIE, GK_DOK and INFO_POW fall to default here and are ignored.
     */
    private BasketXmlReader parsePack(XmlPullParser parser) throws IOException, XmlPullParserException {
        clearItems();
        int event = parser.getEventType();
        WarehouseDocument document = null;
        // As in parseMobPicking, detail survives across Dokument tags, so child tags before a
        // document's first Poz join the previous document's last line.
        FetchedControlLine detail = null;
        for (; event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                try {
                    switch (parser.getName()) {
                        // Names are matched case-sensitively as Poz and Dokument, so uppercase POZ
                        // or DOKUMENT tags are ignored. Listing Poz first does not change the
                        // result, because a Poz that comes before any Dokument is still skipped.
                        case "Poz":
                            if (document == null) {
                                continue;
                            }
                            String lp = parser.getAttributeValue("", "LP");
                            String altDokPoz = parser.getAttributeValue("", "ALT_DOK_POZ");
                            String idTowaru = parser.getAttributeValue("", "ID_TOWARU");
                            String symbol = parser.getAttributeValue("", "SYMBOL");
                            String nazwaTowaru = parser.getAttributeValue("", "NAZWA_TOWARU");
                            String symbolJed = parser.getAttributeValue("", "SYMBOL_JED");
                            String iloscDysp = parser.getAttributeValue("", "ILOSC_DYSP");
                            String ilosc = parser.getAttributeValue("", "ILOSC");
                            String iloscZliczona = parser.getAttributeValue("", "ILOSC_ZLICZONA");
                            String stawkaVat = parser.getAttributeValue("", "STAWKA_VAT");
                            String cena = parser.getAttributeValue("", "CENA");
                            String upust = parser.getAttributeValue("", "UPUST");
                            String czyIloscUlam = parser.getAttributeValue("", "CZY_ILOSC_ULAM");
                            String masterMsAdres = parser.getAttributeValue("", "MS_ADRES");
                            String domMsAdres = parser.getAttributeValue("", "TOWAR_DOM_MS_ADRES");
                            String infoDodatk = parser.getAttributeValue("", "ID_INF_DODATK");
                            String infoDodatkNazwa = parser.getAttributeValue("", "NAZWA_INF");
                            String numerSerii = parser.getAttributeValue("", "NUMER_SERII");
                            // The expiry date is read from DATA_WAZ here, whereas parseMobPicking
                            // reads DATA_WAZNOSCI.
                            String dataWaz = parser.getAttributeValue("", "DATA_WAZ");
                            detail = new FetchedControlLine(lp, altDokPoz, idTowaru, symbol, nazwaTowaru, symbolJed, iloscDysp, ilosc, iloscZliczona, stawkaVat, cena, upust, czyIloscUlam, masterMsAdres, domMsAdres, infoDodatk, infoDodatkNazwa, numerSerii, dataWaz, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
                            document.lines.add(detail);
                            continue;
                        case "Dokument":
                            String altDokMag = parser.getAttributeValue("", "ALT_DOK_MAG");
                            // The document number comes from NUMER, as in parseMobPicking, with no
                            // defaults or date truncation.
                            String numerDokMag = parser.getAttributeValue("", "NUMER");
                            String nrDokZewn = parser.getAttributeValue("", "NR_DOK_ZEWN");
                            String sym = parser.getAttributeValue("", "SYMBOL_KWITU");
                            String oper = parser.getAttributeValue("", "OPERACJA");
                            String czyPrzes = parser.getAttributeValue("", "CZY_PRZESUNIECIE");
                            String dataWyst = parser.getAttributeValue("", "DATA_WYSTAWIENIA");
                            String data = parser.getAttributeValue("", "DATA");
                            String nrDok = parser.getAttributeValue("", "NR_DOK");
                            String kk = parser.getAttributeValue("", "KOD_KRESKOWY");
                            String odb = parser.getAttributeValue("", "ODBIORCA_DOKUMENTU");
                            String mag = parser.getAttributeValue("", "ID_MAGAZYNU");
                            String magDest = parser.getAttributeValue("", "ID_MAGAZYNU_DEST");
                            String kNazwa = parser.getAttributeValue("", "KTH_NAZWA_PELNA");
                            String kSkrot = parser.getAttributeValue("", "KTH_SKROT");
                            parser.getAttributeValue("", "ID_KONTRAHENTA");
                            String komentarz = parser.getAttributeValue("", "KOMENTARZ");
                            String zamowienie = parser.getAttributeValue("", "ZAMOWIENIE");
                            String adresDostawy = parser.getAttributeValue("", "ADRES_DOSTAWY");
                            document = new WarehouseDocument(altDokMag, numerDokMag, nrDokZewn, sym, oper, czyPrzes, dataWyst, data, nrDok,
                                kk, odb, mag, magDest, kNazwa, kSkrot, komentarz, zamowienie, adresDostawy);
                            addItem(document);
                            continue;
                        case "KOD_KRESKOWY":
                            if (detail == null) {
                                continue;
                            }
                            String wartosc = parser.getAttributeValue("", "VAL");
                            // A missing VAL becomes an empty string, so the barcode value passed
                            // to BarcodeEntry is never null.
                            BarcodeEntry kod = new BarcodeEntry(parser.getAttributeValue("", "PODSTAWOWY"), parser.getAttributeValue("", "TOW_GRUPOWY"), wartosc != null ? wartosc : "");
                            detail.barcodes.add(kod);
                            continue;
                        case "INFO":
                            if (detail == null) {
                                continue;
                            }
                            parser.getAttributeValue("", "NAZWA_TYPU_INF");
                            parser.getAttributeValue("", "RODZAJ_INF");
                            InfoAttribute inf = new InfoAttribute(parser.getAttributeValue("", "WARTOSC"), parser.getAttributeValue("", "ID_TYPU_INF_POZ_PRZ"));
                            detail.infoAttributes.add(inf);
                            continue;
                        case "MS":
                            if (detail == null) {
                                continue;
                            }
                            WarehouseLocation ms = new WarehouseLocation(parser.getAttributeValue("", "ID_MSC_SKLAD"), parser.getAttributeValue("", "MS_ADRES"), parser.getAttributeValue("", "CZY_DOMYSLNE"));
                            detail.locations.add(ms);
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    // As in parseMobPicking, a failing tag is logged and skipped, and parsing
                    // continues with the next event.
                    Log.e("DocumentXmlParser", e.getMessage());
                }
            }
        }
        // The reader now holds one WarehouseDocument per Dokument tag, each with the Poz lines
        // that followed it.
        return this;
    }
}
