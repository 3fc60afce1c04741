/*
 * Parses an XML document into ZamowienieOdOdbiorcyPobierzResultItem objects by walking pull-parser
 * events and acting only on start tags. A row inside NAGLOWEK creates a header item, and a row
 * inside POZYCJE creates a POZ attached to the current item. The PRZ_T, PARTIA and MWS_RP elements
 * override POZ quantities and build the item's PAR list. Values read at one tag are held in fields
 * and used by later tags, so element order matters: a header row must come before its lines, and
 * PRZ_T and PARTIA before the MWS_RP entries that use them.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.Tools;

/**
 * The fields carry state from one start tag to the next, and readFeed does not reset them; it
 * clears only the item list.
 */
public class ZamowienieOdOdbiorcyPobierzXmlParser extends BaseXMLParser<ZamowienieOdOdbiorcyPobierzResultItem> {
    ZamowienieOdOdbiorcyPobierzResultItem.PAR par=null;
    ZamowienieOdOdbiorcyPobierzResultItem.POZ poz=null;
    ZamowienieOdOdbiorcyPobierzResultItem zam=null;

    String idTowaru;
    BigDecimal iloscZam;
    int lp;

    String altDokPoz;
    String nrSerii;

    @Override
    protected ZamowienieOdOdbiorcyPobierzXmlParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        clearItems();

        int eventType = parser.getEventType();
        // Remembers the most recent NAGLOWEK or POZYCJE start tag; end tags do not clear it, so a
        // row anywhere after POZYCJE opens is still read as a line.
        String istota="";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("NAGLOWEK") || name.equals("POZYCJE"))
                        istota=name;

                    //jeśli nagłówek to czytamy nagłówek
                    if (name.equals("row"))
                    {
                        if (istota.equals("NAGLOWEK"))
                        {
                            String zo = parser.getAttributeValue("", "ZLECENIODAWCA");
                            // ZLECENIODAWCA decides which attribute fills the seventh argument:
                            // for M in any case it is ID_MAGAZYNU, and for any other value it is
                            // ID_KONTRAHENTA.
                            zam = new ZamowienieOdOdbiorcyPobierzResultItem(
                                    parser.getAttributeValue("", "ALT_KEY_ZAM_ODB"),
                                    parser.getAttributeValue("", "NUMER_ZAM"),
                                    parser.getAttributeValue("", "DATA_ZLOZENIA"),
                                    parser.getAttributeValue("", "DATA_WYSTAWIENIA"),
                                    parser.getAttributeValue("", "DATA_PLANOWANA"),
                                    parser.getAttributeValue("", "ZLECENIODAWCA"),
                                    parser.getAttributeValue("", zo.equalsIgnoreCase("M") ? "ID_MAGAZYNU" : "ID_KONTRAHENTA"),
                                    parser.getAttributeValue("", "ID_MAGAZYNU_REAL"),
                                    parser.getAttributeValue("", "ID_PLATNOSCI"),
                                    parser.getAttributeValue("", "OPIS"),
                                    parser.getAttributeValue("", "CZY_TMP"),
                                    parser.getAttributeValue("", "CZY_ZREALIZOWANE"),
                                    parser.getAttributeValue("", "STATUS"),
                                    parser.getAttributeValue("", "CZY_LICZYC_ZADL_ODB"),
                                    parser.getAttributeValue("", "WARTOSC"),
                                    parser.getAttributeValue("", "WARTOSC_ZREAL"),
                                    parser.getAttributeValue("", "WARTOSC_BRUTTO"),
                                    parser.getAttributeValue("", "ZAPLACONO"),
                                    parser.getAttributeValue("", "STATUS_KOD"),
                                    parser.getAttributeValue("", "STATUS_OPIS"),
                                    parser.getAttributeValue("", "WYSTAWIL"),
                                    parser.getAttributeValue("", "ODBIORCA_ID"),
                                    parser.getAttributeValue("", "ODBIORCA_SYMBOL"),
                                    parser.getAttributeValue("", "ODBIORCA_NAZWA_PELNA"),
                                    parser.getAttributeValue("", "ODBIORCA_ADRES_DOSTAWY"),
                                    parser.getAttributeValue("", "CZY_DO_WYJASNIENIA"),
                                    new ArrayList<ZamowienieOdOdbiorcyPobierzResultItem.POZ>(),
                                    new ArrayList<ZamowienieOdOdbiorcyPobierzResultItem.PAR>()
                                    );
                            // Each header row adds a new item and becomes the target for the lines
                            // and PAR entries that follow, so several headers yield several items.
                            addItem(zam);
                        }

                        if (istota.equals("POZYCJE")) {
                            poz = new ZamowienieOdOdbiorcyPobierzResultItem.POZ(
                                    0,
                                    parser.getAttributeValue("", "ALT_ZAM_ODB_POZ"),
                                    parser.getAttributeValue("", "ID_TOWARU"),
                                    parser.getAttributeValue("", "SYMBOL"),
                                    parser.getAttributeValue("", "KOD_KRESKOWY"),
                                    parser.getAttributeValue("", "ILOSC"),
                                    parser.getAttributeValue("", "CENA"),
                                    parser.getAttributeValue("", "UPUST"),
                                    parser.getAttributeValue("", "SYMBOL_JED"),
                                    parser.getAttributeValue("", "ILOSC_ZREAL"),
                                    parser.getAttributeValue("", "DATA_PLANOWANA"),
                                    parser.getAttributeValue("", "SYMBOL_TOWARU"),
                                    parser.getAttributeValue("", "NAZWA_TOWARU"),
                                    parser.getAttributeValue("", "STAWKA_VAT"),
                                    parser.getAttributeValue("", "TERMIN_ODBIORU"),
                                    parser.getAttributeValue("", "ID_GRUPY_CEN"),
                                    parser.getAttributeValue("", "CENA_PO_UPUSCIE"),
                                    BigDecimal.ZERO,
                                    BigDecimal.ZERO

                            );
                            // ILOSC_ZAM is set to the ordered quantity minus the fulfilled
                            // quantity, for example ILOSC 10 and ILOSC_ZREAL 4 give 6.
                            BigDecimal ilosc_zam=Tools.stringToBigDecimal(poz.ILOSC);
                            BigDecimal ilosc_zreal=Tools.stringToBigDecimal(poz.ILOSC_ZREAL);
                            poz.ILOSC_ZAM=ilosc_zam.subtract(ilosc_zreal);
                            // A line is stored only if a header row came before it; otherwise it
                            // is built but not added to any item.
                            if (zam != null)
                                zam.POZYCJE.add(poz);
                        }

                    }

                    if (name.equals("PRZ_T")) {
                        // ILOSC_ZAM here is parsed with the BigDecimal constructor, so a missing
                        // or non-numeric value throws and ends readFeed.
                        idTowaru = parser.getAttributeValue("", "ID_TOWARU");
                        iloscZam= new BigDecimal(parser.getAttributeValue("", "ILOSC_ZAM"));
                        // lp restarts for each PRZ_T, numbering the MWS_RP entries that follow it
                        // from 1.
                        lp=0;
                        // The matching line, if there is one, takes the PRZ_T quantity in place of
                        // the computed remainder, for example 6 becomes 5 when ILOSC_ZAM is 5; an
                        // unmatched id changes no line.
                        poz=zam.findPOZ(idTowaru);
                        if (poz!=null) {
                            poz.ILOSC_ZAM=iloscZam;
                        }
                    }

                    // Batch values are held for the following MWS_RP entries and are not cleared
                    // on a new PRZ_T, so an MWS_RP without its own preceding PARTIA reuses the
                    // last values read.
                    if (name.equals("PARTIA")) {
                        altDokPoz=parser.getAttributeValue("", "ALT_DOK_POZ");
                        nrSerii=parser.getAttributeValue("", "NUMER_SERII");
                    }
                    if (name.equals("MWS_RP")) {
                        lp++;
                            // Each PAR combines the current product id, the batch values and lp
                            // with this element's own attributes; two MWS_RP entries after one
                            // PRZ_T get lp 1 and 2.
                            par = new ZamowienieOdOdbiorcyPobierzResultItem.PAR(
                                    0,
                                    lp,
                                    idTowaru,
                                    altDokPoz,
                                    nrSerii,
                                    parser.getAttributeValue("", "ID_MSC_SKLAD"),
                                    parser.getAttributeValue("", "ADRES_MWS"),
                                    parser.getAttributeValue("", "MWS_ILOSC"),
                                    parser.getAttributeValue("", "ILOSC_DO_WYDANIA")
                            );
                        // PAR entries go into a single list on the item rather than into a POZ.
                        if (zam!=null)
                            zam.PARTIE.add(par);
                    }

                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        // Returns the parser itself, with the items passed to addItem during the walk.
        return this;
    }

}
