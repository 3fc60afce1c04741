/*
 * Reads a service XML reply with several Dokument elements and turns it into
 * DokMagKontrolDoKDoKontroliWSResultItem objects, each holding its Poz positions and their
 * KOD_KRESKOWY barcodes. Parse saves the raw XML text before handing it to the base class, and
 * readFeed copies that text into every document's DANE_XML. readFeed keeps the latest document and
 * latest position as its current state. Each child element attaches to the most recent parent of
 * the right kind.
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

public class DokPrzKontrolPobierzDoKDoKontroliXMLParser extends BaseXMLParser<DokMagKontrolDoKDoKontroliWSResultItem> {
    /**
     * Text of the most recent Parse call; it stays null if readFeed runs without Parse, and then
     * DANE_XML is null.
     */
    String xml_dokumentu;
    public DokPrzKontrolPobierzDoKDoKontroliXMLParser() {
    }

    @Override
    public BaseXMLParser<DokMagKontrolDoKDoKontroliWSResultItem> Parse(String xml_dokumentu) throws XmlPullParserException, IOException, ParseException {
        // Set before delegating so that the current parse copies this reply's text into DANE_XML
        // rather than a previous one.
        this.xml_dokumentu=xml_dokumentu;
        return super.Parse(xml_dokumentu);
    }

    @Override
    protected DokPrzKontrolPobierzDoKDoKontroliXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Drops items from an earlier read so that a reused parser returns only this reply's
        // documents.
        clearItems();
        int eventType = parser.getEventType();
        // Current parents are not reset at end tags, so a Poz that comes after a Dokument has
        // closed still attaches to that last Dokument.
        DokMagKontrolDoKDoKontroliWSResultItem dokMagKontrolItem= null;
        POZ dokMagKontrolPOZItem = null;
        // Only START_TAG events are handled, since the attributes are read from the start tag;
        // text and end events are simply skipped.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Failures while handling one tag are caught per tag so that the loop moves on to
                // the next event; parser.next() sits outside this try, so errors from it leave
                // readFeed.
                try {
                    String name = parser.getName();
                    // Each Dokument is added as soon as it starts, so every document in one
                    // response ends up in the result. The NR_DOK_ZEWN attribute fills NUMER_ZEWN,
                    // and DANE_XML holds the source XML of the response.
                    if (name.equals("Dokument")) {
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
                            parser.getAttributeValue("", "ID_KONTRAHENTA"),xml_dokumentu

                        );
                        addItem(dokMagKontrolItem);
                    }
                    // Matching is case-sensitive: this reply uses "Poz", while the issue-document
                    // parser expects "POZ".
                    if (name.equals("Poz")  )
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

                        // A Poz seen before any Dokument is built but kept in no list, yet it
                        // still becomes the current position for the barcodes that follow.
                        if (    (dokMagKontrolItem != null) )
                        {
                            dokMagKontrolItem.POZ_LISTA.add(dokMagKontrolPOZItem);

                        }
                    }

                    if (
                            name.equals("KOD_KRESKOWY") )
                    {
                        if(  (dokMagKontrolPOZItem!= null))
                        {
                            // K defaults to "" so KOD_KRESK is never null, while PODSTAWOWY and
                            // TOW_GRUPOWY may stay null.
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
                    // The tag that failed is skipped after logging, and its partly read data is
                    // not kept.
                    Logger.getLogger(TowarInfoZwrocXMLParser.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            eventType = parser.next();
        }
        // Returns itself so the caller can read the collected items through the base class.
        return this;
    }

}
