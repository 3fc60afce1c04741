/*
 * Builds the list of incoming documents from the header list response. Each DM start tag, at any
 * depth, becomes one DokKontrolPobierzWSResultItem whose position lists stay empty. Absent
 * attributes stay null, apart from two fallbacks.
 */
package pl.quarotra.imm.ws_helpers;

import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DokPrzKontrolListaXMLParser extends BaseXMLParser<DokKontrolPobierzWSResultItem> {

    @Override
    protected DokPrzKontrolListaXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        // This clears results left from an earlier Parse on the same instance.
        this.clearItems();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            // The START_TAG check comes first because getName is null for other events.
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("DM")) {
                try {
                    // NUMER is taken from the NUMER_DOK_MAG attribute. OPERACJA defaults to "P"
                    // only when the attribute is absent, and an empty value is kept as is. For
                    // ID_MAGAZYNU_DEST, TextUtils.isEmpty also treats an empty value as missing,
                    // and the result is null when both attributes are absent.
                    addItem(new DokKontrolPobierzWSResultItem(parser.getAttributeValue("", "ALT_DOK_MAG"),
                            parser.getAttributeValue("", "NUMER_DOK_MAG"),
                            parser.getAttributeValue("", "NR_DOK_ZEWN"),//NUMER_ZEWN="NR_DOK_ZEWN"
                            parser.getAttributeValue("", "SYMBOL_KWITU"),
                            parser.getAttributeValue("", "OPERACJA") == null ? "P":parser.getAttributeValue("", "OPERACJA") ,
                            parser.getAttributeValue("", "CZY_PRZESUNIECIE"),
                            parser.getAttributeValue("", "DATA_WYSTAWIENIA"),
                            parser.getAttributeValue("", "DATA"),
                            parser.getAttributeValue("", "NR_DOK"),
                            parser.getAttributeValue("", "KOD_KRESKOWY"),
                            parser.getAttributeValue("", "ODBIORCA_DOKUMENTU"),
                            parser.getAttributeValue("", "ID_MAGAZYNU"),
                            // fall back to ID_MAGAZYNU_DOSTAWCY when ID_MAGAZYNU_DEST is missing
                            TextUtils.isEmpty(parser.getAttributeValue("", "ID_MAGAZYNU_DEST")) ? parser.getAttributeValue("", "ID_MAGAZYNU_DOSTAWCY" ): parser.getAttributeValue("", "ID_MAGAZYNU_DEST"),
                            parser.getAttributeValue("", "KTH_NAZWA_PELNA"),
                            parser.getAttributeValue("", "KTH_SKROT"),
                            parser.getAttributeValue("", "ID_KONTRAHENTA"),
                            parser.getAttributeValue("", "KOMENTARZ"),
                            parser.getAttributeValue("", "ZAMOWIENIE"),
                            parser.getAttributeValue("", "ADRES_DOSTAWY")

                    ));

                }catch (Exception ex) {
                    // The error is logged and then rethrown, so one failing DM ends the whole
                    // parse. Items added before it stay in the list.
                    Logger.getLogger(DokPrzKontrolListaXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
            }
            eventType = parser.next();
        }
        return this;
    }
}
