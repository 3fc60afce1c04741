/*
 * Gathers one BasketStock per TOWAR element, taking its ID_TOWARU and ILOSC attributes. The pull
 * loop walks from the current event to the end of the document, ignoring nesting and every other
 * tag.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TowarXmlParser extends BasketXmlReader {

    @Override
    public final BasketXmlReader parseBaskets(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Items from an earlier parse are cleared first, so each call builds its list afresh.
        clearItems();

        BasketStock basket;
        String productId;
        BigDecimal quantity;

        for (int event = xmlPullParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlPullParser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (!xmlPullParser.getName().equals("TOWAR")) {
                continue;
            }

            try {
                quantity = new BigDecimal(xmlPullParser.getAttributeValue("", "ILOSC"));
            } catch (NumberFormatException | NullPointerException e) {
                quantity = new BigDecimal("0");
            }
            // May be null when the element has no ID_TOWARU attribute, and the item is still
            // added.
            productId = xmlPullParser.getAttributeValue("", "ID_TOWARU");
            basket = new BasketStock();
            basket.productId = productId;
            // Quantities are scaled to three decimals with half-up rounding, so "1.23456" becomes
            // 1.235 and "2" becomes 2.000.
            basket.quantity = quantity.setScale(3, RoundingMode.HALF_UP);
            addItem(basket);
        }

        return this;
    }
}
