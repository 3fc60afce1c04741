/*
 * Parses one XML document describing a single product into one ProductDetails and stores it
 * through addItem. It steps through pull-parser events until END_DOCUMENT and acts only on start
 * tags it recognises, reading their attributes with readAttribute. TOW fills the scalar fields,
 * each repeated child tag appends one entry to its matching list, and OSTATNIE_WYDANIE and
 * ANALIZA_SPRZEDAZY each set a single ReportLine. A ParseException aborts the whole parse, while
 * any other exception only skips the rest of the current tag.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public final class ProductDetailsXmlReader extends BasketXmlReader {
    /**
     * Attribute names of the TOW element. KEY_PRICE is also read by HZC, and KEY_PRICE_TYPE and
     * KEY_MARGIN are also read by CENA.
     */
    private static final String KEY_PRODUCT_ID = "ID_TOWARU";
    private static final String KEY_PRODUCT_SYMBOL = "SYMBOL_TOWARU";
    private static final String KEY_PRODUCT_NAME = "NAZWA_TOWARU";
    private static final String KEY_FISCAL_NAME = "NAZWA_FISKALANA";
    private static final String KEY_UNIT_SYMBOL = "SYMBOL_JEDNOSTKI_EWIDENCYJNEJ";
    private static final String KEY_VAT_RATE = "STAWKA_VAT_SPRZEDAZY";
    private static final String KEY_CREATED_DATE = "DATA_UTWORZENIA";
    private static final String KEY_MODIFIED_DATE = "DATA_MODYFIKACJI";
    private static final String KEY_WEIGHT = "WAGA";
    private static final String KEY_STATUS = "STATUS_TOWARU";
    private static final String KEY_PRICE = "CENA";
    private static final String KEY_PURCHASE_PRICE = "CENA_ZAKUPU";
    private static final String KEY_MARGIN = "MARZA";
    private static final String KEY_PRICE_TYPE = "CENNIK_BRUTTO_NETTO";
    private static final String KEY_SU_UNIT_SYMBOL = "SYMBOL_JEDNOSTKI_SI";
    private static final String KEY_PRICE_PER_SU = "CENA_ZA_JEDNOSTKE_SI";
    private static final String KEY_PREV_PRICE = "CENA_POPRZEDNIA";
    private static final String KEY_CURRENT_STOCK = "AKT_STAN_MAG";
    private static final String KEY_ROUNDED_QTY = "ILOSC_ZAREZ";
    private static final String KEY_WAREHOUSE_ID = "ID_MAGAZYNU";
    private static final String KEY_EXT_STOCK = "STAN_MAG_ZEWN";

    /**
     * KEY_BARCODE is shared by TOW and DODATKOWY_KOD_KRESKOWY; KEY_DOMESTIC_MS is read only when
     * the branch preference is set.
     */
    private static final String KEY_BARCODE = "KOD_KRESKOWY";
    private static final String KEY_BARCODE_TYPE = "KOD_KRESKOWY_TYP";
    private static final String KEY_DOMESTIC_MS = "DOM_MS_ADRES";

    /**
     * KEY_ENTRY_TYPE is read by DODATKOWY_KOD_KRESKOWY; the other four belong to CENA elements.
     */
    private static final String KEY_ENTRY_TYPE = "TYP";
    private static final String KEY_NET_PRICE = "CENA_NETTO";
    private static final String KEY_GROSS_PRICE = "CENA_BRUTTO";
    private static final String KEY_BRANCH_PRICE_LIST = "CZY_CENNIK_ODDZIALOWY";
    private static final String KEY_BASIC_PRICE_LIST = "CZY_CENNIK_PODSTAWOWY";

    @Override
    public final BasketXmlReader parseBaskets(XmlPullParser xmlpp) throws IOException, ParseException, XmlPullParserException {

        // The preference is read once per call, before the loop, and decides for every TOW element
        // whether DOM_MS_ADRES is read.
        boolean isAtLeastOneBranch = AplikacjaIMag.instance.getBooleanPref(R.string._ogolne_czyczynajakasoddzial, false);
        // clearItems runs before parsing, so after a normal return the single addItem below is
        // this call's only addition.
        clearItems();

        // Processing starts from the parser's current event instead of calling next first, so a
        // START_TAG the parser already stands on is handled too.
        int eventType = xmlpp.getEventType();

        // jeden obiekt zbiera dane ze wszystkich elementów dokumentu
        ProductDetails di = new ProductDetails();
        // All six lists are created before parsing, so the add calls below never see null, and a
        // tag type missing from the XML leaves its list empty rather than null.
        di.barcodes = new NamedItemList((byte) 6);
        di.costHistory = new NamedItemList((byte) 7);
        di.inTransit = new NamedItemList((byte) 10);
        di.priceList = new NamedItemList((byte) 5);
        di.warehouseLocations = new NamedItemList((byte) 8);
        di.defaultLocations = new NamedItemList((byte) 9);

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                try {
                    // Tag names are matched exactly and case-sensitively; unknown tags, end tags
                    // and text events fall through without effect.
                    switch (xmlpp.getName()) {
                        case "DODATKOWY_KOD_KRESKOWY": {
                            // Each entry is added only after all its attributes are read, so an
                            // exception part-way through leaves the list without that entry.
                            String barcode = (String) readAttribute(xmlpp, String.class, KEY_BARCODE);
                            String type = (String) readAttribute(xmlpp, String.class, KEY_ENTRY_TYPE);
                            BarcodeEntry nii = new BarcodeEntry();
                            nii.barcode = barcode;
                            nii.type = type;
                            di.barcodes.add(nii);
                            break;
                        }
                        case "MSC_SKLAD": {
                            // identyfikator jest odczytywany, ale nie zapisywany
                            readAttribute(xmlpp, String.class, "ID_MSC_SKLAD");
                            String address = (String) readAttribute(xmlpp, String.class, "MS_ADRES");
                            // The casts expect readAttribute to return an instance of the class
                            // passed; a mismatch raises ClassCastException, which the generic
                            // catch below logs.
                            Double quantity = (Double) readAttribute(xmlpp, Double.class, "ILOSC");
                            DetailRecord ri = new DetailRecord();
                            ri.address = address;
                            ri.quantity = quantity;
                            di.warehouseLocations.add(ri);
                            break;
                        }
                        case "TOWAR_W_DRODZE": {
                            Double quantity = (Double) readAttribute(xmlpp, Double.class, "ILOSC_POTW_JEDN_EWID");
                            // The attribute is read, but its value is not kept.
                            readAttribute(xmlpp, Boolean.class, "CZY_ZAM_DO_DOST");
                            InTransitItem dti = new InTransitItem();
                            dti.quantity = quantity;
                            di.inTransit.add(dti);
                            break;
                        }
                        // Reads the same address attribute as MSC_SKLAD, but the entries go to
                        // defaultLocations along with the CZY_DOMYSLNE flag.
                        case "MS": {
                            readAttribute(xmlpp, String.class, "ID_MSC_SKLAD");
                            String address = (String) readAttribute(xmlpp, String.class, "MS_ADRES");
                            Boolean isDefault = (Boolean) readAttribute(xmlpp, Boolean.class, "CZY_DOMYSLNE");
                            DefaultLocation ddli = new DefaultLocation();
                            ddli.address = address;
                            ddli.isDefault = isDefault;
                            di.defaultLocations.add(ddli);
                            break;
                        }
                        case "HZC": {
                            Double price = (Double) readAttribute(xmlpp, Double.class, KEY_PRICE);
                            // A date that fails to parse raises ParseException, which ends the
                            // whole parse rather than just this entry.
                            Date changeDate = (Date) readAttribute(xmlpp, Date.class, "DATA_ZMIANY");
                            CostHistoryEntry h = new CostHistoryEntry();
                            h.price = price;
                            h.changeDate = changeDate;
                            di.costHistory.add(h);
                            break;
                        }
                        case "TOW":
                            // TOW writes straight into di. If an exception interrupts it, the
                            // fields read so far stay set and the rest keep their previous values;
                            // a second TOW element overwrites the first.
                            di.productId = (String) readAttribute(xmlpp, String.class, KEY_PRODUCT_ID);
                            di.symbol = (String) readAttribute(xmlpp, String.class, KEY_PRODUCT_SYMBOL);
                            di.productName = (String) readAttribute(xmlpp, String.class, KEY_PRODUCT_NAME);
                            di.fiscalName = (String) readAttribute(xmlpp, String.class, KEY_FISCAL_NAME);
                            di.unitSymbol = (String) readAttribute(xmlpp, String.class, KEY_UNIT_SYMBOL);
                            di.vatRate = (String) readAttribute(xmlpp, String.class, KEY_VAT_RATE);
                            di.createdDate = (Date) readAttribute(xmlpp, Date.class, KEY_CREATED_DATE);
                            di.modifiedDate = (Date) readAttribute(xmlpp, Date.class, KEY_MODIFIED_DATE);
                            di.weight = (Double) readAttribute(xmlpp, Double.class, KEY_WEIGHT);
                            di.status = (String) readAttribute(xmlpp, String.class, KEY_STATUS);
                            di.price = (Double) readAttribute(xmlpp, Double.class, KEY_PRICE);
                            di.purchasePrice = (Double) readAttribute(xmlpp, Double.class, KEY_PURCHASE_PRICE);
                            di.margin = (Double) readAttribute(xmlpp, Double.class, KEY_MARGIN);
                            di.priceMode = (String) readAttribute(xmlpp, String.class, KEY_PRICE_TYPE);
                            di.siUnitSymbol = (String) readAttribute(xmlpp, String.class, KEY_SU_UNIT_SYMBOL);
                            di.pricePerSiUnit = (Double) readAttribute(xmlpp, Double.class, KEY_PRICE_PER_SU);
                            di.previousPrice = (Double) readAttribute(xmlpp, Double.class, KEY_PREV_PRICE);
                            di.currentStock = (Double) readAttribute(xmlpp, Double.class, KEY_CURRENT_STOCK);
                            di.roundedStock = (Double) readAttribute(xmlpp, Double.class, KEY_ROUNDED_QTY);
                            di.warehouseId = (String) readAttribute(xmlpp, String.class, KEY_WAREHOUSE_ID);
                            di.externalStock = (Double) readAttribute(xmlpp, Double.class, KEY_EXT_STOCK);
                            di.barcode = (String) readAttribute(xmlpp, String.class, KEY_BARCODE);
                            di.barcodeType = (String) readAttribute(xmlpp, String.class, KEY_BARCODE_TYPE);

                            // Without the branch preference, domesticMsAddress is left untouched.
                            if (isAtLeastOneBranch) {
                                di.domesticMsAddress = (String) readAttribute(xmlpp, String.class, KEY_DOMESTIC_MS);
                            }
                            break;
                        case "CENA": {
                            String priceListName = (String) readAttribute(xmlpp, String.class, "NAZWA_CENNIKA");
                            Boolean forAllProducts = (Boolean) readAttribute(xmlpp, Boolean.class, "CZY_DLA_WSZYSTKICH_TOWAROW");
                            // The price type, margin and the two price-list flags are read but not
                            // stored; only the name, the all-products flag and the net and gross
                            // prices reach the LineRecord.
                            readAttribute(xmlpp, String.class, KEY_PRICE_TYPE);
                            Double netPrice = (Double) readAttribute(xmlpp, Double.class, KEY_NET_PRICE);
                            Double grossPrice = (Double) readAttribute(xmlpp, Double.class, KEY_GROSS_PRICE);
                            readAttribute(xmlpp, Double.class, KEY_MARGIN);
                            readAttribute(xmlpp, Boolean.class, KEY_BRANCH_PRICE_LIST);
                            readAttribute(xmlpp, Boolean.class, KEY_BASIC_PRICE_LIST);
                            LineRecord pgi = new LineRecord();
                            pgi.priceListName = priceListName;
                            pgi.forAllProducts = forAllProducts;
                            pgi.netPrice = netPrice;
                            pgi.grossPrice = grossPrice;
                            di.priceList.add(pgi);
                            break;
                        }
                        case "OSTATNIE_WYDANIE": {
                            Date date = (Date) readAttribute(xmlpp, Date.class, "DATA");
                            String document = (String) readAttribute(xmlpp, String.class, "DUKUMENT");
                            Double price = (Double) readAttribute(xmlpp, Double.class, "CENA");
                            Double discount = (Double) readAttribute(xmlpp, Double.class, "UPUST");
                            Double quantity = (Double) readAttribute(xmlpp, Double.class, "ILOSC");
                            // Slot mapping for the last-issue line: first holds the document,
                            // second the date, third the price, fourth the discount and fifth the
                            // quantity. A later OSTATNIE_WYDANIE replaces an earlier one.
                            ReportLine ri = new ReportLine((byte) 4);
                            ri.second = date;
                            ri.first = document;
                            ri.third = price;
                            ri.fourth = discount;
                            ri.fifth = quantity;
                            di.lastIssue = ri;
                            break;
                        }
                        case "ANALIZA_SPRZEDAZY": {
                            Double quantity = (Double) readAttribute(xmlpp, Double.class, "ILOSC");
                            Double netValue = (Double) readAttribute(xmlpp, Double.class, "WARTOSC_SPRZED_NETTO");
                            Double grossValue = (Double) readAttribute(xmlpp, Double.class, "WARTOSC_SPRZED_BRUTTO");
                            Double marginAmount = (Double) readAttribute(xmlpp, Double.class, "MARZA_KWOTOWA");
                            Double marginPercent = (Double) readAttribute(xmlpp, Double.class, "MARZA_PROC");
                            // Unlike the last-issue line, here first holds the margin percentage
                            // and second the quantity, so readers of ReportLine must follow the
                            // mapping for each kind.
                            ReportLine ri = new ReportLine((byte) 3);
                            ri.second = quantity;
                            ri.third = netValue;
                            ri.fourth = grossValue;
                            ri.fifth = marginAmount;
                            ri.first = marginPercent;
                            di.salesAnalysis = ri;
                            break;
                        }
                        default:
                            break;
                    }
                } catch (ParseException pe) {
                    Log.e("ProductDetailsXmlReader", pe.getMessage());
                    throw pe;
                } catch (Exception e) {
                    Log.e("ProductDetailsXmlReader", e.getMessage());
                }
            }

            // next() sits outside the try, so parser and I/O errors raised while advancing
            // propagate to the caller.
            eventType = xmlpp.next();
        }

        // The object is added even when no TOW element appeared; in that case only the lists and
        // report lines carry data.
        addItem(di);

        // Returns this reader, which lets the caller chain further calls.
        return this;
    }
}
