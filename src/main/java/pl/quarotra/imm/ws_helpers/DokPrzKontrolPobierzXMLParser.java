/*
 * Builds full documents from the detail response. Documents, positions, barcodes and info entries
 * are nested by the order of their start tags, not by end tags. Two local references carry that
 * nesting from one event to the next: the latest Dokument and the latest Poz. Each Dokument goes
 * into the result list as soon as it is read, and later tags add to it through those references.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DokPrzKontrolPobierzXMLParser extends BaseXMLParser<DokKontrolPobierzWSResultItem> {


    /**
     * This only delegates to the base Parse, so the flow is the same as in every other parser.
     */
    @Override
    public BaseXMLParser<DokKontrolPobierzWSResultItem> Parse(String xml) throws XmlPullParserException, IOException, ParseException {
        return super.Parse(xml);
    }

    @Override
    protected DokPrzKontrolPobierzXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {

        this.clearItems();
        int eventType = parser.getEventType();
        // jeli is the most recent Dokument, and jeli_poz is the most recent Poz. Both keep their
        // values across events until another tag of the same name replaces them.
        DokKontrolPobierzWSResultItem jeli = null;
        DokKontrolPobierzWSResultItem.POZ jeli_poz = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                try {
                    String name = parser.getName();

                    // Unlike the list parsers, this one applies no defaults: OPERACJA and
                    // ID_MAGAZYNU_DEST are taken exactly as sent.
                    if (name.equals("Dokument")) {

                        jeli = new DokKontrolPobierzWSResultItem(parser.getAttributeValue("", "ALT_DOK_MAG"),
                                parser.getAttributeValue("", "NUMER"),
                                parser.getAttributeValue("", "NR_DOK_ZEWN"),//NUMER_ZEWN="NR_DOK_ZEWN"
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
                                parser.getAttributeValue("", "ID_KONTRAHENTA"),
                                parser.getAttributeValue("", "KOMENTARZ"),
                                parser.getAttributeValue("", "ZAMOWIENIE"),
                                parser.getAttributeValue("", "ADRES_DOSTAWY")

                        );
                        // The item is added before its positions are read. Because the list holds
                        // the same reference, positions appended later still show up in the
                        // result.
                        this.addItem(jeli);
                    }
                    if (name.equals("Poz")) {
                        // The DATA_WAZ attribute feeds DATA_WAZNOSCI, which the POZ constructor
                        // cuts to its date part. Arguments are positional, so ILOSC_DYSP, ILOSC
                        // and ILOSC_ZLICZONA must come before STAWKA_VAT. Each position gets its
                        // own empty lists for MWS, barcodes and INFO.
                        jeli_poz = new DokKontrolPobierzWSResultItem.POZ
                                (parser.getAttributeValue("", "LP"),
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
                                        parser.getAttributeValue("", "NUMER_SERII"),
                                        parser.getAttributeValue("", "DATA_WAZ"),
                                        new ArrayList<DokKontrolPobierzWSResultItem.MWS>(),
                                        new ArrayList<DokKontrolPobierzWSResultItem.KOD_KRESKOWY>(),
                                        new ArrayList<DokKontrolPobierzWSResultItem.INFO>()

                                );

                        // A Poz seen before any Dokument is still built and still receives its
                        // child tags, but it never reaches the result.
                        if (jeli != null)
                            jeli.POZ_LISTA.add(jeli_poz);
                    }
                    // A KOD_KRESKOWY tag is used only when some Poz has been read. A missing VAL
                    // becomes "", so barcode values are never null.
                    if (name.equals("KOD_KRESKOWY") && jeli_poz != null) {
                        String val = parser.getAttributeValue("", "VAL") ;
                        jeli_poz.KODY_KRESKOWE_LISTA.add(new DokKontrolPobierzWSResultItem.KOD_KRESKOWY(parser.getAttributeValue("", "PODSTAWOWY"),
                                parser.getAttributeValue("", "TOW_GRUPOWY"),
                                (val == null ? "" : val)));
                    }
                    // INFO entries go to the most recent Poz, and their four attributes stay null
                    // when absent.
                    if (name.equals("INFO") && jeli_poz != null) {
                        jeli_poz.INFOS_LISTA.add(new DokKontrolPobierzWSResultItem.INFO(parser.getAttributeValue("", "NAZWA_TYPU_INF"),
                                parser.getAttributeValue("", "WARTOSC"),
                                parser.getAttributeValue("", "RODZAJ_INF"),
                                parser.getAttributeValue("", "ID_TYPU_INF_POZ_PRZ")
                        ));
                    }


                } catch (Exception ex) {
                    // Unlike the list parsers, this one logs the error and goes on with the next
                    // event, so one bad tag does not abort the document.
                    Logger.getLogger(TowarInfoZwrocXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
            eventType = parser.next();
        }
        return this;

    }

}
