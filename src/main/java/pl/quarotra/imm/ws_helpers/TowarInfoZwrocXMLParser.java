/*
 * Reads one XML response into a single TowarInfoZwrocResult.TowarInfo, which becomes the parser's
 * only item. readFeed walks the pull-parser events once. A TOW element fills the scalar
 * attributes. Repeated child elements are collected into local lists, and OSTATNIE_WYDANIE and
 * ANALIZA_SPRZEDAZY each become one object; all of these are attached to the TowarInfo after
 * END_DOCUMENT. A boolean shared preference, read at the start, decides whether DOM_MS_ADRES and
 * MSC_SKLAD data are taken at all. Values are converted by the inherited parseXMLAtribute, and
 * results reach callers through the inherited clearItems and addItem.
 */
package pl.quarotra.imm.ws_helpers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

/**
 * Each readFeed call that completes adds exactly one TowarInfo. This holds even when the document
 * has no TOW element, in which case its scalar attributes keep the values the TowarInfo
 * constructor gave them.
 */
public class TowarInfoZwrocXMLParser extends BaseXMLParser<TowarInfoZwrocResult.TowarInfo> {
    private final String XML_NODE_ID_TOWARU = "ID_TOWARU";

    /**
     * Consumes events from the parser's current position up to END_DOCUMENT and returns this so
     * calls can be chained. A ParseException from attribute conversion ends the read before
     * addItem, so no item is added. XmlPullParserException and IOException from next() also
     * propagate.
     */
    @Override
    protected TowarInfoZwrocXMLParser readFeed(XmlPullParser parser) throws XmlPullParserException, IOException,
            ParseException {
        AplikacjaIMag app = AplikacjaIMag.getInstance();
        int event;
        // The flag is read once per call, so a preference change takes effect on the next parse,
        // not midway. It is false when the preference is unset.
        boolean czyObslugaMws = app.getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws, false);
        // Drops the item of any earlier call, so afterwards the parser holds only this document's
        // result.
        clearItems();

        event = parser.getEventType();
        // One TowarInfo serves the whole document. If TOW occurs more than once, each later
        // occurrence overwrites the attributes set by earlier ones, and child elements from all of
        // them accumulate into the same lists.
        TowarInfoZwrocResult.TowarInfo ti = new TowarInfoZwrocResult.TowarInfo();
        List<TowarInfoZwrocResult.DodatkowyKodyKreskowe> dodkrlist = new ArrayList<>();
        List<TowarInfoZwrocResult.HarmonogramZmianyCeny> hzclist = new ArrayList<>();
        List<TowarInfoZwrocResult.TowarWDrodze> twdlist = new ArrayList<>();
        // Unlike the three lists above, these two are the result types' own collections and are
        // handed to the TowarInfo at the end.
        TowarInfoZwrocResult.MiejsceSkladowaniaIloscLista mslist = new TowarInfoZwrocResult.MiejsceSkladowaniaIloscLista();
        TowarInfoZwrocResult.CenyTowaru ctlist = new TowarInfoZwrocResult.CenyTowaru();
        // These stay null when their element is absent; when it occurs several times, the last one
        // wins.
        TowarInfoZwrocResult.OstatnieWydanie ow = null;
        TowarInfoZwrocResult.AnalizaSprzedazy as = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    try {
                        // Names are compared exactly and case-sensitively. Any element not listed,
                        // including the root, is passed over without reading its attributes.
                        if (parser.getName().equals("TOW")) {
                            ti.setID_TOWARU(parseXMLAtribute(parser, String.class, "ID_TOWARU"));
                            ti.setSYMBOL_TOWARU(parseXMLAtribute(parser, String.class, "SYMBOL_TOWARU"));
                            ti.setNAZWA_TOWARU(parseXMLAtribute(parser, String.class, "NAZWA_TOWARU"));
                            ti.setNAZWA_FISKALANA(parseXMLAtribute(parser, String.class, "NAZWA_FISKALANA"));
                            ti.setSYMBOL_JEDNOSTKI_EWIDENCYJNEJ(parseXMLAtribute(parser, String.class, "SYMBOL_JEDNOSTKI_EWIDENCYJNEJ"));
                            ti.setSTAWKA_VAT_SPRZEDAZY(parseXMLAtribute(parser, String.class, "STAWKA_VAT_SPRZEDAZY"));
                            ti.setDATA_UTWORZENIA(parseXMLAtribute(parser, Date.class, "DATA_UTWORZENIA"));
                            ti.setDATA_MODYFIKACJI(parseXMLAtribute(parser, Date.class, "DATA_MODYFIKACJI"));

                            ti.setWAGA(parseXMLAtribute(parser, Double.class, "WAGA", ""));
                            ti.setSTATUS_TOWARU(parseXMLAtribute(parser, String.class, "STATUS_TOWARU"));
                            ti.setCENA(parseXMLAtribute(parser, Double.class, "CENA"));
                            ti.setCENA_ZAKUPU(parseXMLAtribute(parser, Double.class, "CENA_ZAKUPU"));
                            ti.setMARZA(parseXMLAtribute(parser, Double.class, "MARZA"));
                            ti.setCENNIK_BRUTTO_NETTO(parseXMLAtribute(parser, String.class, "CENNIK_BRUTTO_NETTO"));
                            ti.setSYMBOL_JEDNOSTKI_SI(parseXMLAtribute(parser, String.class, "SYMBOL_JEDNOSTKI_SI"));
                            ti.setCENA_ZA_JEDNOSTKE_SI(parseXMLAtribute(parser, Double.class, "CENA_ZA_JEDNOSTKE_SI"));
                            ti.setCENA_POPRZEDNIA(parseXMLAtribute(parser, Double.class, "CENA_POPRZEDNIA"));
                            ti.setAKT_STAN_MAG(parseXMLAtribute(parser, Double.class, "AKT_STAN_MAG"));
                            ti.setILOSC_ZAREZ(parseXMLAtribute(parser, Double.class, "ILOSC_ZAREZ"));
                            ti.setID_MAGAZYNU(parseXMLAtribute(parser, String.class, "ID_MAGAZYNU"));
                            ti.setSTAN_MAG_ZEWN(parseXMLAtribute(parser, Double.class, "STAN_MAG_ZEWN"));
                            ti.setKOD_KRESKOWY(parseXMLAtribute(parser, String.class, "KOD_KRESKOWY"));
                            ti.setKOD_KRESKOWY_TYP(parseXMLAtribute(parser, String.class, "KOD_KRESKOWY_TYP"));
                            // Without the preference, DOM_MS_ADRES is never read, and the field
                            // keeps whatever the TowarInfo constructor set.
                            if (czyObslugaMws)
                                ti.setDOM_MS_ADRES(parseXMLAtribute(parser, String.class, "DOM_MS_ADRES"));
                        } else if (parser.getName().equals("DODATKOWY_KOD_KRESKOWY")) {
                            TowarInfoZwrocResult.DodatkowyKodyKreskowe kc = new TowarInfoZwrocResult.DodatkowyKodyKreskowe();
                            kc.KOD_KRESKOWY = parseXMLAtribute(parser, String.class, "KOD_KRESKOWY");
                            // Here the type comes from the attribute TYP, not from
                            // KOD_KRESKOWY_TYP as on TOW.
                            kc.KOD_KRESKOWY_TYP = parseXMLAtribute(parser, String.class, "TYP");
                            dodkrlist.add(kc);
                        } else if (parser.getName().equals("HZC")) {
                            TowarInfoZwrocResult.HarmonogramZmianyCeny hzc = new TowarInfoZwrocResult.HarmonogramZmianyCeny();
                            hzc.CENA = parseXMLAtribute(parser, Double.class, "CENA");
                            hzc.DATA_ZMIANY = parseXMLAtribute(parser, Date.class, "DATA_ZMIANY");
                            hzclist.add(hzc);
                        } else if (parser.getName().equals("OSTATNIE_WYDANIE")) {
                            // The five attribute reads run left to right before the constructor. A
                            // ParseException in any of them therefore leaves ow at its previous
                            // value.
                            ow = new TowarInfoZwrocResult.OstatnieWydanie(
                                    parseXMLAtribute(parser, Date.class, "DATA"),
                                    parseXMLAtribute(parser, String.class, "DUKUMENT"),
                                    parseXMLAtribute(parser, Double.class, "CENA"),
                                    parseXMLAtribute(parser, Double.class, "UPUST"),
                                    parseXMLAtribute(parser, Double.class, "ILOSC"));
                        } else if (parser.getName().equals("TOWAR_W_DRODZE")) {
                            TowarInfoZwrocResult.TowarWDrodze tw = new TowarInfoZwrocResult.TowarWDrodze();
                            tw.CZY_ZAM_DO_DOST = parseXMLAtribute(parser, Boolean.class, "CZY_ZAM_DO_DOST");
                            tw.ILOSC_POTW_JEDN_EWID = parseXMLAtribute(parser, Double.class, "ILOSC_POTW_JEDN_EWID");
                            twdlist.add(tw);
                        } else if (parser.getName().equals("ANALIZA_SPRZEDAZY")) {
                            as = new TowarInfoZwrocResult.AnalizaSprzedazy(
                                    parseXMLAtribute(parser, Double.class, "ILOSC"),
                                    parseXMLAtribute(parser, Double.class, "WARTOSC_SPRZED_NETTO"),
                                    parseXMLAtribute(parser, Double.class, "WARTOSC_SPRZED_BRUTTO"),
                                    parseXMLAtribute(parser, Double.class, "MARZA_KWOTOWA"),
                                    parseXMLAtribute(parser, Double.class, "MARZA_PROC"));
                        } else if (parser.getName().equals("MSC_SKLAD")) {
                            // When the preference is off, MSC_SKLAD elements are skipped entirely
                            // and mslist stays empty.
                            if (czyObslugaMws) {
                                TowarInfoZwrocResult.MiejsceSkladowaniaIlosc ms = new TowarInfoZwrocResult.MiejsceSkladowaniaIlosc(
                                        parseXMLAtribute(parser, String.class, "ID_MSC_SKLAD"),
                                        parseXMLAtribute(parser, String.class, "MS_ADRES"),
                                        parseXMLAtribute(parser, Double.class, "ILOSC"));
                                mslist.add(ms);
                            }
                        } else if (parser.getName().equals("CENA")) {
                            TowarInfoZwrocResult.CenaTowaru cenaTowaru = new TowarInfoZwrocResult.CenaTowaru(
                                    parseXMLAtribute(parser, String.class, "NAZWA_CENNIKA"),
                                    parseXMLAtribute(parser, Boolean.class, "CZY_DLA_WSZYSTKICH_TOWAROW"),
                                    parseXMLAtribute(parser, String.class, "CENNIK_BRUTTO_NETTO"),
                                    parseXMLAtribute(parser, Double.class, "CENA_NETTO"),
                                    parseXMLAtribute(parser, Double.class, "CENA_BRUTTO"),
                                    parseXMLAtribute(parser, Double.class, "MARZA"),
                                    parseXMLAtribute(parser, Boolean.class, "CZY_CENNIK_ODDZIALOWY"),
                                    parseXMLAtribute(parser, Boolean.class, "CZY_CENNIK_PODSTAWOWY"));
                            // Price rows are added in document order.
                            ctlist.add(cenaTowaru);
                        }
                    } catch (ParseException ex) {
                        // Conversion failures are logged and then rethrown, which ends the whole
                        // read without adding an item.
                        Logger.getLogger(TowarInfoZwrocXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    } catch (Exception ex) {
                        // Any other exception is only logged, and the loop moves on to the next
                        // event. Setters already called for this element keep their values, so the
                        // TowarInfo may be partly filled.
                        Logger.getLogger(TowarInfoZwrocXMLParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // Advances to the following event. Text and end tags fall through the switch with no
            // effect.
            event = parser.next();
        }
        // Arrays keep document order. A child element that never appeared gives an empty array,
        // not null.
        ti.setDodatkoweKodyKreskowe(dodkrlist.toArray(new TowarInfoZwrocResult.DodatkowyKodyKreskowe[dodkrlist.size()]));
        ti.setHarmonogramyZmianyCen(hzclist.toArray(new TowarInfoZwrocResult.HarmonogramZmianyCeny[hzclist.size()]));
        ti.setTowaryWDrodze(twdlist.toArray(new TowarInfoZwrocResult.TowarWDrodze[twdlist.size()]));
        // The storage locations are stored as the string that
        // MiejsceSkladowaniaIloscLista.toString produces, not as the list object.
        ti.setMiejscaSkladowaniaIlosci(mslist.toString());
        ti.setCenyTowaru(ctlist);
        ti.setOW(ow);
        ti.setAS(as);

        // The item is added once, after all events, so callers never see it half built by a read
        // that completed.
        addItem(ti);
        return this;
    }

}
