/*
 * Builds the list of outgoing documents from the header list response. Each DM start tag, at any
 * depth, becomes one DokKontrolPobierzWSResultItem with empty position lists. An exception on any
 * DM is logged and then ends the parse.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DokWydKontrolListaXMLParser extends BaseXMLParser<DokKontrolPobierzWSResultItem> {

    @Override
    protected DokWydKontrolListaXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        // This clears items left from an earlier Parse on the same instance.
        this.clearItems();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("DM")) {
                try {
                    // Compared with the incoming list, SYMBOL_KWITU defaults to "" and OPERACJA
                    // defaults to "W", each only when its attribute is absent. KTH_NAZWA_PELNA and
                    // KTH_SKROT come from the NAZWA_PELNA and SKROT attributes, and
                    // ID_MAGAZYNU_DEST has no fallback.
                    addItem(new DokKontrolPobierzWSResultItem(
                            parser.getAttributeValue("", "ALT_DOK_MAG"),
                            parser.getAttributeValue("", "NUMER_DOK_MAG"),
                            parser.getAttributeValue("", "NR_DOK_ZEWN"),
                            parser.getAttributeValue("", "SYMBOL_KWITU") != null ? parser.getAttributeValue("", "SYMBOL_KWITU") : "",
                            parser.getAttributeValue("", "OPERACJA") != null ? parser.getAttributeValue("", "OPERACJA") : "W",
                            parser.getAttributeValue("", "CZY_PRZESUNIECIE"),
                            parser.getAttributeValue("", "DATA_WYSTAWIENIA"),
                            parser.getAttributeValue("", "DATA"),
                            parser.getAttributeValue("", "NR_DOK"),
                            parser.getAttributeValue("", "KOD_KRESKOWY"),
                            parser.getAttributeValue("", "ODBIORCA_DOKUMENTU"),
                            parser.getAttributeValue("", "ID_MAGAZYNU"),
                            parser.getAttributeValue("", "ID_MAGAZYNU_DEST"),
                            parser.getAttributeValue("", "NAZWA_PELNA"),
                            parser.getAttributeValue("", "SKROT"),
                            parser.getAttributeValue("", "ID_KONTRAHENTA"),
                            parser.getAttributeValue("", "KOMENTARZ"),
                            parser.getAttributeValue("", "ZAMOWIENIE"),
                            parser.getAttributeValue("", "ADRES_DOSTAWY")
                    ));

                } catch (Exception ex) {
                    Logger.getLogger(DokWydKontrolListaXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                    // Rethrowing ends the parse. DM items added before the failing one stay in the
                    // list.
                    throw ex;
                }
            }
            eventType = parser.next();
        }
        return this;
    }
}
