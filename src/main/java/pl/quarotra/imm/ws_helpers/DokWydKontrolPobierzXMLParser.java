/*
 * Builds a single DokKontrolPobierzWSResultItem from an XML reply by walking pull-parser start
 * tags in document order. The attributes of the M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML
 * element fill the item. Each INFO_POW adds a name/value entry to INF_LISTA, and each POZ adds a
 * position to POZ_LISTA. The MS_POBRANIE, KOD_KRESKOWY and INFO elements that follow a POZ fill
 * that position's three lists. At END_DOCUMENT the item is handed to the base class through
 * addItem, and readFeed returns the parser itself.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DokWydKontrolPobierzXMLParser extends BaseXMLParser<DokKontrolPobierzWSResultItem> {

    /**
     * Adds nothing; the call goes straight to BaseXMLParser.Parse.
     */
    @Override
    public BaseXMLParser<DokKontrolPobierzWSResultItem> Parse(String xml) throws XmlPullParserException, IOException, ParseException {
        return super.Parse(xml);
    }

    @Override
    protected DokWydKontrolPobierzXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Empties the collected items first, so reading again with the same instance does not keep
        // the previous result.
        clearItems();
        int eventType = parser.getEventType();

        // currItem and currPoz stand in for element nesting, because end tags are never examined:
        // each child is attached to whichever object is current when its start tag arrives.
        DokKontrolPobierzWSResultItem currItem = null;
        DokKontrolPobierzWSResultItem.POZ currPoz = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // An exception while handling one start tag is logged at SEVERE and that tag is
                // skipped. parser.next() sits outside the try, so read errors still propagate.
                try {
                    String name = parser.getName();
                    // A second root element would replace currItem, and only the object that is
                    // current at END_DOCUMENT is added.
                    if (name.equals("M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML")) {
                        currItem = new DokKontrolPobierzWSResultItem(
                                parser.getAttributeValue("", "ALT_DOK_MAG"),
                                parser.getAttributeValue("", "NUMER"),
                                parser.getAttributeValue("", "NR_DOK_ZEWN"),
                                parser.getAttributeValue("", "SYMBOL_KWITU"),
                                parser.getAttributeValue("", "OPERACJA"),
                                parser.getAttributeValue("", "CZY_PRZESUNIECIE"),
                                parser.getAttributeValue("", "DATA_WYSTAWIENIA"),
                                parser.getAttributeValue("", "DATA"),
                                parser.getAttributeValue("", "NR_DOK"),
                                parser.getAttributeValue("", "KOD_KRESKOWY"),
                                parser.getAttributeValue("", "ODBIORCA_DOKUMENTU"),
                                parser.getAttributeValue("", "ID_MAGAZYNU"),
                                parser.getAttributeValue("", "ID_MAGAZYNU_DEST"),
                                parser.getAttributeValue("", "KTH_NAZWA_PELNA"),
                                parser.getAttributeValue("", "KTH_SKROT"),
                                parser.getAttributeValue("", "ID_KONTRAHENTA"),
                                parser.getAttributeValue("", "KOMENTARZ"),
                                parser.getAttributeValue("", "ZAMOWIENIE"),
                                parser.getAttributeValue("", "ADRES_DOSTAWY")
                        );
                    }
                    // An INFO_POW read before any root element is built and then discarded.
                    if (name.equals("INFO_POW")) {
                        DokKontrolPobierzWSResultItem.INF currInf = new DokKontrolPobierzWSResultItem.INF(
                                parser.getAttributeValue("", "NAZWA"),
                                parser.getAttributeValue("", "WARTOSC")
                        );
                        if (currItem != null)
                            currItem.INF_LISTA.add(currInf);
                    }
                    // The new position becomes current even if no root exists yet; it then gathers
                    // child elements but is not reachable from any result. If this constructor
                    // throws, currPoz keeps the previous position, and the children that follow
                    // attach to that one.
                    if (name.equals("POZ")) {
                        currPoz = new DokKontrolPobierzWSResultItem.POZ(
                                parser.getAttributeValue("", "LP"),
                                parser.getAttributeValue("", "ALT_DOK_POZ"),
                                parser.getAttributeValue("", "ID_TOWARU"),
                                parser.getAttributeValue("", "SYMBOL"),
                                parser.getAttributeValue("", "NAZWA_TOWARU"),
                                parser.getAttributeValue("", "SYMBOL_JED"),
                                parser.getAttributeValue("", "ILOSC_DYSP"),
                                parser.getAttributeValue("", "ILOSC"),
                                parser.getAttributeValue("", "ILOSC_ZLICZONA"),
                                parser.getAttributeValue("", "STAWKA_VAT"),
                                parser.getAttributeValue("", "CENA"),
                                parser.getAttributeValue("", "UPUST"),
                                parser.getAttributeValue("", "CZY_ILOSC_ULAM"),
                                parser.getAttributeValue("", "MS_ADRES"),
                                parser.getAttributeValue("", "TOWAR_DOM_MS_ADRES"),
                                parser.getAttributeValue("", "ID_INF_DODATK"),
                                parser.getAttributeValue("", "NAZWA_INF"),
                                parser.getAttributeValue("", "NUMER_SERII"),
                                parser.getAttributeValue("", "DATA_WAZNOSCI"),
                                new ArrayList<DokKontrolPobierzWSResultItem.MWS>(),
                                new ArrayList<DokKontrolPobierzWSResultItem.KOD_KRESKOWY>(),
                                new ArrayList<DokKontrolPobierzWSResultItem.INFO>()
                        );
                        if (currItem != null)
                            currItem.POZ_LISTA.add(currPoz);
                    }

                    // Position-level children met before the first POZ are ignored.
                    if (name.equals("MS_POBRANIE") && currPoz != null) {
                        currPoz.MWS_LISTA.add(new DokKontrolPobierzWSResultItem.MWS(
                                parser.getAttributeValue("", "MS_ADRES"),
                                parser.getAttributeValue("", "ILOSC")
                        ));
                    }
                    if (name.equals("KOD_KRESKOWY") && currPoz != null) {
                        // A missing VAL becomes an empty string, while the other attributes pass
                        // on the null that getAttributeValue returns for an absent attribute.
                        String val = parser.getAttributeValue("", "VAL");
                        currPoz.KODY_KRESKOWE_LISTA.add(new DokKontrolPobierzWSResultItem.KOD_KRESKOWY(
                                parser.getAttributeValue("", "PODSTAWOWY"),
                                parser.getAttributeValue("", "TOW_GRUPOWY"),
                                val != null ? val : ""
                        ));
                    }

                    if (name.equals("INFO") && currPoz != null) {
                        currPoz.INFOS_LISTA.add(new DokKontrolPobierzWSResultItem.INFO(
                                parser.getAttributeValue("", "NAZWA_TYPU_INF"),
                                parser.getAttributeValue("", "WARTOSC"),
                                parser.getAttributeValue("", "RODZAJ_INF"),
                                parser.getAttributeValue("", "ID_TYPU_INF_POZ_PRZ")
                        ));
                    }


                } catch (Exception ex) {
                    Logger.getLogger(TowarInfoZwrocXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            eventType = parser.next();
        }
        // If the root element never appeared, currItem is still null, and null is what addItem
        // receives.
        addItem(currItem);
        return this;
    }
}
