/*
 * Builds a single PrzesuniecieMWS from an XML reply by walking pull-parser start tags in document
 * order. The root element supplies TRYB and MS_ADRES. Each T_W_MS element adds a position; MS
 * elements add InneMS entries to the latest position, P elements add a batch to it, and INFO
 * elements add details to the latest batch. Nesting is taken from order alone, through three
 * current-object variables, and failures while building any element are dropped without logging.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.model.PrzesuniecieMWS;
import pl.quarotra.imm.model.PrzesuniecieMWSInneMS;
import pl.quarotra.imm.model.PrzesuniecieMWSPartia;
import pl.quarotra.imm.model.PrzesuniecieMWSPartiaInfo;
import pl.quarotra.imm.model.PrzesuniecieMWSPozycja;

public class PrzesunieciaMWSXMLParser extends BaseXMLParser<PrzesuniecieMWS> {

    /**
     * Adds nothing; the call goes straight to BaseXMLParser.Parse.
     */
    @Override
    public BaseXMLParser<PrzesuniecieMWS> Parse(String xml) throws XmlPullParserException, IOException, ParseException {
        return super.Parse(xml);
    }

    @Override
    protected PrzesunieciaMWSXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        // Drops items from any earlier read on this instance before collecting new ones.
        clearItems();
        int eventType = parser.getEventType();

        // None of these is reset when a new parent starts. For example, an INFO that comes after a
        // new T_W_MS but before that position's first P still joins the previous position's last
        // batch.
        PrzesuniecieMWS currItem = null;
        PrzesuniecieMWSPozycja currPoz = null;
        PrzesuniecieMWSPartia currPartia = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Any exception while building an element is ignored. That element is left out,
                // and the matching current variable keeps its older object for the children that
                // follow.
                try {
                    String name = parser.getName();
                    // A later root element would replace currItem, so only the last one is added
                    // at the end.
                    if (name.equals("KHS_MWS_MSC_SKLAD_ZWROC_ZAWARTOSC_XML")) {
                        currItem = new PrzesuniecieMWS(parser.getAttributeValue("", "TRYB"),
                                parser.getAttributeValue("", "MS_ADRES"));
                    }

                    if (name.equals("T_W_MS")) {
                        currPoz = new PrzesuniecieMWSPozycja(

                                parser.getAttributeValue("", "MS_ADRES"),
                                parser.getAttributeValue("", "ID_TOWARU"),
                                parser.getAttributeValue("", "SYMBOL"),
                                parser.getAttributeValue("", "NAZWA_TOWARU"),
                                parser.getAttributeValue("", "KOD_KRESKOWY"),
                                parser.getAttributeValue("", "SYMBOL_JED"),
                                parser.getAttributeValue("", "CZY_BLOKADA"),
                                parser.getAttributeValue("", "ID_MSC_SKLAD"),
                                parser.getAttributeValue("", "ID_LOKALIZACJI"),
                                parser.getAttributeValue("", "ILOSC_TOWARU_W_MS"),
                                parser.getAttributeValue("", "LICZBA_INNYCH_MS_TOWARU")

                        );
                        // A T_W_MS seen before the root still becomes currPoz and collects its
                        // InneMS and Partie, but it is not part of any result.
                        if (currItem != null)
                            currItem.Pozycje.add(currPoz);
                    }

                    if (name.equals("MS") && currPoz != null) {
                        currPoz.InneMS.add(new PrzesuniecieMWSInneMS(
                                parser.getAttributeValue("", "MS_ADRES"),
                                parser.getAttributeValue("", "ILOSC"),
                                parser.getAttributeValue("", "ID_MSC_SKLAD"),
                                parser.getAttributeValue("", "ID_LOKALIZACJI")

                        ));
                    }

                    // The batch becomes current even when no position exists, so its INFO children
                    // are collected into an object that nothing returns.
                    if (name.equals("P")) {
                        currPartia = new PrzesuniecieMWSPartia(
                                parser.getAttributeValue("", "ALT_DOK_POZ"),
                                parser.getAttributeValue("", "DATA"),
                                parser.getAttributeValue("", "MS_PARTIA_ILOSC_SUMA"),
                                parser.getAttributeValue("", "NUMER")

                        );
                        if (currPoz != null)
                            currPoz.Partie.add(currPartia);
                    }

                    if (name.equals("INFO") && currPartia != null) {
                        currPartia.Infos.add(new PrzesuniecieMWSPartiaInfo(
                                parser.getAttributeValue("", "NAZWA_TYPU_INF"),
                                parser.getAttributeValue("", "WARTOSC"),
                                parser.getAttributeValue("", "RODZAJ_INF"),
                                parser.getAttributeValue("", "ID_TYPU_INF_POZ_PRZ")
                        ));
                    }

                } catch (Exception ignored) {

                }
            }
            eventType = parser.next();
        }
        // addItem receives null if the root element never appeared.
        addItem(currItem);
        return this;
    }
}
