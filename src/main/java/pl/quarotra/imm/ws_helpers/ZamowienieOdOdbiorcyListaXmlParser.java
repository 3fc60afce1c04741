/*
 * Builds one ZamowienieOdOdbiorcyListaResultItem per Z element, in document order. Seven
 * attributes are read without a namespace and passed straight to its constructor.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ZamowienieOdOdbiorcyListaXmlParser extends BaseXMLParser<ZamowienieOdOdbiorcyListaResultItem> {

    @Override
    protected ZamowienieOdOdbiorcyListaXmlParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event;
        // Drops rows from any earlier call.
        clearItems();

        event = parser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                // Only Z start tags produce rows; every other event is skipped.
                if (parser.getName().equals("Z")) {
                    // The constructor trims both dates. A Z element that lacks DATA_WYSTAWIENIA or
                    // DATA_PLANOWANA, or has a shorter value, therefore throws out of readFeed.
                    // Rows added before that point stay in the parser.
                    addItem(new ZamowienieOdOdbiorcyListaResultItem(
                            parser.getAttributeValue("", "ALT_KEY_ZAM_ODB"),
                            parser.getAttributeValue("", "NUMER_ZAM"),
                            parser.getAttributeValue("", "DATA_WYSTAWIENIA"),
                            parser.getAttributeValue("", "DATA_PLANOWANA"),
                            parser.getAttributeValue("", "SKROT"),
                            parser.getAttributeValue("", "NAZWA_PELNA"),
                            parser.getAttributeValue("", "ID_MAGAZYNU")
                            ));
                }
            }
            event = parser.next();
        }
        return this;
    }
}
