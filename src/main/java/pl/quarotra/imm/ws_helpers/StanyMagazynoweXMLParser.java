/*
 * Collects one StanMagazynowy per TOWAR start tag, pairing its ID_TOWARU text with an ILOSC amount
 * held as BigDecimal, in document order. All other elements are skipped, and earlier results are
 * cleared first.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.model.StanMagazynowy;

public class StanyMagazynoweXMLParser extends BaseXMLParser<StanMagazynowy> {

    @Override
    protected StanyMagazynoweXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        clearItems();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("TOWAR")) {
                    // Malformed text and a missing ILOSC leave 0.
                    BigDecimal ilosc = new BigDecimal("0");
                    try {
                        // ILOSC "12.50" gives 12.50 with scale 2. A missing attribute makes
                        // getAttributeValue return null, so this constructor throws
                        // NullPointerException and the catch keeps 0.
                        ilosc = new BigDecimal(parser.getAttributeValue("", "ILOSC"));
                    } catch (NumberFormatException | NullPointerException e) {
                        // niepoprawna ilosc - zostaje 0
                    }
                    // Passed on as is, which is null when the attribute is absent.
                    String idTowaru = parser.getAttributeValue("", "ID_TOWARU");
                    addItem(new StanMagazynowy(idTowaru, ilosc));
                }
            }
            eventType = parser.next();
        }
        return this;
    }


}
