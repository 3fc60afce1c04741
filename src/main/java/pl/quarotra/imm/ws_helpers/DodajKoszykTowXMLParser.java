/*
 * Reads a result document and adds one DodajKoszykiTowResult for each KOSZYKI start tag, at any
 * depth, in document order.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.ws_helpers.KHServer.Params.DodajKoszykiTowResult;
import pl.quarotra.imm.wspolne.Uzytki;

public class DodajKoszykTowXMLParser extends BaseXMLParser<DodajKoszykiTowResult> {

    @Override
    protected DodajKoszykTowXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
       // The list lives on the instance, so without this a second Parse would append to the first
       // result.
       this.clearItems();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for events that are not tags, so the START_TAG check must come first
            // to avoid a NullPointerException.
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("KOSZYKI")) {
                // ID_KOSZYKA goes through Uzytki.ParsujInteger with null as the second argument.
                // The three count attributes are passed as raw strings and are null when absent.
                addItem(new DodajKoszykiTowResult(Uzytki.ParsujInteger(parser.getAttributeValue("", "ID_KOSZYKA"),null),
                        parser.getAttributeValue("", "KOD_KRESKOWY_KOSZ"),
                        parser.getAttributeValue("", "R_ILE_REKORDOW_NIEPRAWIDLOWY_TOWAR"),
                        parser.getAttributeValue("", "R_ILE_REKORDOW_NIEPRAWIDLOWA_ILOSC"),
                        parser.getAttributeValue("", "R_ILE_REKORDOW_BRAK_TOWARU")
                ));

            }

            eventType = parser.next();
        }
        return this;
    }


}
