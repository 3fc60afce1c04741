package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * inwentaryzacje/lista: the started stock-takings (XML INWENT) as DocumentData, "T" flags first.
 */
public final class InventoryListResult extends ParseResult {
    public ArrayList items;

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        items = new ArrayList(new InventoryXmlParser().parseDocument(buffer.toString()).items);
    }
}
