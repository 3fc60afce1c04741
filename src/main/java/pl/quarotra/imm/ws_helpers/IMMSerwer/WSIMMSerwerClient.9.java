package pl.quarotra.imm.ws_helpers.IMMSerwer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import androidx.core.content.ContextCompat;
import com.google.gson.annotations.SerializedName;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xmlpull.v1.XmlSerializer;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyFull;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyListaResultItem;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyListaXmlParser;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyPobierzResultItem;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyPobierzXmlParser;

public class WSIMMSerwerClient extends HelperObjectBase {
   /**
     * Klasa statyczna zwracająca wynik wykonania metody IMMSerwerOKListaZOO()
     */
    public static class ZooListaResult extends BaseIMMSerwerRESTResult
    {
        public List<ZamowienieOdOdbiorcyListaResultItem> list;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // The list comes only from the response body. A body the parser rejects makes this
            // method throw.
            list = new ZamowienieOdOdbiorcyListaXmlParser().Parse(resp_body.toString()).getItems();
        }
    }

    /**
     * Klasa statyczna przechowująca parametry wywołania funkcji IMMSerwerOKListaZOO()
     */
    public static class ZooListaParams extends BaseWSParams
    {
        public final String TYP_ZAM;
        public final String ID_MAGAZYN;

        public ZooListaParams(
                String TYP_ZAM,
                String ID_MAGAZYN)
        {
            this.TYP_ZAM = TYP_ZAM;
            this.ID_MAGAZYN = ID_MAGAZYN;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws IOException {
            props.add(PropertyInfoExt.createPropertyInfoExt("TYP_ZAM", TYP_ZAM));
            props.add(PropertyInfoExt.createPropertyInfoExt("ID_MAGAZYN", ID_MAGAZYN));
        }
    }

    /**
     * Klasa statyczna zwracająca wynik wykonania metody IMMSerwerOKPobierzZOO()
     */
    public static class ZooPobierzResult extends BaseIMMSerwerRESTResult
    {
        public List<ZamowienieOdOdbiorcyPobierzResultItem> list;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            list = new ZamowienieOdOdbiorcyPobierzXmlParser().Parse(resp_body.toString()).getItems();
        }
    }

    /**
     * Klasa statyczna przechowująca parametry wywołania funkcji IMMSerwerOKPobierzZOO()
     */
    public static class ZooPobierzParams extends BaseWSParams
    {
        public final String ALT_ZAM;

        public ZooPobierzParams(String ALT_ZAM)
        {
            this.ALT_ZAM = ALT_ZAM;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws IOException {
            props.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", ALT_ZAM));
        }
    }

    /**
     * Klasa statyczna zwracająca wynik wykonania metody IMMSerwerOKRozpocznijZOO()
     */
    public static class ZooRozpocznijResult extends BaseIMMSerwerRESTResult
    {
        public boolean ok;
        public String error;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // Only status 200 counts as success. Any other code, including other 2xx codes, gives
            // ok false with the server's message in error.
            ok = resp_code==200;
            error = resp_message;
        }
    }
    /**
     * Klasa statyczna przechowująca parametry wywołania funkcji IMMSerwerOKRozpocznijZOO()
     */
    public static class ZooRozpocznijParams extends BaseWSParams
    {
        public final String ALT_ZAM;

        public ZooRozpocznijParams(String ALT_ZAM)
        {
            this.ALT_ZAM = ALT_ZAM;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", ALT_ZAM));
        }
    }

    /**
     * Klasa statyczna zwracająca wynik wykonania metody IMMSerwerOKZatwierdzZOO()
     */
    public static class ZooZatwierdzResult extends BaseIMMSerwerRESTResult
    {
        public boolean ok;
        public String error;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ok = resp_code==200;
            error = resp_message;
        }
    }
    /**
     * Klasa statyczna przechowująca parametry wywołania funkcji IMMSerwerOKZatwierdzZOO()
     */
    public static class ZooZatwierdzParams extends BaseWSParams
    {
        public final ZamowienieOdOdbiorcyFull zooFull;
        public final boolean czyObslugaMWSiHurt;

        public ZooZatwierdzParams(ZamowienieOdOdbiorcyFull zooFull, boolean czyObslugaMWSiHurt)
        {
            this.zooFull = zooFull;
            this.czyObslugaMWSiHurt = czyObslugaMWSiHurt;
        }

        /**
         * Tworzy XML zamówienia: nagłówek, pozycje oraz (przy obsłudze MWS) partie pozycji
         */
        private String StworzXML() throws Exception {
            XmlSerializer xs = Xml.newSerializer();
            StringWriter sw = new StringWriter();
            xs.setOutput(sw);
            // No encoding or standalone flag is passed, so the prolog carries neither.
            xs.startDocument(null,null);
            xs.startTag("","ZAMOWIENIE_ODB");
            {
                xs.startTag("","NAGLOWEK");
                {
                    xs.startTag("","row");
                    {
                        xs.attribute("","ALT_KEY_ZAM_ODB",Tools.getString(zooFull.ALT_KEY_ZAM_ODB));
                        xs.attribute("","NUMER_ZAM",Tools.getString(zooFull.NUMER_ZAM));
                        xs.attribute("","DATA_ZLOZENIA",Tools.getString(zooFull.DATA_ZLOZENIA));
                        xs.attribute("","DATA_WYSTAWIENIA",Tools.getString(zooFull.DATA_WYSTAWIENIA));
                        xs.attribute("","DATA_PLANOWANA",Tools.getString(zooFull.DATA_PLANOWANA));
                        xs.attribute("","ZLECENIODAWCA",Tools.getString(zooFull.ZLECENIODAWCA));
                        // The attribute name depends on ZLECENIODAWCA: "M" gives ID_MAGAZYNU and
                        // anything else gives ID_KONTRAHENTA. The value is ID_MAGAZYNU in both
                        // cases. ZLECENIODAWCA must be non-null here, since equals is called on it
                        // directly.
                        xs.attribute("",zooFull.ZLECENIODAWCA.equals("M")?"ID_MAGAZYNU":"ID_KONTRAHENTA",Tools.getString(zooFull.ID_MAGAZYNU));
                        xs.attribute("","ID_MAGAZYNU_REAL",Tools.getString(zooFull.ID_MAGAZYNU_REAL));
                        xs.attribute("","ID_PLATNOSCI",Tools.getString(zooFull.ID_PLATNOSCI));
                        xs.attribute("","OPIS",Tools.getString(zooFull.OPIS));
                        xs.attribute("","CZY_TMP",Tools.getString(zooFull.CZY_TMP));
                        xs.attribute("","CZY_ZREALIZOWANE",Tools.getString(zooFull.CZY_ZREALIZOWANE));
                        xs.attribute("","STATUS",Tools.getString(zooFull.STATUS));
                        xs.attribute("","CZY_LICZYC_ZADL_ODB",Tools.getString(zooFull.CZY_LICZYC_ZADL_ODB));
                        xs.attribute("","WARTOSC",Tools.getString(zooFull.WARTOSC));
                        xs.attribute("","WARTOSC_ZREAL",Tools.getString(zooFull.WARTOSC_ZREAL));
                        xs.attribute("","WARTOSC_BRUTTO",Tools.getString(zooFull.WARTOSC_BRUTTO));
                        xs.attribute("","ZAPLACONO",Tools.getString(zooFull.ZAPLACONO));
                        xs.attribute("","STATUS_KOD",Tools.getString(zooFull.STATUS_KOD));
                        xs.attribute("","STATUS_OPIS",Tools.getString(zooFull.STATUS_OPIS));
                        xs.attribute("","WYSTAWIL",Tools.getString(zooFull.WYSTAWIL));
                        xs.attribute("","ODBIORCA_ID",Tools.getString(zooFull.ODBIORCA_ID));
                        xs.attribute("","ODBIORCA_SYMBOL",Tools.getString(zooFull.ODBIORCA_SYMBOL));
                        xs.attribute("","ODBIORCA_NAZWA_PELNA",Tools.getString(zooFull.ODBIORCA_NAZWA_PELNA));
                        xs.attribute("","ODBIORCA_ADRES_DOSTAWY",Tools.getString(zooFull.ODBIORCA_ADRES_DOSTAWY));
                        xs.attribute("","CZY_DO_WYJASNIENIA",Tools.getString(zooFull.CZY_DO_WYJASNIENIA));
                    }
                    xs.endTag("","row");
                }
                xs.endTag("","NAGLOWEK");
                xs.startTag("","POZYCJE");
                for(ZamowienieOdOdbiorcyPozycja poz: zooFull.POZYCJE) {
                    xs.startTag("", "row");
                    {
                        xs.attribute("", "ALT_ZAM_ODB_POZ", Tools.getString(poz.ALT_ZAM_ODB_POZ));
                        xs.attribute("", "ID_TOWARU", Tools.getString(poz.ID_TOWARU));
                        xs.attribute("", "SYMBOL", Tools.getString(poz.SYMBOL));
                        xs.attribute("", "KOD_KRESKOWY", Tools.getString(poz.KOD_KRESKOWY));
                        xs.attribute("", "ILOSC", Tools.getString(poz.ILOSC));
                        xs.attribute("", "CENA", Tools.getString(poz.CENA));
                        xs.attribute("", "UPUST", Tools.getString(poz.UPUST));
                        xs.attribute("", "SYMBOL_JED", Tools.getString(poz.SYMBOL_JED));
                        xs.attribute("", "ILOSC_ZREAL", Tools.getString(poz.ILOSC_ZREAL));
                        xs.attribute("", "DATA_PLANOWANA", Tools.getString(poz.DATA_PLANOWANA));
                        xs.attribute("", "SYMBOL_TOWARU", Tools.getString(poz.SYMBOL_TOWARU));
                        xs.attribute("", "NAZWA_TOWARU", Tools.getString(poz.NAZWA_TOWARU));
                        xs.attribute("", "STAWKA_VAT", Tools.getString(poz.STAWKA_VAT));
                        xs.attribute("", "TERMIN_ODBIORU", Tools.getString(poz.TERMIN_ODBIORU));
                        xs.attribute("", "ID_GRUPY_CEN", Tools.getString(poz.ID_GRUPY_CEN));
                        xs.attribute("", "CENA_PO_UPUSCIE", Tools.getString(poz.CENA_PO_UPUSCIE));
                        // Without MWS the control quantity is sent per position row. With MWS it
                        // is sent only in PARTIE_REAL_ZAM, so the server sees it in exactly one
                        // place per mode.
                        if(!czyObslugaMWSiHurt) {
                            // ILOSC_ZLICZONA must be non-null in this mode. Unlike the MWS branch,
                            // it is not defaulted to zero.
                            xs.attribute("", "ILOSC_PO_KONTROLI", poz.ILOSC_ZLICZONA.toPlainString());
                        }
                    }
                    xs.endTag("","row");
                }
                xs.endTag("","POZYCJE");
                // The MWS section lists positions in getPOZList order, with one PRZ_T per id. It
                // is written after POZYCJE.
                if(czyObslugaMWSiHurt) {
                    List<Long> ids_pozycji = zooFull.getPOZList();
                    xs.startTag("", "PARTIE_REAL_ZAM");
                    {
                        for (Long id_poz : ids_pozycji) {
                            // The id comes from the order's own list and find's result is used
                            // without a check. A missing position would fail on the next line.
                            ZamowienieOdOdbiorcyPozycja poz = zooFull.find(id_poz);
                            xs.startTag("", "PRZ_T");
                            {
                                xs.attribute("", "ID_TOWARU",Tools.getString(poz.ID_TOWARU));
                                // toPlainString keeps amounts free of exponent form, so 1E+2 is
                                // sent as "100". A missing ordered quantity is sent as "0".
                                xs.attribute("", "ILOSC_ZAM",(poz.ILOSC_ZAM != null ? poz.ILOSC_ZAM : BigDecimal.ZERO).toPlainString());

                                List<ZamowienieOdOdbiorcyPartia> partie = zooFull.getPARTIE(id_poz);

                                BigDecimal ilosc_po_kontroli_przrt = BigDecimal.ZERO;
                                List<String> ALT_DOK_POZ_list = new ArrayList<>();
                                // Only the first partia seen for each ALT_DOK_POZ adds its
                                // ILOSC_PO_KONTROLI to the PRZ_T total, so partie A(2), A(3), B(5)
                                // give 7, not 10. The list also keeps each ALT_DOK_POZ once, in
                                // first-seen order, and that order drives the PARTIA elements
                                // below.
                                for(ZamowienieOdOdbiorcyPartia par: partie){
                                    if(!ALT_DOK_POZ_list.contains(par.ALT_DOK_POZ)){
                                        ALT_DOK_POZ_list.add(par.ALT_DOK_POZ);
                                        if(par.ILOSC_PO_KONTROLI !=null)
                                            ilosc_po_kontroli_przrt = ilosc_po_kontroli_przrt.add(par.ILOSC_PO_KONTROLI);
                                    }
                                }
                                xs.attribute("", "ILOSC_PO_KONTROLI", ilosc_po_kontroli_przrt.toPlainString());

                                // Each distinct ALT_DOK_POZ becomes one PARTIA that sums over all
                                // partie with that key. For A(do wydania 2, kontrola 1) and A(3,
                                // 3) it writes ILOSC 5 and ILOSC_PO_KONTROLI 4. Null amounts count
                                // as zero.
                                for(String ALT_DOK_POZ: ALT_DOK_POZ_list){
                                    List<ZamowienieOdOdbiorcyPartia> par_kpl = new ArrayList<>();
                                    for(ZamowienieOdOdbiorcyPartia par: partie)
                                    {
                                        // ALT_DOK_POZ must be non-null on every partia of the
                                        // position, because equals is called on it here.
                                        if(par.ALT_DOK_POZ.equals(ALT_DOK_POZ))
                                            par_kpl.add(par);
                                    }
                                    BigDecimal ILOSC = BigDecimal.ZERO;
                                    BigDecimal ILOSC_PO_KONTROLI = BigDecimal.ZERO;
                                    String NUMER_SERII = "";
                                    for(ZamowienieOdOdbiorcyPartia par:par_kpl) {
                                        if(par.ILOSC_DO_WYDANIA !=null)
                                            ILOSC = ILOSC.add(par.ILOSC_DO_WYDANIA);
                                        if(par.ILOSC_PO_KONTROLI !=null)
                                            ILOSC_PO_KONTROLI = ILOSC_PO_KONTROLI.add(par.ILOSC_PO_KONTROLI);
                                        // NUMER_SERII ends up from the last partia in the group.
                                        // With mixed series numbers under one ALT_DOK_POZ, only
                                        // the last one is sent.
                                        NUMER_SERII = par.NUMER_SERII;
                                    }
                                    xs.startTag("","PARTIA");
                                    {
                                        xs.attribute("","ALT_DOK_POZ",ALT_DOK_POZ);
                                        xs.attribute("","NUMER_SERII",NUMER_SERII);
                                        xs.attribute("","ILOSC",ILOSC.toPlainString());
                                        xs.attribute("","ILOSC_PO_KONTROLI",ILOSC_PO_KONTROLI.toPlainString());

                                        // ILOSC_PO_KONTROLI on PRZ_T was already written above, so
                                        // this running total does not reach the XML.
                                        ilosc_po_kontroli_przrt = ilosc_po_kontroli_przrt.add(ILOSC_PO_KONTROLI);

                                        // One MWS_RP is written per source partia, so the PARTIA
                                        // totals above equal the sum of these rows'
                                        // ILOSC_PO_KONTROLI, with nulls as zero.
                                        for(ZamowienieOdOdbiorcyPartia par:par_kpl) {
                                            xs.startTag("","MWS_RP");
                                            {
                                                xs.attribute("","ID_MSC_SKLAD",Tools.getString(par.ID_MSC_SKLAD));
                                                xs.attribute("","ADRES_MWS",Tools.getString(par.ADRES_MWS));
                                                xs.attribute("","MWS_ILOSC",(par.MWS_ILOSC!=null ? par.MWS_ILOSC : BigDecimal.ZERO).toPlainString());
                                                xs.attribute("", "ILOSC_PO_KONTROLI", (par.ILOSC_PO_KONTROLI!=null ? par.ILOSC_PO_KONTROLI : BigDecimal.ZERO).toPlainString());
                                            }
                                            xs.endTag("", "MWS_RP");
                                        }
                                    }
                                    xs.endTag("","PARTIA");

                                }
                            }
                            xs.endTag("", "PRZ_T");
                        }
                    }
                    xs.endTag("", "PARTIE_REAL_ZAM");
                }
            }
            xs.endTag("","ZAMOWIENIE_ODB");
            xs.endDocument();
            return sw.toString();
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws Exception {
            // The XML is built before anything is added, so a failure while serializing leaves the
            // list unchanged.
            String xml = StworzXML();
            // ALT_ZAM is taken from the order itself, so it always matches the ALT_KEY_ZAM_ODB
            // written in the XML header.
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", zooFull.ALT_KEY_ZAM_ODB));
            list.add(PropertyInfoExt.createPropertyInfoExt("XML", xml));
        }
    }

    /**
     * Klasa statyczna zwracająca wynik wykonania metody IMMSerwerOKAnulujZOO()
     */
    public static class ZooAnulujResult extends BaseIMMSerwerRESTResult
    {
        public boolean ok;
        public String error;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ok = resp_code==200;
            error = resp_message;
        }
    }

    /**
     * Klasa statyczna przechowująca parametry wywołania procedury IMMSerwerOKAnulujZOO()
     */
    public static class ZooAnulujParams extends BaseWSParams
    {
        public final String ALT_ZAM;

        public ZooAnulujParams(String ALT_ZAM)
        {
            this.ALT_ZAM = ALT_ZAM;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", ALT_ZAM));
        }
    }

    /**
     * Klasa statyczna zwraca wynik pobrania taska ze zleceniem ZOO
     */
    public static class ZooPobierzTaskResult extends BaseIMMSerwerRESTResult
    {
        public boolean ok;
        public String error;
        /**
         * Built directly from a ready outcome, with no parsing of a response in this class.
         */
        public ZooPobierzTaskResult(Boolean ok, String error){
            this.ok = ok;
            this.error = error;
        }
    }
    /**
     * Klasa statyczna przechowująca parametry wywołania procedury Pobierz ZOO z lista taskow
     */
    public static class ZooPobierzTaskParams extends BaseWSParams
    {
        public final String TYP_ZAM;
        public final List<String> list;

        public ZooPobierzTaskParams(String TYP_ZAM, List<String> list)
        {
            this.TYP_ZAM = TYP_ZAM;
            this.list = list;
        }
    }
    /**
     * Klasa statyczna przechowująca dane o tym, czy w matce nie ma aktywene moduły IHURT
     */
    public static class AktywneModulyIHurt
    {
        /**
         * Filled from the JSON key MM_AKTYWNE_MODULY as a ";"-separated list of the module codes
         * below.
         */
        @SerializedName("MM_AKTYWNE_MODULY") public String MM_AKTYWNE_MODULY;

        public static final String ZLP      = "ZLP"; // - Zlecenia produkcyjne
        public static final String PZP      = "PZP"; // - Przyjęcie z produkcji
        public static final String MWS      = "MWS"; // - MWS
        public static final String TNW      = "TNW"; // - Tablet na Wózku
        public static final String WP       = "WP"; // - Weryfikacja Przyjęć
        public static final String DM       = "DM"; // - Dokumenty magazynowe
        public static final String ASI      = "ASI"; // - Arkusze Spisowe
        public static final String KD       = "KD"; // - Kompletacje-Dekompletacje
        public static final String TPD      = "TPD"; // - Tworzenie podawalni
        public static final String KT       = "KT"; // - Koszyki towarowe
        public static final String KW       = "KW"; // - Kontrola wydań
        public static final String PBT      = "PBT"; // - Pobierz Bazę Towarową
        public static final String IOT      = "IOT"; // - Info o towarze / Sprawdź stany
        public static final String ZOO      = "ZOO"; // - Zamowienia od odbiorcow
        public static final String ZAM      = "ZAM"; // - Zamowienia
        public static final String KP       = "KP"; // - Weryfikacja Przyjęć
        /**
         * The module list split from MM_AKTYWNE_MODULY is cached on first use. Changing
         * MM_AKTYWNE_MODULY afterwards does not refresh it while the cache is non-empty.
         */
        private String[] AKTYWNE_MODULY;

        public AktywneModulyIHurt(String MM_AKTYWNE_MODULY){
            this.MM_AKTYWNE_MODULY = MM_AKTYWNE_MODULY;
        }
        public boolean CzyAktywnyModulKontroliPrzyjec(){
            // Goods-receipt checking counts as active when either KP or WP is listed.
            return CzyAktywnyModul(KP) || CzyAktywnyModul(WP);
        }
        /**
         * A null or empty MM_AKTYWNE_MODULY means no module is active.
         */
        public boolean CzyAktywnyModul(String MODUL){
            if (!(MM_AKTYWNE_MODULY == null || MM_AKTYWNE_MODULY.isEmpty()))
            {
                if (AKTYWNE_MODULY == null || AKTYWNE_MODULY.length==0)
                    AKTYWNE_MODULY = MM_AKTYWNE_MODULY.split(";");
                // Matching is exact and case-sensitive against the split tokens.
                return Arrays.asList(AKTYWNE_MODULY).contains(MODUL);
            }
            return false;
        }
        /**
         * Returns the menu icon for a module code. Codes not listed return null, and several codes
         * share one icon, e.g. WP, KP and PZP. menu_name must be non-null, because a switch on a
         * null String throws.
         */
        public static Drawable getIcon(Context context, String menu_name)
        {
            Drawable res = null;
            switch (menu_name)
            {
                case AktywneModulyIHurt.IOT:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_informacja_o_towarze);
                    break;
                case AktywneModulyIHurt.MWS:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_przesuniecia_mws);
                    break;

                case AktywneModulyIHurt.WP:
                case AktywneModulyIHurt.KP:
                case AktywneModulyIHurt.PZP:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_weryfikacja_przyjec);
                    break;

                case AktywneModulyIHurt.DM:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_dokumenty_magazynowe);
                    break;

                case AktywneModulyIHurt.KW:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_kontrola_wydan);
                    break;

                case AktywneModulyIHurt.KT:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_koszyki_towarowe);
                    break;

                case AktywneModulyIHurt.PBT:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_pobierz_baze_towarowa);
                    break;

                case AktywneModulyIHurt.KD:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_kompletacje_dekompletacje);
                    break;

                case AktywneModulyIHurt.ASI:
                case AktywneModulyIHurt.ZLP:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_arkusze_spisowe);
                    break;

                case AktywneModulyIHurt.ZAM:
                case AktywneModulyIHurt.ZOO:
                    res = ContextCompat.getDrawable(context, R.drawable.vector_zamowienia_od_odbiorcow);
                    break;

            }

            return res;
        }
        /**
         * Returns the two-line menu label for a module code, split at "\n". An unknown code gives
         * "". Like getIcon, it throws on a null menu_name.
         */
        public static String getText(String menu_name)
        {
           String res = "";
            switch (menu_name)
            {
                case AktywneModulyIHurt.IOT:
                    res = "Informacje\no towarze";
                    break;

                case AktywneModulyIHurt.MWS:
                    res = "Przesunięcia\nMWS";
                    break;

                case AktywneModulyIHurt.WP:
                case AktywneModulyIHurt.KP:
                    res = "Weryfikacja\nprzyjęć";
                    break;

                case AktywneModulyIHurt.PZP:
                    res = "Przyjęcie\nz produkcji";
                    break;

                case AktywneModulyIHurt.DM:
                    res = "Dokumenty\nmagazynowe";
                    break;

                case AktywneModulyIHurt.KW:
                    res = "Kontrola\nwydań";
                    break;

                case AktywneModulyIHurt.KT:
                    res = "Koszyki\ntowarowe";
                    break;

                case AktywneModulyIHurt.PBT:
                    res = "Pobierz bazę\ntowarową";
                    break;

                case AktywneModulyIHurt.KD:
                    res = "Kompletacje\ndekompletacje";
                    break;

                case AktywneModulyIHurt.ASI:
                    res = "Arkusze\nspisowe";
                    break;

                case AktywneModulyIHurt.ZAM:
                    res = "Zamówienia";
                    break;


                case AktywneModulyIHurt.ZOO:
                    res = "Zamówienia\nod odbiorców";
                    break;

                case AktywneModulyIHurt.ZLP:
                    res = "Zlecenia\nprodukcyjne";
                    break;

            }

            return res;
        }

    }
}
