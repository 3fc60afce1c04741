package pl.quarotra.imm.ws_helpers.IMMSerwer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.DokKontrolImportSelItem;
import pl.quarotra.imm.model.TowarDaneEtykiety;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.ws_helpers.DokPrzKontrolListaXMLParser;
import pl.quarotra.imm.ws_helpers.DokPrzKontrolPobierzXMLParser;
import pl.quarotra.imm.ws_helpers.DokWydKontrolListaXMLParser;
import pl.quarotra.imm.ws_helpers.DokWydKontrolPobierzXMLParser;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.KHSerwerWynik;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class WSIMMSerwerClient extends HelperObjectBase {
    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

    /**
     * Label templates from the server, kept both as an array in reply order and as a map by
     * SYMBOL.
     */
    public static class TowarySzablonyEtykietListaResult extends BaseIMMSerwerRESTResult {
        public static class SzablonEtykiety
        {
            @SerializedName("symbol")
            public String SYMBOL;
            @SerializedName("opis")
            public String OPIS;
            /**
             * Gson also accepts the "_pix" key names, so either form of the server reply fills the
             * same fields.
             */
            @SerializedName(value = "szerokosc", alternate = {"szerokosc_pix"})
            public Integer SZEROKOSC;
            @SerializedName(value = "wysokosc", alternate = {"wysokosc_pix"})
            public Integer WYSOKOSC;

            public SzablonEtykiety(String symbol, String opis, Integer szerokosc, Integer wysokosc)
            {
                SYMBOL = symbol; OPIS = opis; SZEROKOSC = szerokosc; WYSOKOSC = wysokosc;
            }
        }
        public SzablonEtykiety[] szablony_arr;
        public HashMap<String, SzablonEtykiety> szablony_map;

        @Override
        protected void onParsowanieWyniku() {
            Gson gson = new Gson();

            JsonObject obj = getJSON().getAsJsonObject();

            JsonArray szablony_j_arr = obj.getAsJsonArray("szablony");

            // With no "szablony" array, Gson returns null here and the map below stays empty.
            szablony_arr = gson.fromJson(szablony_j_arr, SzablonEtykiety[].class);

            szablony_map = new HashMap<String, SzablonEtykiety>();

            // The map is keyed by SYMBOL. With duplicate symbols the later template wins in the
            // map, while the array keeps both.
            if ( szablony_arr != null )
                for (SzablonEtykiety szabl : szablony_arr)
                    szablony_map.put(szabl.SYMBOL, szabl);
        }
    }

    public static class ZmianaCenyResult extends BaseIMMSerwerRESTResult {

        public BigDecimal NowaCena;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            Gson gson = new Gson();

            JsonObject obj = getJSON().getAsJsonObject();
            // A missing "nowa_cena" is read as "0", so NowaCena is never left unset by a short
            // reply.
            String nowa_cena = obj.has( "nowa_cena" ) ? obj.get("nowa_cena").getAsString() : "0";
            NowaCena = BigDecUtils.Nowy2MPP(nowa_cena, true);
        }
    }

    public static class TowarZlecWydrukEtykietyParams extends BaseWSParams {

        public final String ID_TOWARU;
        /**
         * The id is inserted into the JSON text as given.
         */
        public TowarZlecWydrukEtykietyParams(String id_towaru)
        {
            super();
            ID_TOWARU = id_towaru;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws IOException
        {
            props.add(PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID_TOWARU\":\"" + ID_TOWARU + "\"}"));
        }
    }
    public static class TowarEtykietaBMPZwrocParams extends BaseWSParams{
        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) {
            Gson gson = new Gson();

            // Settings are read each time the properties are built, so changes to the preferences
            // apply to the next request. szablon must be non-null, because its SYMBOL is read.
            TowarDaneEtykiety towar = TowarDaneEtykiety.TowarDaneEtykietyFromTowarEx(this.towar_info);
            towar.WALUTA = AplikacjaIMag.getInstance().getSharedPrefsParamString(
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_iot_Symbol_waluty_key),
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_iot_Symbol_waluty_def) );
            towar.SZABLON = szablon.SYMBOL;
            towar.SZEROKOSC_BMP = Tools.getInteger(AplikacjaIMag.getInstance().getSharedPrefsParamString(
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Szerokosc_papieru_key),
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Szerokosc_papieru_def)));
            // NO_STRETCH is set only when the flag is on. Otherwise it keeps whatever value
            // TowarDaneEtykiety gives it.
            if ( NIE_SKALUJ_ETYKIETY_W_WEBSERWISIE )
                towar.NO_STRETCH = 1;
            towar.DATA_WYDRUKU = Tools.getInteger( AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Data_wydruku_key),
                    AplikacjaIMag.getInstance().getResources().getBoolean(R.bool.konf_dm_Data_wydruku_def)) );

            // The whole label object goes as one JSON string in "parametry_json".
            String gson_out = gson.toJson( gson.toJsonTree(towar, TowarDaneEtykiety.class));
            props.add( PropertyInfoExt.createPropertyInfoExt("parametry_json", gson_out) );
        }

        public final TowarInfoZwrocResultEx towar_info;
        public final TowarySzablonyEtykietListaResult.SzablonEtykiety szablon;
        public final boolean NIE_SKALUJ_ETYKIETY_W_WEBSERWISIE;
        public TowarEtykietaBMPZwrocParams(
                TowarInfoZwrocResultEx towar_info
                , TowarySzablonyEtykietListaResult.SzablonEtykiety szablon
                , boolean NIE_SKALUJ_ETYKIETY_W_WEBSERWISIE
        )
        {
            this.towar_info = towar_info;
            this.szablon = szablon;
            this.NIE_SKALUJ_ETYKIETY_W_WEBSERWISIE = NIE_SKALUJ_ETYKIETY_W_WEBSERWISIE;
        }
    }
    /**
     * Label image reply: the body is raw image bytes rather than JSON, so onParsowanieWyniku has
     * nothing to do.
     */
    public static class TowarEtykietaBMPZwrocResult extends BaseIMMSerwerRESTResult {
        public Bitmap etykieta_bmp;
        public ByteArrayOutputStream dane_bitmapy;

        /**
         * Copies until read returns -1 and returns the number of bytes written. The count is an
         * int.
         */
        public static int copyAllBytes(InputStream in, OutputStream out) throws IOException {
            final byte[] buffer = new byte[8192];
            int count = 0;
            for (int n = 0; (n = in.read(buffer)) != -1; count += n) {
                out.write(buffer, 0, n);
            }
            return count;
        }

        @Override
        public void ObsluzInputStream(InputStream in) throws Exception
        {
            // A failed call goes to the base handler, so only a successful response is read as
            // image bytes.
            if ( ! this.ok )
            {
                super.ObsluzInputStream(in); return;
            }

            // The buffer is created before the null check, so dane_bitmapy is never null after a
            // successful call. With no stream, etykieta_bmp stays null.
            dane_bitmapy = new ByteArrayOutputStream();

            if ( in == null ) return;

            copyAllBytes(in, dane_bitmapy);

            dane_bitmapy.close();

            final byte[] out_array = dane_bitmapy.toByteArray();
            // BitmapFactory returns null for bytes it cannot decode. The raw bytes stay in
            // dane_bitmapy either way.
            etykieta_bmp = BitmapFactory.decodeByteArray(out_array, 0, out_array.length);
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {
        }

    }

    public static class DokMagDodajResult extends BaseIMMSerwerRESTResult {
        public KHSerwerWynik rezultat;

        @Override
        public void ParsujWynik()
        {
            // Parses only a successful, non-empty body. In every other case rezultat stays null,
            // so callers must check it.
            if ( ok && resp_body != null && resp_body.length() != 0 )
            {
                String komunikat_def = null;
                parse_error = null;
                UzytkiLog.LOGD(WSIMMSerwerClient.TAG, ",:ParsujWynik:" + resp_body.toString());
                try
                {
                    JsonElement wynik = getJSON();
                    if ( wynik != null )
                    {
                        JsonObject obj = wynik.getAsJsonObject();
                        // A missing "return" becomes -1 and a missing "komunikat" becomes null.
                        int ret = obj.has("return") ? obj.get("return").getAsInt() : -1;
                        String kom = obj.has("komunikat") ? obj.get("komunikat").getAsString() : komunikat_def;
                        rezultat = new KHSerwerWynik(ret, kom);
                        return;
                    }
                }
                catch (Exception e)
                {
                    // On a parse failure only the message is kept, and rezultat is left as it was.
                    parse_error = e.getMessage();
                }
            }
        }
    }

    public static class KompletDekompletDodajResult extends BaseIMMSerwerRESTResult {
        public KHSerwerWynik rezultat;

        @Override
        public void ParsujWynik()
        {
            // Same rules as DokMagDodajResult: rezultat is set only from a successful, non-empty
            // JSON body. A missing "return" gives -1.
            if ( ok && resp_body != null && resp_body.length() != 0 )
            {
                String komunikat_def = null;
                parse_error = null;
                UzytkiLog.LOGD(WSIMMSerwerClient.TAG, ":ParsujWynik:" + resp_body.toString());
                try
                {
                    JsonElement wynik = getJSON();
                    if ( wynik != null )
                    {
                        JsonObject obj = wynik.getAsJsonObject();
                        int ret = obj.has("return") ? obj.get("return").getAsInt() : -1;
                        String kom = obj.has("komunikat") ? obj.get("komunikat").getAsString() : komunikat_def;
                        rezultat = new KHSerwerWynik(ret, kom);
                        return;
                    }
                }
                catch (Exception e)
                {
                    parse_error = e.getMessage();
                }
            }
        }
    }

    public static class KompletacjaWSParams extends BaseWSParams {

        String KOMPLETACJA = "KOMPLETACJA";
        String ID_ZEWN = "ID_ZEWN";
        String ID_KOMPLETU = "ID_KOMPLETU";
        String ALT_DOK_MAG = "ALT_DOK_MAG";
        String ILOSC = "ILOSC";
        String ID_MAGAZYNU_SKLADNIKOW = "ID_MAGAZYNU_SKLADNIKOW";
        String ID_MAGAZYNU_KOMPLETU = "ID_MAGAZYNU_KOMPLETU";
        String OPERATOR_NAME = "OPERATOR_NAME";
        String NUMER_SERII = "NUMER_SERII";

        public final Kompletacja kompletacja;

        public KompletacjaWSParams(Kompletacja kompletacja)
        {
            this.kompletacja = kompletacja;
        }

        private String StworzXML() throws Exception
        {
            // Refuses to build the request for a record already marked as sent, so the same kit
            // assembly is not posted twice.
            if (kompletacja.CZY_WYSLANO_DO_IHURT)
                throw new Exception("Kompletacja została już wysłana!");

            XmlSerializer xml = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xml.setOutput(writer);

            xml.startTag("", KOMPLETACJA);
            xml.attribute("", ID_ZEWN, kompletacja.NR_DOKUMENTU);
            xml.attribute("", ID_KOMPLETU, kompletacja.ID_TOWARU);
            xml.attribute("", ALT_DOK_MAG, kompletacja.ALT_DOK_MAG);
            // ILOSC and ID_UZYTKOWNIKA are converted with toString, so both must be non-null.
            xml.attribute("", ILOSC, kompletacja.ILOSC.toString());
            xml.attribute("", ID_MAGAZYNU_SKLADNIKOW, kompletacja.ID_MAGAZYNU_SKLADNIKOW);
            xml.attribute("", ID_MAGAZYNU_KOMPLETU, kompletacja.ID_MAGAZYNU_KOMPLETU);
            xml.attribute("", OPERATOR_NAME, kompletacja.ID_UZYTKOWNIKA.toString());
            xml.attribute("", NUMER_SERII, kompletacja.NR_SERII);
            xml.endTag("", KOMPLETACJA);

            xml.endDocument();
            // startDocument is never called, so the serializer writes no declaration. The prolog
            // is prepended here instead, followed by CRLF.
            return "<?xml version='1.0' ?>\r\n" + writer.toString();
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws Exception {
            props.add( createPropertyInfoExt("dane_we", StworzXML()) );
            // "komunikat" is always sent as an empty string alongside the input XML.
            props.add( createPropertyInfoExt("komunikat", "") );
        }
    }

    public static class DekompletacjaWSParams extends BaseWSParams {

        public DekompletacjaWSParams(Dekompletacja dekompletacja, List<AbstractMap.SimpleEntry<String,String>> informacje_powiazane)
        {
            this.dekompletacja = dekompletacja;
            this.informacjePowiazane = informacje_powiazane;
        }

        public final Dekompletacja dekompletacja;
        private final List<AbstractMap.SimpleEntry<String,String>> informacjePowiazane;

        String DEKOMPLETACJA = "DEKOMPLETACJA";//;<DEKOMPLETACJA ID_MAGAZYNU="" ID_ZEWN="" ID_KOMPLETU="222" ALT_DOK_MAG="" ILOSC="1" OPERATOR_NAME="xxx" PRZENOS="T" />

        String ID_MAGAZYNU = "ID_MAGAZYNU";
        String ID_ZEWN = "ID_ZEWN";
        String ID_KOMPLETU = "ID_KOMPLETU";
        String ALT_DOK_MAG = "ALT_DOK_MAG";
        String ILOSC = "ILOSC";
        String OPERATOR_NAME = "OPERATOR_NAME";
        String INFORMACJE_POWIAZANE = "INFORMACJE_POWIAZANE";
        String Description = "Description";
        String Value = "Value";

        private String StworzXML() throws Exception
        {
            // A disassembly already marked as sent is rejected before any XML is written.
            if (dekompletacja.CZY_WYSLANO_DO_IHURT)
                throw new Exception("Dekompletacja została już wysłana!");

            XmlSerializer xml = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xml.setOutput(writer);

            xml.startTag("", DEKOMPLETACJA);
            xml.attribute("", ID_MAGAZYNU, dekompletacja.ID_MAGAZYNU);
            xml.attribute("", ID_ZEWN, dekompletacja.NR_DOKUMENTU);
            xml.attribute("", ID_KOMPLETU, dekompletacja.ID_TOWARU);
            xml.attribute("", ALT_DOK_MAG, dekompletacja.ALT_DOK_MAG);
            xml.attribute("", ILOSC, dekompletacja.ILOSC.toString());
            xml.attribute("", OPERATOR_NAME, dekompletacja.KOD_KRESKOWY);

            // The INFORMACJE_POWIAZANE element appears only when a list was given. An empty list
            // still produces the element, just with no children.
            if (informacjePowiazane != null)
            {
                xml.startTag("", INFORMACJE_POWIAZANE);
                // Each pair is written as a Description element followed by a Value element, so
                // keys and values are matched only by their order.
                for (AbstractMap.SimpleEntry<String,String> para : informacjePowiazane)
                {
                    xml.startTag("", Description).text(para.getKey()).endTag("", Description);
                    xml.startTag("", Value).text(para.getValue()).endTag("", Value);
                }

                xml.endTag("", INFORMACJE_POWIAZANE);
            }

            xml.endTag("", DEKOMPLETACJA);

            // endDocument closes any open tags and flushes to the writer before its text is read.
            xml.endDocument();
            return "<?xml version='1.0' ?>\r\n" + writer.toString();
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws Exception {
            props.add( createPropertyInfoExt("dane_we", StworzXML()) );
        }
    }

    public static class DokKontrolListaWSResult extends BaseIMMSerwerRESTResult{

        public DokKontrolListaWSParams parametry_wywolania;

        public DokKontrolListaWSResult(DokKontrolListaWSParams parametry_wywolania)
        {
            super();
            this.parametry_wywolania = parametry_wywolania;
        }
        public List<DokKontrolPobierzWSResultItem> lista_dok_do_kontroli;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // OPERACJA picks the parser: "P" and "W" use different XML formats. Any other value
            // leaves lista_dok_do_kontroli null.
            if (parametry_wywolania.OPERACJA.equals("P"))
            {
                lista_dok_do_kontroli = new DokPrzKontrolListaXMLParser().Parse(resp_body.toString()).getItems();
            }
            if (parametry_wywolania.OPERACJA.equals("W"))
            {
                lista_dok_do_kontroli = new DokWydKontrolListaXMLParser().Parse(resp_body.toString()).getItems();
            }
        }
    }

    public static class DokKontrolListaWSParams extends BaseWSParams {

        public String OPERACJA;
        public String KOD_KRESKOWY;
        public String SYMBOL_KWITU;
        public String NR_DOK_ZEWN;
        public String KTH_SKROT_SZUKANY;
        public String KTH_NAZWA_PELNA_SZUKANA;
        public String ID_MAGAZYNU;

        public DokKontrolListaWSParams(String operacja, String kod_kreskowy, String symbol_kwitu, String nr_dok_zewn
                , String kth_skrot_szukany, String kth_nazwa_pelna_szukana, String id_magazynu)
        {
            OPERACJA = operacja;
            KOD_KRESKOWY = kod_kreskowy;
            SYMBOL_KWITU = symbol_kwitu;
            NR_DOK_ZEWN = nr_dok_zewn;
            KTH_SKROT_SZUKANY = kth_skrot_szukany;
            KTH_NAZWA_PELNA_SZUKANA = kth_nazwa_pelna_szukana;
            ID_MAGAZYNU = id_magazynu;
        }

        // Only non-empty filters are sent; values are escaped so they cannot break the XML
        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props)
        {
            StringBuffer parametry = new StringBuffer("<PARAMETRY>");
            // OPERACJA must be non-null. CZY_TMP=T is sent only for "P" requests.
            if (OPERACJA.equals("P"))
                parametry.append(String.format("<CZY_TMP>%s</CZY_TMP>", "T"));
            if (!TextUtils.isEmpty(KOD_KRESKOWY))
                parametry.append(String.format("<KOD_KRESKOWY>%s</KOD_KRESKOWY>", TextUtils.htmlEncode(KOD_KRESKOWY)));
            if (!TextUtils.isEmpty(SYMBOL_KWITU))
                parametry.append(String.format("<SYMBOL_KWITU>%s</SYMBOL_KWITU>", TextUtils.htmlEncode(SYMBOL_KWITU)));
            if (!TextUtils.isEmpty(NR_DOK_ZEWN))
                parametry.append(String.format("<NR_DOK_ZEWN>%s</NR_DOK_ZEWN>", TextUtils.htmlEncode(NR_DOK_ZEWN)));
            if (!TextUtils.isEmpty(KTH_SKROT_SZUKANY))
                parametry.append(String.format("<KTH_SKROT>%s</KTH_SKROT>", TextUtils.htmlEncode(KTH_SKROT_SZUKANY)));
            if (!TextUtils.isEmpty(KTH_NAZWA_PELNA_SZUKANA))
                parametry.append(String.format("<KTH_NAZWA_PELNA>%s</KTH_NAZWA_PELNA>", TextUtils.htmlEncode(KTH_NAZWA_PELNA_SZUKANA)));
            if (!TextUtils.isEmpty(ID_MAGAZYNU))
                parametry.append(String.format("<ID_MAGAZYNU>%s</ID_MAGAZYNU>", TextUtils.htmlEncode(ID_MAGAZYNU)));
            props.add(PropertyInfoExt.createPropertyInfoExt("parametry", parametry.append("</PARAMETRY>")));
        }
    }

    public static class DokKontrolPobierzWSResult extends BaseIMMSerwerRESTResult{

        public DokKontolPobierzWSParams params;

        public DokKontrolPobierzWSResult(DokKontolPobierzWSParams params)
        {
            super();
            this.params = params;
        }

        public List<DokKontrolPobierzWSResultItem> doks_do_kontroli;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // Same dispatch as the list call. An operacja other than "P" or "W" leaves
            // doks_do_kontroli null.
            if (params.operacja.equals("P"))
            {
                doks_do_kontroli = new DokPrzKontrolPobierzXMLParser().Parse(resp_body.toString()).getItems();
            }
            if (params.operacja.equals("W"))
            {
                doks_do_kontroli = new DokWydKontrolPobierzXMLParser().Parse(resp_body.toString()).getItems();
            }
        }
    }

    /**
     * Holds the chosen documents and options for the fetch. DokKontrolPobierzWSResult reads
     * operacja from it to choose the parser.
     */
    public static class DokKontolPobierzWSParams extends BaseWSParams {

        public List<DokKontrolImportSelItem> dokumenty;
        public String operacja;
        public boolean grupowaniePozycji;

        public DokKontolPobierzWSParams(String operacja, List<DokKontrolImportSelItem> dokumenty, boolean grupowaniePozycji)
        {
            this.dokumenty = dokumenty;
            this.operacja = operacja;
            this.grupowaniePozycji = grupowaniePozycji;
        }
    }
}
