/*
 * Reads the towary/towarinfo goods card reply, which can arrive as JSON or XML. A JSON reply is a
 * flat object, and its members become one attribute group keyed "TOW". An XML reply is read twice
 * from the same buffer. ProductDetailsXmlReader supplies the details record, and then a pull
 * parser turns every element that carries attributes into a group named after its tag. getBundle
 * and getAttributes only search the groups already built, so parseBody must run first.
 */
package unnamed;

import android.util.Xml;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * towary/towarinfo: the goods card. An XML reply (TOW with its child elements) is read into
 * details and, element by element, into attribute groups; a JSON reply (a flat object) gives one
 * group "TOW".
 */
public final class ItemInfoResult extends ItemContext {
    public ArrayList items;
    public GoodsInfoRequest context;
    public ProductDetails details;
    public ProductDetails productDetails;
    public ArrayList<LocalizedAttributes> attributeGroups = new ArrayList<>();

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        LocalizationTable names = new LocalizationTable();
        // Groups from an earlier parse are dropped, so a second call does not append to the old
        // ones.
        attributeGroups = new ArrayList<>();
        if (isResponseJSON()) {
            LocalizedAttributes group = new LocalizedAttributes("TOW", names);
            // getAsJsonObject throws if the reply is not an object. A JSON null member is stored
            // as a null value, and found is set even when the object has no members.
            for (Map.Entry<String, JsonElement> e : getJSON().getAsJsonObject().entrySet())
                group.addEntry(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString(), names);
            attributeGroups.add(group);
            found = true;
            return;
        }
        items = new ProductDetailsXmlReader().parseDocument(buffer.toString()).items;
        // Only the first parsed item is used. An empty list leaves details, productDetails and
        // product null and makes found false.
        details = productDetails = items.isEmpty() ? null : (ProductDetails) items.get(0);
        if (details != null) {
            // Copies the reader's field values into the fields that ItemContext users read.
            details.id = details.productId;
            details.name = details.productName;
            details.unit = details.unitSymbol;
            details.grossUnit = details.siUnitSymbol;
            details.grossPrice = details.pricePerSiUnit;
        }
        product = details;
        found = details != null;
        // On the XML path the name table is rebuilt with the item's SI unit symbol, or with null
        // when there is no item.
        names = new LocalizationTable(details == null ? null : details.siUnitSymbol);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(buffer.toString()));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Skips every event that is not a start tag, and every element without attributes. A
            // repeated tag gives a separate group each time.
            if (event != XmlPullParser.START_TAG || parser.getAttributeCount() == 0) continue;
            LocalizedAttributes group = new LocalizedAttributes(parser.getName(), names);
            for (int i = 0; i < parser.getAttributeCount(); i++)
                group.addEntry(parser.getAttributeName(i), parser.getAttributeValue(i), names);
            attributeGroups.add(group);
        }
    }

    /** The TOW group (the goods item's own attributes), or null. */
    public LocalizedAttributes getAttributes() {
        // Returns the first group keyed "TOW" when there are several.
        for (LocalizedAttributes group : attributeGroups) if ("TOW".equals(group.key)) return group;
        return null;
    }

    @Override
    public LocalizedAttributes getBundle() {
        return getAttributes();
    }
}
