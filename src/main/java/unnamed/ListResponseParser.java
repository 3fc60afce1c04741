/*
 * Turns the zasobyparametry/lista XML into ItemEntry rows by reading it with
 * ZasobyParametryXMLParser. For each parameter it takes the id, default flag and name.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.ws_helpers.KHServer.Params.ZasobyParametryZwrocResult;
import pl.quarotra.imm.ws_helpers.ZasobyParametryXMLParser;

/** The zasobyparametry/lista reply, read by the older ZasobyParametryXMLParser, as ItemEntry rows. */
public final class ListResponseParser {
    /**
     * Rows pile up across parse calls, because the list is never cleared.
     */
    public final ArrayList items = new ArrayList();

    public ListResponseParser parse(String xml) throws IOException, ParseException, XmlPullParserException {
        for (ZasobyParametryZwrocResult.ZasobyParametryLista p : new ZasobyParametryXMLParser().Parse(xml).getItems()) {
            // A null parameter id becomes 0, and the default flag becomes 1 when true and 0 when
            // false.
            ItemEntry entry = new ItemEntry(p.ID_ZASOBU_PARAMETR == null ? 0 : p.ID_ZASOBU_PARAMETR, p.DOMYSLNY ? 1 : 0, null);
            entry.name = p.NAZWA;
            items.add(entry);
        }
        // Returns itself so the caller can read items straight after parse.
        return this;
    }
}
