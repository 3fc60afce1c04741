/*
 * Reads the XML reply to sending a basket through DodajKoszykTowXMLParser and copies its first
 * entry into a Summary. It also sets the result's document from the basket barcode and then marks
 * the send as delivered.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.ws_helpers.DodajKoszykTowXMLParser;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DodajKoszykiTowResult;

/**
 * koszyki/dodaj: XML KOSZYKI with the new basket's id and the counts of rejected positions,
 * read by the older client's DodajKoszykTowXMLParser.
 */
public class BasketSendResult extends SendResult {
    public Summary summary;

    public static final class Summary {
        public Integer docNumber;
        public String barcode;
        public String wrongItems;
        public String wrongQuantity;
        public String missingStock;
    }

    @Override
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
        // Parser exceptions are passed on through the throws clause, so delivered stays unset when
        // parsing fails.
        DodajKoszykiTowResult r = new DodajKoszykTowXMLParser().Parse(buffer.toString()).get(0);
        summary = new Summary();
        summary.docNumber = r.ID_KOSZYKA;
        summary.barcode = r.KOD_KRESKOWY_KOSZ;
        summary.wrongItems = r.LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR;
        summary.wrongQuantity = r.LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC;
        summary.missingStock = r.LICZBA_POZYCJI_BRAK_TOWARU;
        // The document is keyed by the basket's barcode, the same value stored in summary.barcode.
        document = new Document(r.KOD_KRESKOWY_KOSZ);
        // This is the final step, so delivered becomes true only after every field has been
        // copied.
        delivered = true;
    }
}
