/*
 * Reads a list of Inwentaryzacja records from XML. Every INWENT start tag, wherever it sits,
 * becomes one record filled from its attributes, and nothing else in the document is read. After
 * the whole document has been read, the collected items are reordered with
 * inwentaryzacjaComparator so that records with Flaga "T" come before records with "N". readFeed
 * returns the parser itself.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.text.ParseException;
import java.util.Comparator;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;
import pl.quarotra.imm.wspolne.Uzytki;

public class ListaInwetaryzacjiXMLParser extends BaseXMLParser<Inwentaryzacja> {

    //region ciezkie stale

    private static final String EL_INWENT = "INWENT";
    /**
     * Attribute names read from each INWENT element, always with an empty namespace, so the
     * mapping to Inwentaryzacja fields sits in one place.
     */
    private static final String ATTR_ID_INWENT = "ID_INWENT";
    private static final String ATTR_ID_GRUPY_CEN = "ID_GRUPY_CEN";
    private static final String ATTR_ID_MAGAZYNU = "ID_MAGAZYNU";
    private static final String ATTR_NAZWA = "NAZWA";
    private static final String ATTR_UWAGI = "UWAGI";
    private static final String ATTR_NA_DZIEN = "NA_DZIEN";
    private static final String ATTR_FLAGA = "FLAGA";
    private static final String ATTR_ALT_DOK_MAG_PRZYJ = "ALT_DOK_MAG_PRZYJ";
    private static final String ATTR_ALT_DOK_MAG_WYD = "ALT_DOK_MAG_WYD";
    private static final String ATTR_WYKONAL = "WYKONAL";
    private static final String ATTR_ROK = "ROK";
    private static final String ATTR_CZY_GENEROWAC_DOK = "CZY_GENEROWAC_DOK";
    private static final String ATTR_CZY_CALOSCIOWA = "CZY_CALOSCIOWA";
    private static final String ATTR_CZY_BLOKUJACA = "CZY_BLOKUJACA";
    private static final String ATTR_ID_UZYTKOWNIKA = "ID_UZYTKOWNIKA";
    private static final String ATTR_DATA_UTWORZENIA = "DATA_UTWORZENIA";
    /**
     * Parametr podpowiadajacy czy inwentaryzacja jest ilosciowa {@link Inwentaryzacja#CzyIlosciowa}
     */
    private static final String ATTR_CZY_ILOSCIOWA = "CZY_ILOSCIOWA";

    /**
     * Parametry inwentaryzacji ilosciowych {@link Inwentaryzacja#ParamKomIlosciowych}
     */
    private static final String ATTR_PARAM_KOM_ILOSCIOWYCH = "PARAM_KOM_ILOSCIOWYCH";

    //endregion

    @Override
    protected ListaInwetaryzacjiXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        // Drops items from any earlier read on this instance before collecting new ones.
        clearItems();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals(EL_INWENT)) {
                    Inwentaryzacja i = new Inwentaryzacja();
                    // ParsujInteger is given null as its fallback, so this field and Rok and
                    // IdUzytkownika stay nullable Integers, while IdGrupyCen uses ParsujInt with
                    // -1 instead.
                    i.IdInwent = Uzytki.ParsujInteger(parser.getAttributeValue("", ATTR_ID_INWENT), null);
                    i.IdGrupyCen = Uzytki.ParsujInt(parser.getAttributeValue("", ATTR_ID_GRUPY_CEN), -1);
                    i.IdMagazynu = parser.getAttributeValue("", ATTR_ID_MAGAZYNU);
                    i.Nazwa = parser.getAttributeValue("", ATTR_NAZWA);
                    i.Uwagi = parser.getAttributeValue("", ATTR_UWAGI);
                    i.NaDzien = Tools.stringToDateTimeXML(parser.getAttributeValue("", ATTR_NA_DZIEN));
                    i.Flaga = parser.getAttributeValue("", ATTR_FLAGA);
                    try {
                        // UUID.fromString throws NullPointerException for a missing attribute and
                        // IllegalArgumentException for malformed text. Both are caught, which
                        // leaves the field as Inwentaryzacja initialises it and lets the rest of
                        // the record load.
                        i.AltDokMagPrzyj = UUID.fromString(parser.getAttributeValue("", ATTR_ALT_DOK_MAG_PRZYJ));
                    } catch (Exception ignored) {
                    }
                    try {
                        i.AltDokMagWyd = UUID.fromString(parser.getAttributeValue("", ATTR_ALT_DOK_MAG_WYD));
                    } catch (Exception ignored) {
                    }
                    i.Wykonal = parser.getAttributeValue("", ATTR_WYKONAL);
                    i.Rok = Uzytki.ParsujInteger(parser.getAttributeValue("", ATTR_ROK), null);
                    // Boolean.parseBoolean yields true only for "true" in any letter case, so
                    // "TRUE" gives true, while "T", "1" or a missing attribute give false.
                    i.CzyGenerowacDok = Boolean.parseBoolean(
                            parser.getAttributeValue("", ATTR_CZY_GENEROWAC_DOK));
                    i.CzyCalosciowa = Boolean.parseBoolean(
                            parser.getAttributeValue("", ATTR_CZY_CALOSCIOWA));
                    i.CzyBlokujaca = Boolean.parseBoolean(
                            parser.getAttributeValue("", ATTR_CZY_BLOKUJACA));
                    i.IdUzytkownika = Uzytki.ParsujInteger(parser.getAttributeValue("",
                            ATTR_ID_UZYTKOWNIKA), null);
                    i.DataUtworzenia = Tools.stringToDateTimeXML(
                            parser.getAttributeValue("", ATTR_DATA_UTWORZENIA));
                    i.CzyIlosciowa = Boolean.parseBoolean(parser.getAttributeValue("",
                            ATTR_CZY_ILOSCIOWA));
                    i.ParamKomIlosciowych = parser.getAttributeValue("", ATTR_PARAM_KOM_ILOSCIOWYCH);
                    // Records are added in document order; only the final sort changes that order.
                    addItem(i);
                }
            }
            eventType = parser.next();
        }
        //sortuj po Flaga: najpierw "T", potem "N"
        getItems().sort(new inwentaryzacjaComparator());
        return this;
    }


    /**
     * Ranks records by Flaga alone: "T" sorts before "N", equal flags compare as 0, and any other
     * pairing also returns 0. For example, flags N, T, N sort to T, N, N.
     */
    public static class inwentaryzacjaComparator implements Comparator<Inwentaryzacja> {
        @Override
        public int compare(Inwentaryzacja o1, Inwentaryzacja o2) {
            // Checked first, so two records with the same flag, including two "T", are never
            // reordered against each other.
            if (o1.Flaga.equals(o2.Flaga))
                return 0;
            if (o1.Flaga.equals("T") && o2.Flaga.equals("N"))
                return -1;
            // The else branch covers any pair that is not exactly "T" and "N", so values other
            // than those two are ranked equal to everything.
            if (o1.Flaga.equals("N") && o2.Flaga.equals("T"))
                return 1;
            else
                return 0;
        }
    }
}
