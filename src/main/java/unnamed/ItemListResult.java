/*
 * Parses a collected response body into a list of items, with mode choosing the parser: 0 uses
 * ListResponseParser, and any other value uses OrderXmlParser with its two fields cleared first.
 * results stays null until parseBody runs, and parser exceptions propagate to the caller.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class ItemListResult extends ParseResult {
    public final byte mode;
    public ArrayList results;
    public ItemListResult(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void parseBody() throws IOException, ParseException, XmlPullParserException {
        switch (mode) {
            case 0:
                ListResponseParser parser = new ListResponseParser();
                this.results = parser.parse(this.body.toString()).items;
                break;
            default:
                OrderXmlParser order = new OrderXmlParser();
                order.k_pos = null;
                order.s_obj = null;
                this.results = order.parseDocument(this.body.toString()).items;
                break;
        }
    }
}
