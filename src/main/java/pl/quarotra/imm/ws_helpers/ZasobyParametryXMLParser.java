/*
 * Builds a list of ZasobyParametryLista entries from XML, one for each PAR or ZASOB_PARAMETR start
 * tag. Each entry's fields are filled from attributes of the same name, converted through
 * parseXMLAtribute to Integer, String or Boolean. All other tags, and all end tags, are skipped.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.ws_helpers.KHServer.Params.ZasobyParametryZwrocResult;

/**
 * Klasa parsera XML dla parametrów zasobów.
 */
public class ZasobyParametryXMLParser extends BaseXMLParser<ZasobyParametryZwrocResult.ZasobyParametryLista> {

    private static final String EL_ZASOB_PARAMETR = "ZASOB_PARAMETR";

    // Atrybuty ZasobyParametryLista
    private static final String ATTR_ID_ZASOBU_PARAMETR = "ID_ZASOBU_PARAMETR";
    private static final String ATTR_SYMBOL = "SYMBOL";
    private static final String ATTR_NAZWA = "NAZWA";
    private static final String ATTR_MAGAZYNY_LISTA = "MAGAZYNY_LISTA";
    private static final String ATTR_CZY_STANY_DODATNIE_LISTA = "CZY_STANY_DODATNIE_LISTA";
    private static final String ATTR_DOMYSLNY = "DOMYSLNY";

    @Override
    protected ZasobyParametryXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        clearItems();

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;

            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    // Both PAR and ZASOB_PARAMETR tags produce an entry with the same attributes,
                    // so either element name is read the same way.
                    if (name.equals("PAR") || name.equals(ZasobyParametryXMLParser.EL_ZASOB_PARAMETR)) {

                        ZasobyParametryZwrocResult.ZasobyParametryLista newKI = new ZasobyParametryZwrocResult.ZasobyParametryLista();

                        // Fields are set one after another, so if a conversion throws, the fields
                        // set before it keep their values and the later ones stay as the new entry
                        // left them.
                        try {
                            newKI.ID_ZASOBU_PARAMETR = parseXMLAtribute(parser, Integer.class, ZasobyParametryXMLParser.ATTR_ID_ZASOBU_PARAMETR);
                            newKI.SYMBOL = parseXMLAtribute(parser, String.class, ZasobyParametryXMLParser.ATTR_SYMBOL);
                            newKI.NAZWA = parseXMLAtribute(parser, String.class, ZasobyParametryXMLParser.ATTR_NAZWA);
                            newKI.MAGAZYNY_LISTA = parseXMLAtribute(parser, String.class, ZasobyParametryXMLParser.ATTR_MAGAZYNY_LISTA);
                            newKI.CZY_STANY_DODATNIE_LISTA = parseXMLAtribute(parser, String.class, ZasobyParametryXMLParser.ATTR_CZY_STANY_DODATNIE_LISTA);
                            newKI.DOMYSLNY = parseXMLAtribute(parser, Boolean.class, ZasobyParametryXMLParser.ATTR_DOMYSLNY);
                        } catch (Exception ex) {
                            // The failure is only logged at SEVERE; the partly filled entry is
                            // still added below, and parsing continues with the next tag.
                            Logger.getLogger(ZasobyParametryXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                        }

                        addItem(newKI);
                    }

                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        // Returns the parser itself once the whole document has been read.
        return this;
    }
}
