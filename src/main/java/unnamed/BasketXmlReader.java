/*
 * Parses XML text into the items list, adding one BasketItemRecord for each KOSZYKI start tag.
 * parseDocument builds a namespace-aware pull parser and advances one event. parseBaskets then
 * clears the list and scans to the end of the document. readAttribute separately converts a
 * no-namespace attribute into a String, Date, Double, Boolean or Integer.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BasketXmlReader {
    public final ArrayList items = new ArrayList();
    /**
     * The format with milliseconds is tried first; this plainer one is the fallback for values
     * without fractional seconds.
     */
    public final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    public final Object readAttribute(XmlPullParser xmlPullParser, Class<?> type, String name) throws Exception {
        // Only unprefixed attributes are found, and an absent attribute yields null whatever the
        // requested type.
        String attributeValue = xmlPullParser.getAttributeValue("", name);
        if (attributeValue == null) {
            return null;
        }
        if (type == String.class) {
            return attributeValue;
        }
        if (type == Date.class) {
            try {
                return this.dateTimeMillisFormat.parse(attributeValue);
            } catch (ParseException e) {
                // If both formats fail, the ParseException from this second attempt propagates.
                return this.dateTimeFormat.parse(attributeValue);
            }
        } else if (type == Double.class) {
            return Double.valueOf(Double.parseDouble(attributeValue));
        } else {
            if (type == Boolean.class) {
                // The match ignores case, so "Yes" and "ON" are true; any other text, including
                // "0" or an empty string, is false.
                return Boolean.valueOf("1".equalsIgnoreCase(attributeValue) || "yes".equalsIgnoreCase(attributeValue) || "true".equalsIgnoreCase(attributeValue) || "on".equalsIgnoreCase(attributeValue));
            } else if (type == Integer.class) {
                // A non-numeric value throws NumberFormatException to the caller.
                return Integer.valueOf(Integer.parseInt(attributeValue));
            } else {
                throw new Exception("Nie zaimplementowano obsługi dla parametru typu " + type.getName());
            }
        }
    }

    public final void addItem(Object item) {
        this.items.add(item);
    }

    public final void clearItems() {
        this.items.clear();
    }

    public BasketXmlReader parseDocument(String xml) throws IOException, ParseException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        // This moves past the initial event, and the loop in parseBaskets starts from the current
        // event, so it handles the first tag.
        parser.next();
        return parseBaskets(parser);
    }

    public BasketXmlReader parseBaskets(XmlPullParser xmlPullParser) throws IOException, ParseException, XmlPullParserException {
        // Clearing first means the list holds only this document's baskets after repeated parses.
        clearItems();
        // The loop scans the whole document; with no KOSZYKI tags the list stays empty.
        for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
            if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("KOSZYKI")) {
                String basketId = xmlPullParser.getAttributeValue("", "ID_KOSZYKA");
                try {
                    Integer.parseInt(basketId);
                } catch (NumberFormatException ignored) {
                }
                String barcode = xmlPullParser.getAttributeValue("", "KOD_KRESKOWY_KOSZ");
                // Counts are kept as raw strings, and each is null when its attribute is missing.
                String wrongProductCount = xmlPullParser.getAttributeValue("", "R_ILE_REKORDOW_NIEPRAWIDLOWY_TOWAR");
                String wrongQuantityCount = xmlPullParser.getAttributeValue("", "R_ILE_REKORDOW_NIEPRAWIDLOWA_ILOSC");
                String missingProductCount = xmlPullParser.getAttributeValue("", "R_ILE_REKORDOW_BRAK_TOWARU");
                BasketItemRecord basketItemRecord = new BasketItemRecord();
                basketItemRecord.barcode = barcode;
                basketItemRecord.wrongProductCount = wrongProductCount;
                basketItemRecord.wrongQuantityCount = wrongQuantityCount;
                basketItemRecord.missingProductCount = missingProductCount;
                addItem(basketItemRecord);
            }
        }
        // Returns the same reader, now holding the new items.
        return this;
    }
}
