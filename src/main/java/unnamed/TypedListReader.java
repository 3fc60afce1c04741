/*
 * Parses content into a list of items, choosing the DocumentXmlParser variant from
 * nodeInfo.typeCode: "P" selects the parser built with 0 and "W" the one built with 2.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class TypedListReader extends ParseResult {
    public ArrayList items;
    public ParametersXmlItem nodeInfo;

    @Override
    public final void parseBody() throws IOException, ParseException, XmlPullParserException {
        // nodeInfo must be set before parseBody runs. A type code other than "P" or "W" leaves
        // items as it was.
        ParametersXmlItem nodeInfo = this.nodeInfo;
        if (nodeInfo.typeCode.equals("P")) {
            items = new DocumentXmlParser((byte) 0).parseDocument(content.toString()).items;
        }
        if (nodeInfo.typeCode.equals("W")) {
            items = new DocumentXmlParser((byte) 2).parseDocument(content.toString()).items;
        }
    }
}
