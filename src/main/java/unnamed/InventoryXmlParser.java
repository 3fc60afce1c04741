/*
 * Walks a pull parser from its current event to END_DOCUMENT (1) and turns each INWENT start tag
 * (2) into a DocumentData built from that tag's attributes. Each parsed record is added through
 * addItem, and the list is sorted once at the end. The items are cleared first, so a second parse
 * replaces the earlier result instead of adding to it.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class InventoryXmlParser extends BasketXmlReader {
    @Override // unnamed.BasketXmlReader
    public final BasketXmlReader parseBaskets(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        clearItems();
        for (int eventType = xmlPullParser.getEventType(); eventType != 1; eventType = xmlPullParser.next()) {
            if (eventType == 2 && xmlPullParser.getName().equals("INWENT")) {
                Integer num = null;
                Integer num2 = null;
                DocumentData documentData = new DocumentData();
                String attributeValue = xmlPullParser.getAttributeValue("", "ID_INWENT");
                try {
                    // A missing or non-numeric ID_INWENT leaves num2 null (parseInt throws
                    // NumberFormatException on null as well); the int number then fails the parse.
                    num2 = Integer.parseInt(attributeValue);
                } catch (NumberFormatException e) {
                }
                documentData.number = num2;
                String attributeValue2 = xmlPullParser.getAttributeValue("", "ID_GRUPY_CEN");
                // A missing or non-numeric ID_GRUPY_CEN stores -1 in quantity.
                int i = -1;
                try {
                    i = Integer.parseInt(attributeValue2);
                } catch (NumberFormatException e) {
                }
                documentData.quantity = i;
                documentData.code = xmlPullParser.getAttributeValue("", "ID_MAGAZYNU");
                documentData.name = xmlPullParser.getAttributeValue("", "NAZWA");
                documentData.title = xmlPullParser.getAttributeValue("", "UWAGI");
                // NA_DZIEN and DATA_UTWORZENIA are both read with the same ISO-style pattern with
                // seconds and no zone.
                documentData.issuedDate = DateFormatter.parse(xmlPullParser.getAttributeValue("", "NA_DZIEN"), "yyyy-MM-dd'T'HH:mm:ss");
                documentData.reference = xmlPullParser.getAttributeValue("", "FLAGA");
                try {
                    UUID.fromString(xmlPullParser.getAttributeValue("", "ALT_DOK_MAG_PRZYJ"));
                } catch (Exception e) {
                }
                try {
                    UUID.fromString(xmlPullParser.getAttributeValue("", "ALT_DOK_MAG_WYD"));
                } catch (Exception e) {
                }
                documentData.note = xmlPullParser.getAttributeValue("", "WYKONAL");
                // A missing or invalid ROK leaves count null instead of failing the record.
                String attributeValue3 = xmlPullParser.getAttributeValue("", "ROK");
                try {
                    num = Integer.parseInt(attributeValue3);
                } catch (NumberFormatException e) {
                }
                documentData.count = num;
                // Boolean.parseBoolean is true only for "true" in any letter case, so an absent or
                // other value gives false.
                documentData.flagA = Boolean.parseBoolean(xmlPullParser.getAttributeValue("", "CZY_GENEROWAC_DOK"));
                documentData.flagB = Boolean.parseBoolean(xmlPullParser.getAttributeValue("", "CZY_CALOSCIOWA"));
                documentData.flagC = Boolean.parseBoolean(xmlPullParser.getAttributeValue("", "CZY_BLOKUJACA"));
                String attributeValue4 = xmlPullParser.getAttributeValue("", "ID_UZYTKOWNIKA");
                try {
                    Integer.parseInt(attributeValue4);
                } catch (NumberFormatException e) {
                }
                documentData.closedDate = DateFormatter.parse(xmlPullParser.getAttributeValue("", "DATA_UTWORZENIA"), "yyyy-MM-dd'T'HH:mm:ss");
                documentData.flagD = Boolean.parseBoolean(xmlPullParser.getAttributeValue("", "CZY_ILOSCIOWA"));
                documentData.remark = xmlPullParser.getAttributeValue("", "PARAM_KOM_ILOSCIOWYCH");
                addItem(documentData);
            }
        }
        // Sorted once after all records are read, with InventoryComparator mode 3; returns this so
        // the caller can chain.
        this.items.sort(new InventoryComparator((byte) 3));
        return this;
    }
}
