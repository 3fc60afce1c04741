/*
 * Turns a list response into one TowarInfoProste per TOW element, in document order. It reads four
 * attributes straight from the pull parser, with no type conversion.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TowarListaXMLParser extends BaseXMLParser<TowarInfoZwrocResult.TowarInfoProste> {

    @Override
    protected TowarListaXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event;
        // Earlier results are dropped, so repeated calls do not accumulate items.
        clearItems();

        event = parser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    // TOW elements are picked up at any depth; all other elements are ignored.
                    if (parser.getName().equals("TOW")) {
                        TowarInfoZwrocResult.TowarInfoProste p = new TowarInfoZwrocResult.TowarInfoProste();
                        p.ID_TOWARU = parser.getAttributeValue("", "ID_TOWARU");
                        // Attribute names differ from field names here: SYMBOL fills SYMBOL_TOWARU
                        // and SYMBOL_JED fills SYMBOL_JEDNOSTKI_EWIDENCYJNEJ. A missing attribute
                        // yields null.
                        p.SYMBOL_TOWARU = parser.getAttributeValue("", "SYMBOL");
                        p.NAZWA_TOWARU = parser.getAttributeValue("", "NAZWA_TOWARU");
                        p.SYMBOL_JEDNOSTKI_EWIDENCYJNEJ = parser.getAttributeValue("", "SYMBOL_JED");
                        addItem(p);
                    }
                    break;
            }
            event = parser.next();
        }
        return this;
    }
}
