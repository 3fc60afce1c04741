/*
 * Reads a service XML reply that describes one document and builds a single
 * DokMagKontrolDoKDoKontroliWSResultItem from it, with its POZ positions and their KOD_KRESKOWY
 * barcodes. The document header comes from the M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML
 * element. Positions attach to the current header, and barcodes attach to the current position.
 * The item is added to the results only once, after the whole stream has been read.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.ws_helpers.DokMagKontrolDoKDoKontroliWSResultItem.KOD_KRESKOWY;
import pl.quarotra.imm.ws_helpers.DokMagKontrolDoKDoKontroliWSResultItem.POZ;

public class DokWydKontrolPobierzDoKDoKontroliXMLParser extends BaseXMLParser<DokMagKontrolDoKDoKontroliWSResultItem> {

    @Override
    public BaseXMLParser<DokMagKontrolDoKDoKontroliWSResultItem> Parse(String xml_dokumentu) throws XmlPullParserException, IOException, ParseException {
        // Keeps no copy of the raw XML, so items from this parser have DANE_XML null.
        return super.Parse(xml_dokumentu);
    }

    @Override
    protected DokWydKontrolPobierzDoKDoKontroliXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        clearItems();
        int eventType = parser.getEventType();
        DokMagKontrolDoKDoKontroliWSResultItem dokMagKontrolItem= null;
        POZ dokMagKontrolPOZItem = null;
        // Walks the events until END_DOCUMENT and acts only on start tags, where the attributes
        // are.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                try {
                    String name = parser.getName();
                    // Each new header element replaces the current item without adding the old
                    // one. With two headers, only the second is returned, and POZ read under the
                    // first are lost with it.
                    if (name.equals("M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML")) {
                        // Passes null for DANE_XML; NR_DOK_ZEWN feeds NUMER_ZEWN.
                        dokMagKontrolItem = new DokMagKontrolDoKDoKontroliWSResultItem(
                                parser.getAttributeValue("", "ALT_DOK_MAG"),
                                parser.getAttributeValue("", "NUMER"),
                                parser.getAttributeValue("", "NR_DOK_ZEWN"),
                                parser.getAttributeValue("", "SYMBOL_KWITU"),
                                parser.getAttributeValue("", "OPERACJA"),
                                parser.getAttributeValue("", "CZY_PRZESUNIECIE"),
                                parser.getAttributeValue("", "DATA_WYSTAWIENIA"),
                                parser.getAttributeValue("", "DATA"),
                                parser.getAttributeValue("", "NR_DOK"),
                                parser.getAttributeValue("", "KOD_KRESKOWY"),
                                parser.getAttributeValue("", "ODBIORCA_DOKUMENTU"),
                                parser.getAttributeValue("", "ID_MAGAZYNU"),
                                parser.getAttributeValue("", "ID_MAGAZYNU_DEST"),
                                parser.getAttributeValue("", "KTH_NAZWA_PELNA"),
                                parser.getAttributeValue("", "KTH_SKROT"),
                                parser.getAttributeValue("", "ID_KONTRAHENTA"),null

                        );
                    }
                    else if (name.equals("POZ")  )
                    {

                        dokMagKontrolPOZItem = new POZ(
                                parser.getAttributeValue("", "LP"),
                                parser.getAttributeValue("", "ALT_DOK_POZ"),
                                parser.getAttributeValue("", "ID_TOWARU"),
                                parser.getAttributeValue("", "SYMBOL"),
                                parser.getAttributeValue("", "NAZWA_TOWARU"),
                                parser.getAttributeValue("", "SYMBOL_JED"),
                                parser.getAttributeValue("", "ILOSC_DYSP"),
                                parser.getAttributeValue("", "ILOSC"),
                                parser.getAttributeValue("", "ILOSC_ZLICZONA"),
                                parser.getAttributeValue("", "STAWKA_VAT"),
                                parser.getAttributeValue("", "CENA"),
                                parser.getAttributeValue("", "UPUST"),
                                parser.getAttributeValue("", "CZY_ILOSC_ULAM"),
                                parser.getAttributeValue("", "MS_ADRES"),
                                parser.getAttributeValue("", "TOWAR_DOM_MS_ADRES"),
                                parser.getAttributeValue("", "ID_INF_DODATK"),
                                parser.getAttributeValue("", "NAZWA_INF"),
                                new ArrayList<KOD_KRESKOWY>()
                        );

                        // A POZ before any header is kept in no list but still becomes the current
                        // position for the barcodes that follow.
                        if (    (dokMagKontrolItem != null) )
                        {
                            dokMagKontrolItem.POZ_LISTA.add(dokMagKontrolPOZItem);

                        }
                    }

                    else if (name.equals("KOD_KRESKOWY") )
                    {
                        if(  (dokMagKontrolPOZItem!= null))
                        {
                            // K defaults to "" when VAL is missing, so KOD_KRESK is never null.
                            String K = "";
                            String k = parser.getAttributeValue("", "VAL");
                            if (k != null) {
                                K = k;
                            }
                            dokMagKontrolPOZItem.KODY_KRESKOWE_LISTA.add(new KOD_KRESKOWY(
                                            parser.getAttributeValue("", "PODSTAWOWY"),
                                            parser.getAttributeValue("", "TOW_GRUPOWY"),
                                            K
                                    )
                            );
                        }
                    }
                } catch (Exception e) {
                    // Logs and skips only the failing tag; the loop continues with the next event.
                    Logger.getLogger(TowarInfoZwrocXMLParser.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            eventType = parser.next();
        }
        // Runs once after the loop with the last header's item; if no header element appeared,
        // addItem receives null.
        addItem(dokMagKontrolItem);
        return this;

    }
}
