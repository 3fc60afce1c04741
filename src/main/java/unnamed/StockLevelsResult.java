package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.model.StanMagazynowy;
import pl.quarotra.imm.ws_helpers.StanyMagazynoweXMLParser;

/**
 * towary/stanymag: the stock of every goods item in the asked warehouses (XML TOWAR rows).
 */
public final class StockLevelsResult extends ParseResult {
    public List<StanMagazynowy> items;
    public String error;

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        items = new StanyMagazynoweXMLParser().Parse(buffer.toString()).getItems();
    }
}
