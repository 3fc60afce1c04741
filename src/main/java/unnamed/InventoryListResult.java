package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.ws_helpers.ListaInwetaryzacjiXMLParser;

/**
 * inwentaryzacje/lista: the started stock-takings (XML INWENT), read by the older client's parser.
 */
public final class InventoryListResult extends ParseResult {
    public ArrayList items;

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        items = new ArrayList(new ListaInwetaryzacjiXMLParser().Parse(buffer.toString()).getItems());
    }
}
