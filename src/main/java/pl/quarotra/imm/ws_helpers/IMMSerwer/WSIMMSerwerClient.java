/*
 * Sends form-encoded POST requests to the IMM REST server and turns the answers into typed result
 * objects. Each call method builds a list of named fields, often one JSON or XML string under a
 * key such as "parametry". It hands that list and a fresh result to WykonajMetode, which puts
 * connex first, posts to the base URL plus a path and fills the result with status and body. The
 * caller then runs ParsujWynik on the result; its onParsowanieWyniku hook or its own override
 * reads JSON through Gson or XML through the shared parsers, and stores failures in parse_error
 * instead of throwing. Dictionary downloads, the database download and the file upload bypass this
 * path and talk to UzytkiSieciowe or HttpURLConnection directly.
 */
package pl.quarotra.imm.ws_helpers.IMMSerwer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.DokKontrolImportSelItem;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.model.KoszykTPDFull;
import pl.quarotra.imm.model.KoszykTPDPoz;
import pl.quarotra.imm.model.MagazynProdukcja;
import pl.quarotra.imm.model.StanMagazynowy;
import pl.quarotra.imm.model.TowarDaneEtykiety;
import pl.quarotra.imm.model.ZlecenieProdImportSelItem;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;
import pl.quarotra.imm.model.baza_robocza.KodKreskowy;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.model.baza_robocza.ZamowienieFull;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyFull;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdJSON;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.ws_helpers.DodajKoszykTowXMLParser;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.ws_helpers.DokPrzKontrolListaXMLParser;
import pl.quarotra.imm.ws_helpers.DokPrzKontrolPobierzXMLParser;
import pl.quarotra.imm.ws_helpers.DokWydKontrolListaXMLParser;
import pl.quarotra.imm.ws_helpers.DokWydKontrolPobierzXMLParser;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ArkuszInwentDodajResult;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ArkuszSpisowyWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DodajKoszykiTowResult;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DokMagWysylanieWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.InwentaryzacjeParamsEx;
import pl.quarotra.imm.ws_helpers.KHServer.Params.KoszykiDodajWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ZasobyParametryZwrocResult;
import pl.quarotra.imm.ws_helpers.KHSerwerWynik;
import pl.quarotra.imm.ws_helpers.ListaInwetaryzacjiXMLParser;
import pl.quarotra.imm.ws_helpers.StanyMagazynoweXMLParser;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocResult;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocXMLParser;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyListaResultItem;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyListaXmlParser;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyPobierzResultItem;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyPobierzXmlParser;
import pl.quarotra.imm.ws_helpers.ZasobyParametryXMLParser;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSResult;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiSieciowe;

/**
 * REST client for the IMM server: endpoint constants, request helpers
 * and the result types that wrap each server call.
 */
public class WSIMMSerwerClient extends HelperObjectBase {
    /**
     * Log tag for this client; the nested result classes log under the same tag, so their messages
     * appear together with the calls that produced them.
     */
    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

    /**
     * Endpoint paths are relative to the REST base URL. WykonajMetode adds a slash to the base
     * only when it is missing, so a base of "h/api" and "system/info" give "h/api/system/info".
     */
    private final static String REST_SystemInfo = "system/info";
    private final static String REST_AktualizacjaInfo = "aktualizacja/info";

    /**
     * Both login-time calls send the same three fields taken from LoginWSTaskParametry; only the
     * path and the timeouts differ.
     */
    private final static String REST_UzytkAutentykuj = "uzytk/autentykuj";
    private final static String REST_UzytkKonfigUprawnienia = "uzytk/konfiguprawnienia";

    /**
     * Database download path, joined by PrzygotujKlientaHTTP2DoPobraniaBazy to URL_NEW, the base
     * URL read when this client was constructed.
     */
    private final static String NEW_REST_METODA_getdb = "getdb";

    /**
     * Dictionary endpoint; PobierzSlownik and PobierzSlownikRawQuery post to "getdata" with a
     * "dane" field that selects the data set.
     */
    public final static String REST_METHOD_getdata = "getdata";


    /**
     * Values for the "dane" field. PobierzSlownik reads the answer array from the JSON member with
     * the same name, so asking for "slmagazynow" reads the "slmagazynow" array.
     */
    public final static String REST_GETDATA_dane_konfig = "konfig";
    public final static String REST_GETDATA_dane_slmagazynow = "slmagazynow";
    public final static String REST_GETDATA_dane_sltypdokmag = "sltypdokmag";
    public final static String REST_GETDATA_dane_kthlista = "kthlista";


    /**
     * Extra key that callers can place in the parametry map of the dictionary calls; such entries
     * are copied into the POST body after the fixed fields.
     */
    public final static String REST_GETDATA_PARAM_id_kontrahenta = "id_kontrahenta";
    /**
     * Query ids for PobierzSlownikRawQuery, sent as "qryid" while "dane" is fixed to "rawquery";
     * whichever id is sent, the rows are read from the "rawquery" member.
     */
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_inf_dodatk_do_poz_przyj_wartosci = "sl_inf_dodatk_do_poz_przyj_wartosci";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_inf_dodatk_do_poz_przyj_typy = "sl_inf_dodatk_do_poz_przyj_typy";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_powody_brakow_wydan = "sl_powody_brakow_wydan";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_informacji_pow = "sl_informacji_pow";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_typow_osob = "sl_typow_osob";

    /**
     * Paths for goods documents; DokPrzDodaj and DokWydDodaj post to the same text written inline
     * and wrap the answer in KHSerwerWynik.
     */
    private final static String REST_DokPrzDodaj = "dokmag/przyjeciedodaj";
    private final static String REST_DokWydDodaj = "dokmag/wydaniedodaj";

    /**
     * The "P" control family has list, fetch and finish paths mirrored by the "W" family below;
     * DokKontrolListaWSParams and DokKontrolZakonczWSParams switch their payload on that same
     * letter.
     */
    private final static String REST_KontrolaPrzyjecDokumentyLista = "dokprzkontrol/listadokszukaj";
    private final static String REST_KontrolaPrzyjecPobierzDoKontroli = "dokprzkontrol/dokkontrolpobierz";
    private final static String REST_KontrolaPrzyjecZatwierdzZapiszKontrole = "dokprzkontrol/dokkontrolzakoncz";

    /**
     * Order-control paths; the confirm, cancel and send answers carry a numeric "result" whenever
     * the body lacks the text OK.
     */
    private final static String REST_ZamowieniaListaDoKontroli = "zamowienia/listadokontroli";
    private final static String REST_ZamowieniaPobierzDoKontroli = "zamowienia/pobierzdokontroli";
    private final static String REST_ZamowieniaWyslijPoKontroli = "zamowienia/wyslijpokontroli";
    private final static String REST_ZamowieniaPotwierdzPobranie = "zamowienia/potwierdzpobranie";
    private final static String REST_ZamowieniaAnulujPobranie = "zamowienia/anulujpobranie";

    private final static String REST_KontrolaWydanDokumentyLista = "dokwydkontrol/listadokszukaj";
    private final static String REST_KontrolaWydanPobierzDoKontroli = "dokwydkontrol/dokkontrolpobierz";
    private final static String REST_KontrolaWydanZatwierdzZapiszKontrole = "dokwydkontrol/dokkontrolzakoncz";

    private final static String REST_KompletacjaDodaj = "dokmag/kompletacjadodaj";
    private final static String REST_DekompletacjaDodaj = "dokmag/dekompletacjadodaj";

    public final static String REST_Aktualizacja_Pobierz = "aktualizacja/pobierz";

    /**
     * Public path of the label rendering call; TowarEtykietaBMPZwroc posts to the same text and
     * reads bitmap bytes rather than a text answer.
     */
    public final static String REST_Towary_ZwrocEtykiete = "towary/zwrocetykiete";
    private final static String REST_TowarySzablonyEtykietLista = "towary/szablonyetykiet";

    /**
     * Goods paths. Several take one JSON string under "parametry", while stanymag, towarzmiencene,
     * przesunnainnyms and przesunmws take plain named fields.
     */
    private final static String REST_IDETAL_AktualizujStanHandlowy = "towary/aktualizujstanhandlowy";
    private final static String REST_StanyMagZwroc = "towary/stanymag";
    private final static String REST_TowarInfoZwroc = "towary/towarinfo";
    private final static String REST_TowarPrzeniesNaInneMS = "towary/przesunnainnyms";
    private final static String REST_TowarPrzesunMWS = "towary/przesunmws";
    private final static String REST_TowarStanyMag = "towary/towarstanymag";
    private final static String REST_TowarZlecWydrukEtykiety = "towary/zlecwydruketkiety";
    private final static String REST_TowarZmienCene = "towary/towarzmiencene";
    private final static String REST_TowaryMWSInfoZwroc = "towary/mwsinfo";

    /**
     * Stock-taking paths; both of their result classes parse the body even when ok is false,
     * because neither parse guard tests it.
     */
    private final static String REST_InwentaryzacjeZwroc = "inwentaryzacje/lista";
    private final static String REST_ArkuszInwentaryzacjiDodaj = "inwentaryzacje/arkuszdodaj";

    /**
     * Basket paths. KoszykPozZmien sends new and old quantity together, DodajKoszykTow wraps
     * failures into a coded exception and KoszykTPDWyslij sends XML.
     */
    private final static String REST_DodajKoszykTow = "koszyki/dodaj";
    private final static String REST_KoszykiPobierz = "koszyki/pobierz";
    private final static String REST_KoszykiPozZmien = "koszyki/pozzmien";
    private final static String REST_KoszykiTPDZapisz = "koszykitpd/koszykzapisz";
    private final static String REST_TypyKoszykowLista = "typykoszykow/lista";

    /**
     * Production paths; each of their call methods logs failures and returns the result object
     * instead of throwing.
     */
    private final static String REST_ProdukcjaDodajWpisy = "produkcja/dodajwpisy";
    private final static String REST_ProdukcjaListaMagazynow = "produkcja/magazynylista";
    private final static String REST_ProdukcjaOperacjeLista = "produkcja/operacjelista";
    private final static String REST_ProdukcjaUtworzPrzyjecie = "produkcja/utworzprzyjecie";
    private final static String REST_ProdukcjaZlecenieSzukaj = "produkcja/zlecenieszukaj";

    private final static String REST_PrzesunieciaMWSPobierz = "przesunieciamws/pobierz";

    /**
     * Resource parameter list; its answer is parsed from XML by ZasobyParametryXMLParser.
     */
    private final static String REST_ZasobyParametryZwroc = "zasobyparametry/lista";

    /**
     * Upload path; UploadPlikDoWS joins the same text to the base URL itself instead of going
     * through WykonajMetode.
     */
    public final static String REST_upload = "upload";

    /**
     * Base URL captured once, when the client is constructed. The database download methods build
     * their addresses from it, so a base URL changed later in settings reaches them only through a
     * new client, while WykonajMetode reads the URL afresh on every call.
     */
    private final String URL_NEW = AplikacjaIMag.getInstance().getRestUrl();


    /**
     * Keeps the context in HelperObjectBase; both download preparation methods read the
     * ID_ZASOBU_PARAMETR resource key through that context field.
     */
    public WSIMMSerwerClient(Context context) {
        super(context);
    }

    /**
     * Builds the address of a method for callers that open connections themselves. The XDebug
     * parameter string is appended verbatim, so it has to carry its own "?" or "&".
     */
    public static String ZwrocPelnyAdresMetody(String metoda) throws Exception {
        boolean xdebugWlaczony = AplikacjaIMag.getInstance()
                .getSharedPrefsParamBoolean(R.string.PREF_XDEBUG_SESSION_ENABLED, false);
        String xdebugParametr = AplikacjaIMag.getInstance()
                .getSharedPrefsParamString(R.string.PREF_XDEBUG_SESSION_URL_PARAM, "");
        // the XDebug session parameter is appended only when enabled in preferences
        return ZwrocPelnyAdresMetody(metoda, xdebugWlaczony ? xdebugParametr : "");
    }

    /**
     * Joins base URL, method and raw suffix, adding a slash only when the base lacks one: base
     * "h/api", method "system/info" and suffix "?a=1" give "h/api/system/info?a=1".
     */
    public static String ZwrocPelnyAdresMetody(String metoda, String parametryUrl) throws Exception {
        String restUrl = AplikacjaIMag.getInstance().getRestUrl();
        // An empty base URL is handed to BledyObsluga.PodniesWyjatek with code 100001 before any
        // joining takes place.
        if (TextUtils.isEmpty(restUrl)) {
            BledyObsluga.PodniesWyjatek("Adres us\u0142ugi w ustawieniach jest pusty", 100001);
        }
        return (!restUrl.endsWith("/") ? restUrl.concat("/") : restUrl) + metoda + parametryUrl;
    }

    /**
     * Builds the connex value sent with every form request; it combines the stored connection
     * data, the current time, the app version and the device id through
     * DanePolaczeniaDoBazyIHurt.StworzParametrConnEX.
     */
    public static String getConnEx() {
        DanePolaczeniaDoBazyIHurt danePolaczenia = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
        String wersja = AplikacjaIMag.getInstance().getWersja("", true);
        String idUrzadzenia = AplikacjaIMag.getInstance().getIdUrzadzenia();
        // A new Date is taken on each call, so connex is rebuilt for every request rather than
        // cached on the client.
        return DanePolaczeniaDoBazyIHurt.StworzParametrConnEX(danePolaczenia, new Date(), "blekota", false,
                wersja, idUrzadzenia);
    }



    /**
     * XML stock-level result. Its ParsujWynik replaces the base one, so parsowanieCallback is
     * never consulted and a parse failure records only the exception message, without the class
     * name the base adds.
     */
    public static class StanyMagZwrocResult extends BaseIMMSerwerRESTResult {

        public List<StanMagazynowy> lista_stanow_mag; //wynik


        /**
         * Result with default fields, for callers that need a placeholder object without making a
         * call.
         */
        public static StanyMagZwrocResult getEmptyResult() {
            StanyMagZwrocResult result = new StanyMagZwrocResult();
            return result;
        }


        @Override
        public void ParsujWynik() {
            // Nothing is parsed after a failed call or an empty body, and parse_error keeps
            // whatever it held before.
            if ((!this.ok)
                    || (this.resp_body == null) || (this.resp_body.length() == 0)
                    ) {
                return;
            }

            // Cleared only once parsing is actually attempted, so an earlier error is dropped just
            // when new data is read.
            parse_error = null;
            try {

                String resp_body_val = this.resp_body.toString();

                StanyMagazynoweXMLParser xmlVRaport = new StanyMagazynoweXMLParser();
                // Parse returns the parser typed as its base, hence the cast back before reading
                // the collected items.
                xmlVRaport = (StanyMagazynoweXMLParser) xmlVRaport.Parse(resp_body_val);
                lista_stanow_mag = xmlVRaport.getItems();
            } catch (Exception ex) {
                // Any parser failure, including malformed XML, ends here and leaves
                // lista_stanow_mag at its previous value, null on a fresh result.
                parse_error = ex.getMessage();
            }
        }
    }



    /**
     * XML stock-taking list result with its own ParsujWynik, parallel to StanyMagZwrocResult.
     */
    public static class InwentaryzacjeZwrocResult extends BaseIMMSerwerRESTResult {

        public List<Inwentaryzacja> lista_inwentaryzacji; //wynik


        public static InwentaryzacjeZwrocResult getEmptyResult() {
            InwentaryzacjeZwrocResult result = new InwentaryzacjeZwrocResult();
            return result;
        }


        @Override
        public void ParsujWynik() {
            // Unlike StanyMagZwrocResult this guard does not test ok, so a non-empty body from a
            // failed call is still handed to the XML parser and a mismatch shows up in
            // parse_error.
            if ((this.resp_body == null) || (this.resp_body.length() == 0)) {
                return;
            }

            parse_error = null;
            try {

                String resp_body_val = this.resp_body.toString();

                ListaInwetaryzacjiXMLParser xmlVRaport = new ListaInwetaryzacjiXMLParser();
                xmlVRaport = (ListaInwetaryzacjiXMLParser) xmlVRaport.Parse(resp_body_val);
                lista_inwentaryzacji = xmlVRaport.getItems();
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }
        }
    }




    /**
     * Basket type list kept as the raw JSON array, so callers read the members themselves.
     */
    public static class TypyKoszykowListaResult extends BaseIMMSerwerRESTResult {

        public JsonArray TYPY_KOSZYKOW;

        @Override
        protected void onParsowanieWyniku() {
            // A body that is not a JSON object makes getAsJsonObject throw; the base ParsujWynik
            // catches it and records parse_error with this class name. A missing TYPY_KOSZYKOW
            // member leaves the field null.
            JsonObject json = this.getJSON().getAsJsonObject();
            TYPY_KOSZYKOW = json.getAsJsonArray("TYPY_KOSZYKOW");
        }
    }



    /**
     * Basket fetched by bar code for checking: the KOSZYK object becomes the header and its
     * POZYCJE array the item list.
     */
    public static class KoszykPobierzDoWeryfikacjiWSResult extends BaseIMMSerwerRESTResult {

        public KoszykDoWeryfikacji koszyk;

        @Override
        protected void onParsowanieWyniku() {
            Gson gson = new Gson();
            JsonObject json = this.getJSON().getAsJsonObject();

            // If KOSZYK is absent, koszykJson is null and the getAsJsonArray call below throws,
            // which the base ParsujWynik records in parse_error.
            JsonObject koszykJson = json.getAsJsonObject("KOSZYK");
            koszyk = gson.fromJson(koszykJson, KoszykDoWeryfikacji.class);
            JsonArray koszykPoz = koszykJson.getAsJsonArray("POZYCJE");

            // Items are deserialized from the nested array and then assigned, so koszyk.POZYCJE
            // ends up holding exactly the array read here.
            KoszykDoWeryfikacjiPoz[] itms = gson.fromJson(koszykPoz, KoszykDoWeryfikacjiPoz[].class);
            koszyk.POZYCJE = itms;

        }
    }



    /**
     * Login call: sends warehouse id, price group and resource parameter from preferences with the
     * default timeouts, then reads lista_ps through UzytkAutentykujResult.
     */
    public UzytkAutentykujResult UzytkAutentykuj(LoginWSTaskParametry logintaskparams) {
        UzytkAutentykujResult result = new UzytkAutentykujResult();

        PropertyInfoExtLista params = new PropertyInfoExtLista();

        params.DodajParametr("id_magazynu", logintaskparams.id_magazynu);
        params.DodajParametr("grupa_cen", logintaskparams.grupa_cen);
        params.DodajParametr("id_zasobu_parametr", logintaskparams.id_zasobu_parametr);

        // WykonajMetode fills result in place; parsing runs afterwards in any case, and the base
        // guard skips it when the call failed.
        WykonajMetode(REST_UzytkAutentykuj, params, false, null, result);
        result.ParsujWynik();
        return result;
    }

    /**
     * Same fields as the login call, posted to the configuration and permissions path with 10 000
     * connect and read timeouts instead of the defaults.
     */
    public UzytkIHurtKonfigUprawnieniaWSResult UzytkKonfigUprawnienia(LoginWSTaskParametry logintaskparams) {
        UzytkIHurtKonfigUprawnieniaWSResult result = new UzytkIHurtKonfigUprawnieniaWSResult();

        PropertyInfoExtLista params = new PropertyInfoExtLista();

        params.DodajParametr("id_magazynu", logintaskparams.id_magazynu);
        params.DodajParametr("grupa_cen", logintaskparams.grupa_cen);
        params.DodajParametr("id_zasobu_parametr", logintaskparams.id_zasobu_parametr);

        WykonajMetode(REST_UzytkKonfigUprawnienia, params, false, null, result, 10 * 1000, 10 * 1000);
        result.ParsujWynik();
        return result;
    }


    /**
     * Starts a database download. The request body is already written by
     * PrzygotujKlientaHTTP2DoPobraniaBazy, so this method opens the connection, checks the status
     * and hands the open connection on.
     */
    public GetResourceWSResult PobierzQrnaBaze2(GetResourceWSParams params) throws Exception {
        final String onEndpoint = NEW_REST_METODA_getdb;

        HttpURLConnection connection = PrzygotujKlientaHTTP2DoPobraniaBazy(onEndpoint, params);
        // connect() does nothing if writing the body through getOutputStream already opened the
        // connection.
        connection.connect();

        // GetResourceWSResult reads ResponseCode and ResponseMessage from the connection; those
        // are what the check below uses.
        GetResourceWSResult result = new GetResourceWSResult(connection);

        // Any status other than 200 closes the connection and throws with the server message and
        // code, e.g. "connection.getResponseMessage:Not Found (Kod HTTP:404)."
        if (result.ResponseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception("connection.getResponseMessage:" + ((result.ResponseMessage != null) ? result.ResponseMessage : "")
                    + " (Kod HTTP:" + result.ResponseCode + ").");
        }


        // On success the connection stays open, so the caller reads the data through the returned
        // result and has to disconnect when done.
        return result;
    }

    /**
     * Lists resource parameters; no fields besides connex are sent.
     */
    public ZasobyParametryListaResult ZasobyParametryZwroc() {
        ZasobyParametryListaResult result = new ZasobyParametryListaResult();
        try {
            WykonajMetode(REST_ZasobyParametryZwroc, null, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "ZasobyParametryZwroc b\u0142\u0105d:" + ex.getMessage());
            // Only unchecked exceptions can arrive here, since the called methods declare none;
            // they are logged and passed on to the caller.
            throw ex;
        }
    }

    /**
     * Fetches stock levels for several warehouses in one call, joined with semicolons: {"M1","M2"}
     * is sent as lista_mag "M1;M2".
     */
    public StanyMagZwrocResult StanyMagZwroc(String[] listaMagazynow) {
        StanyMagZwrocResult result = new StanyMagZwrocResult();
        try {
            ArrayList<BaseWSParams.PropertyInfoExt> params = new ArrayList<>();
            params.add(BaseWSParams.createPropertyInfoExt("lista_mag", TextUtils.join(";", listaMagazynow)));
            WykonajMetode(REST_StanyMagZwroc, params, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "StanyMagZwroc b\u0142\u0105d:" + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Stock of one product per warehouse. ID_TOWARU and the semicolon-joined warehouse list travel
     * as one JSON string under "parametry".
     */
    public TowarStanyMagResult TowarStanyMag(String idTowaru, String[] magazyny) {
        TowarStanyMagResult result = new TowarStanyMagResult();
        try {
            ArrayList<BaseWSParams.PropertyInfoExt> params = new ArrayList<>();
            JSONObject parametry = new JSONObject();
            parametry.put("ID_TOWARU", idTowaru);
            parametry.put("MAGAZYNY", TextUtils.join(";", magazyny));
            parametry.toString();
            params.add(BaseWSParams.createPropertyInfoExt("parametry", parametry.toString()));
            WykonajMetode(REST_TowarStanyMag, params, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "TowarStanyMag b\u0142\u0105d:" + ex.getMessage());
            // Failures, including JSON building errors, are only logged; the caller gets the
            // result as far as it was filled, with defaults if the request never ran.
            return result;
        }
    }

    /**
     * Sets the trade stock of one product; the BigDecimal goes into the JSON as a number value
     * rather than a quoted string.
     */
    public BaseIMMSerwerRESTResult AktualizujStanHandlowy(String idTowaru, BigDecimal stanHandlowy) {
        BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
        try {
            ArrayList<BaseWSParams.PropertyInfoExt> params = new ArrayList<>();
            JSONObject parametry = new JSONObject();
            parametry.put("ID_TOWARU", idTowaru);
            parametry.put("STAN_HANDLOWY", stanHandlowy);
            params.add(BaseWSParams.createPropertyInfoExt("parametry", parametry.toString()));
            WykonajMetode(REST_IDETAL_AktualizujStanHandlowy, params, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "AktualizujStanHandlowy b\u0142\u0105d:" + ex.getMessage());
            return result;
        }
    }

    /**
     * Stock-taking list; InwentaryzacjeParamsEx supplies the named fields, and failures are logged
     * while the result is still returned.
     */
    public InwentaryzacjeZwrocResult InwentaryzacjeZwroc(InwentaryzacjeParamsEx inwParams) {
        InwentaryzacjeZwrocResult result = new InwentaryzacjeZwrocResult();
        try {
            WykonajMetode(REST_InwentaryzacjeZwroc, inwParams.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "InwentaryzacjeZwroc b\u0142\u0105d:" + ex.getMessage());
            return result;
        }
    }

    /**
     * Adds a stock-taking sheet; ArkuszInwentaryzacjiDodajResult carries the sheet id and the
     * matched and unmatched counts from the answer.
     */
    public ArkuszInwentaryzacjiDodajResult ArkuszInwentaryzacjiDodaj(ArkuszSpisowyWSParams arkuszParams) {
        ArkuszInwentaryzacjiDodajResult result = new ArkuszInwentaryzacjiDodajResult();
        try {
            WykonajMetode(REST_ArkuszInwentaryzacjiDodaj, arkuszParams.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "ArkuszInwentaryzacjiDodaj b\u0142\u0105d:" + ex.getMessage());
            return result;
        }
    }

    /**
     * Basket types; sends only connex and catches every Exception, returning the result as filled
     * so far.
     */
    public TypyKoszykowListaResult TypyKoszykowLista() {
        TypyKoszykowListaResult result = new TypyKoszykowListaResult();
        try {
            WykonajMetode(REST_TypyKoszykowLista, null, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "DodajKoszykTow b\u0142\u0105d:" + ex.getMessage());
            return result;
        }
    }

    /**
     * Fetches one basket by bar code and lets exceptions reach the caller, with no logging here.
     */
    public KoszykPobierzDoWeryfikacjiWSResult KoszykPobierz(String kodKreskowy) throws Exception {
        KoszykPobierzDoWeryfikacjiWSResult result = new KoszykPobierzDoWeryfikacjiWSResult();
        ArrayList<BaseWSParams.PropertyInfoExt> params = new ArrayList<>();
        JsonObject parametry = new JsonObject();
        parametry.addProperty("KOD_KRESKOWY", kodKreskowy);
        params.add(BaseWSParams.createPropertyInfoExt("parametry", parametry.toString()));
        WykonajMetode(REST_KoszykiPobierz, params, false, null, result);
        result.ParsujWynik();
        return result;
    }



    /**
     * Login result. lista_ps maps each PunktSprzedazy by id_punktu_sprzedazy, while tablica_ps
     * keeps the array in the order received.
     */
    public static class UzytkAutentykujResult extends BaseIMMSerwerRESTResult {

        public UzytkIHurtKonfigUprawnieniaWSResult konfig_uprawnienia;

        public HashMap<String, PunktSprzedazy> lista_ps;


        public PunktSprzedazy[] tablica_ps;

        @Override
        protected void onParsowanieWyniku() {
            // The map is replaced on every parse, so entries from an earlier parse never remain.
            this.lista_ps = new HashMap<String, PunktSprzedazy>();
            Gson gson = new Gson();


            // A missing lista_ps member leaves tablica_ps null and the map empty rather than
            // failing the parse.
            JsonArray listaJson = getJSON().getAsJsonObject().getAsJsonArray("lista_ps");
            if (listaJson != null) {
                tablica_ps = gson.fromJson(listaJson, PunktSprzedazy[].class);
                if (tablica_ps != null) {
                    // Duplicate ids keep only the last entry in the map, although tablica_ps still
                    // holds every entry.
                    for (PunktSprzedazy ps : tablica_ps) {
                        this.lista_ps.put(ps.id_punktu_sprzedazy, ps);
                    }
                }
            }
        }
    }



    /**
     * Resource parameter result parsed from XML; a body the parser rejects raises inside this hook
     * and the base ParsujWynik records it in parse_error.
     */
    public static class ZasobyParametryListaResult extends BaseIMMSerwerRESTResult {
        public List<ZasobyParametryZwrocResult.ZasobyParametryLista> zasoby_parametry_lista; //wynik

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ZasobyParametryXMLParser xmlVRaport = new ZasobyParametryXMLParser();
            xmlVRaport = (ZasobyParametryXMLParser) xmlVRaport.Parse(resp_body.toString());
            zasoby_parametry_lista = xmlVRaport.getItems();
        }
    }



    /**
     * Login fields read from shared preferences once, in the constructor; later preference changes
     * need a new instance.
     */
    public static class LoginWSTaskParametry {
        public String grupa_cen;
        public String id_magazynu;
        public String id_zasobu_parametr;

        public LoginWSTaskParametry(AplikacjaIMag context) {
            grupa_cen = context.getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");
            id_magazynu = context.getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, "");
            // Each preference falls back to an empty string as its default.
            id_zasobu_parametr = context.getSharedPrefsParamString(R.string.pref_key_typ_bd, "");
        }
    }

    // REST client calls to the IMM server for baskets, orders, goods, stock locations, labels and documents.

	public static class KoszykPozEdycjaParams implements Serializable
	{
		/**
		 * Basket position edit: basket id, position id, new quantity and the quantity it replaces,
		 * serialized to JSON by KoszykPozZmien.
		 */
		public int ID_TOW_KOSZ;
		public int ID_TOW_KOSZ_POZ;
		public BigDecimal ILOSC;
		public BigDecimal ILOSC_STARA;

		/**
		 * Argument order is basket, position, new quantity, old quantity; swapping the last two
		 * would send them in reversed fields.
		 */
		public KoszykPozEdycjaParams(int akoszyk_id, int akoszyk_poz_id, BigDecimal ailosc_nowa, BigDecimal ailosc_stara) {
			this.ID_TOW_KOSZ = akoszyk_id;
			this.ID_TOW_KOSZ_POZ = akoszyk_poz_id;
			this.ILOSC = ailosc_nowa;
			this.ILOSC_STARA = ailosc_stara;
		}
	}

	/**
	 * Basket add result parsed from XML. Its own ParsujWynik skips the base guard, so the body of
	 * a failed call is parsed as well.
	 */
	public static class DodajKoszykTowResult extends BaseIMMSerwerRESTResult
	{
		public DodajKoszykiTowResult koszyk_dodaj_result;

		//region Metody parsujące wynik
		@Override
		public void ParsujWynik()
		{
			if(resp_body == null || resp_body.length() == 0) return;

			parse_error = null;
			// The raw body is logged before parsing, which shows what arrived when the XML does
			// not match the parser.
			UzytkiLog.LOGD(TAG, "DodajKoszykTowResult:ParsujWynik:" + resp_body.toString());

			try
			{
				DodajKoszykTowXMLParser parser = (DodajKoszykTowXMLParser) (new DodajKoszykTowXMLParser()).Parse(resp_body.toString());
				// Only the first parsed entry is kept as koszyk_dodaj_result.
				koszyk_dodaj_result = parser.get(0);
			}
			catch(Exception ex)
			{
				parse_error = ex.getMessage();
			}
		}

		//endregion
	}

	/**
	 * Result of sending a TPD basket; a successful status alone does not set odpowiedz, the body
	 * has to contain OK.
	 */
	public static class KoszykTPDWysylanieResult extends BaseIMMSerwerRESTResult
	{
		public boolean odpowiedz;

		@Override
		protected void onParsowanieWyniku() throws Exception
		{
			// A plain substring test: any body containing the letters OK sets odpowiedz, any other
			// body leaves it false.
			odpowiedz = resp_body.toString().contains("OK");
		}
	}

	/**
	 * Changes the quantity of one basket position. The four values travel as one JSON object under
	 * "parametry", with the ids and quantities as JSON numbers, and exceptions reach the caller.
	 */
	public BaseIMMSerwerRESTResult KoszykPozZmien(KoszykPozEdycjaParams params) throws Exception {
		BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
		ArrayList<BaseWSParams.PropertyInfoExt> listaParametrow = new ArrayList<BaseWSParams.PropertyInfoExt>();

		JsonObject parametry = new JsonObject();
		parametry.addProperty("ID_TOW_KOSZ", params.ID_TOW_KOSZ);
		parametry.addProperty("ID_TOW_KOSZ_POZ", params.ID_TOW_KOSZ_POZ);
		parametry.addProperty("ILOSC", params.ILOSC);
		parametry.addProperty("ILOSC_STARA", params.ILOSC_STARA);

		listaParametrow.add(BaseWSParams.createPropertyInfoExt("parametry", parametry.toString()));

		WykonajMetode("koszyki/pozzmien", listaParametrow, false, null, result);
		result.ParsujWynik();
		return result;
	}

	/**
	 * Adds a basket; KoszykiDodajWSParams supplies the fields and the answer is parsed from XML.
	 */
	public DodajKoszykTowResult DodajKoszykTow(KoszykiDodajWSParams params) throws Exception
	{
			DodajKoszykTowResult result = new DodajKoszykTowResult();

			try {
				WykonajMetode("koszyki/dodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
				return result;
			} catch (Exception ex) {
				UzytkiLog.LOGE(TAG, "DodajKoszykTow błąd:" + ex.getMessage());
				// Failures are logged and replaced by the exception that
				// BledyObsluga.StworzWyjatek builds from the text, code 100096 and the original
				// exception.
				throw BledyObsluga.StworzWyjatek("Problem przy wysyłaniu koszyka: ", 100096, ex);
			}
		}

	/**
	 * Sends a TPD basket as XML built by KoszykTPDWysylanieWSParams.StworzXML; exceptions,
	 * including XML building errors, reach the caller.
	 */
	public KoszykTPDWysylanieResult KoszykTPDWyslij(KoszykTPDWysylanieWSParams params) throws Exception
	{
		KoszykTPDWysylanieResult result = new KoszykTPDWysylanieResult();

		WykonajMetode("koszykitpd/koszykzapisz", params.getPropertyInfoExtList(), false, null, result);
		result.ParsujWynik();

		return result;
	}

	/**
	 * Adds no fields of its own, so the list request carries connex plus whatever BaseWSParams
	 * itself contributes.
	 */
	public static class ZamowieniaListaDoKontroliWSParams extends BaseWSParams
		{
		}

	/**
	 * Order list for control, read from the PACZKI_ZAM array of a JSON object.
	 */
	public static class ZamowieniaListaDoKontroliWSResult extends BaseIMMSerwerRESTResult
		{
			 public ZamowienieDoKontroliNaglowek[] tablica_zamowien;

			@Override
			public void ParsujWynik()
			{
				// This override does not test ok, so a JSON error body is parsed too and any
				// mismatch becomes parse_error.
				if (resp_body == null || resp_body.length() == 0) return;

				parse_error = null;

				Gson gson = new Gson();
				try
				{
				JsonObject jo = getJSON().getAsJsonObject();

				// A missing PACZKI_ZAM member makes Gson return null, leaving tablica_zamowien
				// null without an error.
				tablica_zamowien = gson.fromJson(jo.getAsJsonArray("PACZKI_ZAM"), ZamowienieDoKontroliNaglowek[].class);
			} catch (Exception ex) {
					parse_error = ex.getMessage();
				}
			}

		}

	/**
	 * Exceptions reach the caller; nothing is logged here.
	 */
	public ZamowieniaListaDoKontroliWSResult ZamowieniaListaDoKontroli(ZamowieniaListaDoKontroliWSParams params) throws Exception
		{
			ZamowieniaListaDoKontroliWSResult result = new ZamowieniaListaDoKontroliWSResult();

			WykonajMetode("zamowienia/listadokontroli", params.getPropertyInfoExtList(), false, null, result);
			result.ParsujWynik();

			return result;
		}

	/**
	 * Request for one order; the id is placed between quotes in a hand-built JSON string, so "17"
	 * is sent as {"ID":"17"}.
	 */
	public static class ZamowieniaPobierzDoKontroliWSParams extends BaseWSParams
		{
			public final String id;

			public ZamowieniaPobierzDoKontroliWSParams(String id) {
				this.id = id;
			}

			@Override
			protected void onPropertyInfoExtList(ArrayList<BaseWSParams.PropertyInfoExt> listaParametrow)
			{
				listaParametrow.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + id + "\"}"));
			}
		}

	/**
	 * The AsyncTask is handed to the result so it travels with the parsed order; the request
	 * fields do not include it.
	 */
	public ZamowieniaPobierzDoKontroliWSResult ZamowieniaPobierzDoKontroli(ZamowieniaPobierzDoKontroliWSParams params, AsyncTask asyncTask) throws Exception
	{
		ZamowieniaPobierzDoKontroliWSResult result = new ZamowieniaPobierzDoKontroliWSResult(asyncTask);

		WykonajMetode("zamowienia/pobierzdokontroli", params.getPropertyInfoExtList(), false, null, result);
		result.ParsujWynik();

		return result;
	}

	/**
	 * Confirms fetching an order, with the same hand-built JSON shape as the fetch request.
	 */
	public static class ZamowieniaPotwierdzPobranieWSParams extends BaseWSParams
		{
			public final String id;

			public ZamowieniaPotwierdzPobranieWSParams(String id) {
				this.id = id;
			}

			@Override
			protected void onPropertyInfoExtList(ArrayList<BaseWSParams.PropertyInfoExt> listaParametrow) {
				listaParametrow.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + id + "\"}"));
			}
		}

	/**
	 * Answer of the confirm call: a body containing OK leaves result null, any other body is read
	 * as JSON for its "result" code.
	 */
	public static class ZamowieniaPotwierdzPobranieWSResult extends BaseIMMSerwerRESTResult
		{
			Integer result;

			@Override
			public void ParsujWynik()
			{
				if(resp_body == null || resp_body.length() == 0) return;

				parse_error = null;

				UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

				try
				{
					// odpowiedź bez "OK" niesie kod wyniku w polu "result"
					if(!resp_body.toString().contains("OK"))
					{
						JsonObject jo = getJSON().getAsJsonObject();
						// The code is read as text and parsed with 0 passed as the fallback, so
						// {"result":"3"} gives 3.
						result = Uzytki.ParsujInt(jo.get("result").getAsString(), 0);
					}
				}
				catch(Exception ex)
				{
					parse_error = ex.getMessage();
				}
			}
		}

	/**
	 * Confirms an order fetch; every exception is logged and swallowed, so the caller inspects ok,
	 * result and parse_error instead.
	 */
	public ZamowieniaPotwierdzPobranieWSResult ZamowieniePotwierdzPobranieDoKontroli(ZamowieniaPotwierdzPobranieWSParams params)
		{
			ZamowieniaPotwierdzPobranieWSResult result = new ZamowieniaPotwierdzPobranieWSResult();

			try
			{
				WykonajMetode("zamowienia/potwierdzpobranie", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "ZamowieniePotwierdzPobranieDoKontroli błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * Same parsing as the confirm answer, applied to the cancel call.
	 */
	public static class ZamowieniaAnulujPobranieWSResult extends BaseIMMSerwerRESTResult
		{
			Integer result;

			@Override
			public void ParsujWynik()
			{
				if(resp_body == null || resp_body.length() == 0) return;

				parse_error = null;

				UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

				try
				{
					// odpowiedź bez "OK" niesie kod wyniku w polu "result"
					if(!resp_body.toString().contains("OK"))
					{
						JsonObject jo = getJSON().getAsJsonObject();
						result = Uzytki.ParsujInt(jo.get("result").getAsString(), 0);
					}
				}
				catch(Exception ex)
				{
					parse_error = ex.getMessage();
				}
			}
		}

	/**
	 * Cancels an order fetch; errors are logged and the result is returned as filled so far.
	 */
	public ZamowieniaAnulujPobranieWSResult ZamowienieAnulujPobranie(ZamowieniaAnulujPobranieWSParams params)
		{
			ZamowieniaAnulujPobranieWSResult result = new ZamowieniaAnulujPobranieWSResult();

			try
			{
				WykonajMetode("zamowienia/anulujpobranie", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "REST_ZamowieniaAnulujPobranie błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * Sends a controlled order back as JSON built by
	 * ZamowieniaWyslijPoKontroliWSParams.StworzJSON; JSON building errors are caught here as well
	 * and only logged.
	 */
	public ZamowieniaWyslijPoKontroliWSResult ZamowieniaWyslijPoKontroli(ZamowieniaWyslijPoKontroliWSParams params)
		{
			ZamowieniaWyslijPoKontroliWSResult result = new ZamowieniaWyslijPoKontroliWSResult();

			try
			{
				WykonajMetode("zamowienia/wyslijpokontroli", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "ZamowieniaWyslijPoKontroli błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * Product info lookup. The field format depends on the central system type: CzyISklep selects
	 * the JSON list, CzyIProd the line list and any other type the default list.
	 */
	public TowarInfoZwrocResultEx TowarInfoZwroc(TowarInfoZwrocWSParams params)
		{
			TowarInfoZwrocResultEx result = new TowarInfoZwrocResultEx(params);

			try
			{
				AplikacjaIMag.TypSystemuCentalnego typ = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
				if(typ.CzyISklep())
					WykonajMetode("towary/towarinfo", params.getPropertyInfoExtListJson(), false, null, result);
				else if(typ.CzyIProd())
					WykonajMetode("towary/towarinfo", params.getPropertyInfoExtListLine(), false, null, result);
				else
					WykonajMetode("towary/towarinfo", params.getPropertyInfoExtList(), false, null, result);

				// TowarInfoZwrocResultEx decides between JSON and XML answers at parse time, so
				// one parse call serves every system type.
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarInfoZwroc błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * Label template list; failures are logged and the result is returned with whatever it holds.
	 */
	public TowarySzablonyEtykietListaResult TowarySzablonyEtykietLista()
		{
			TowarySzablonyEtykietListaResult result = new TowarySzablonyEtykietListaResult();

			try
			{
				WykonajMetode("towary/szablonyetykiet", null, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarEtykietaBMPZwroc błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * MWS info for one MS_ADRES and product; the two values form one JSON object sent as
	 * "parametry".
	 */
	public BaseIMMSerwerRESTResult TowaryMWSInfoZwroc(String ms_adres, String id_towaru)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
			Gson gs = new Gson();
			// Parsing "{}" just yields an empty JsonObject to add the two properties to.
			JsonObject jparams = gs.fromJson("{}", JsonObject.class);
			jparams.addProperty("MS_ADRES", ms_adres);
			jparams.addProperty("ID_TOWARU", id_towaru);
			String sparams = gs.toJson(jparams);

			ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
			plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("parametry", sparams));
			WykonajMetode("towary/mwsinfo", plist, false, null, result);
			result.ParsujWynik();

			return result;
		}

	/**
	 * Fetches moves for an MS address in the given mode as plain fields; there is no try block, so
	 * exceptions reach the caller.
	 */
	public BaseIMMSerwerRESTResult PrzesunieciaMWSPobierz(String ms_adres, String tryb)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();

			ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
			plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ms_adres", ms_adres));
			plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("tryb", tryb));

			WykonajMetode("przesunieciamws/pobierz", plist, false, null, result);
			result.ParsujWynik();
			return result;
		}

	/**
	 * Moves a product to another MS. Booleans are sent as "1" or "0" and a null source address as
	 * an empty string; errors are logged and rethrown.
	 */
	public BaseIMMSerwerRESTResult TowarPrzeniesNaInneMS(String id_towaru, String nowy_adres_ms, String zrodlowy_adres_ms, boolean czy_przesunac, boolean czy_zmienic_domyslne_ms)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
			try{
				ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ID_TOWARU", id_towaru));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("nowy_adres_ms", nowy_adres_ms));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("zrodlowy_adres_ms", zrodlowy_adres_ms==null?"":zrodlowy_adres_ms));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("czy_przesunac", czy_przesunac?"1":"0"));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("czy_zmienic_domyslne_ms", czy_zmienic_domyslne_ms?"1":"0"));

				WykonajMetode("towary/przesunnainnyms", plist, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarPrzeniesNaInneMS błąd:" + ex.getMessage());
				throw ex;
			}
			return result;
		}

	/**
	 * Moves a quantity between two MWS; the quantity is formatted by Tools.valueToString and
	 * def_mws is sent as "1" or "0".
	 */
	public BaseIMMSerwerRESTResult PrzesunTowarMWS(String id_towaru, String src_mws, String dst_mws, BigDecimal ilosc, String uwagi, String partia, boolean def_mws)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();
			try{
				ArrayList<BaseWSParams.PropertyInfoExt> plist = new ArrayList<BaseWSParams.PropertyInfoExt>();
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ID_TOWARU", id_towaru));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("SRC_MWS", src_mws));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("DST_MWS", dst_mws));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("ILOSC", Tools.valueToString(ilosc)));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("UWAGI", uwagi));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("PARTIA", partia));
				plist.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("DEF_MWS", def_mws?"1":"0"));

				WykonajMetode("towary/przesunmws", plist, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "PrzesunTowarMWS błąd:" + ex.getMessage());
				throw ex;
			}
			return result;
		}

	/**
	 * Changes a price for one price group; the new price returned by the server is parsed into
	 * ZmianaCenyResult.NowaCena.
	 */
	public ZmianaCenyResult TowarZmienCene(String id_towaru, String grupa_cen, BigDecimal cena)
		{
			ZmianaCenyResult result = new ZmianaCenyResult();

			try{
				PropertyInfoExtLista plist = new PropertyInfoExtLista();
				plist.DodajParametr("ID_TOWARU", id_towaru);
				plist.DodajParametr("grupa_cen", grupa_cen);
				// toPlainString avoids exponent notation: a BigDecimal of 1E+1 is sent as "10".
				plist.DodajParametr("cena", cena.toPlainString());
				WykonajMetode("towary/towarzmiencene", plist, false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarZmienCene błąd:" + ex.getMessage());
				throw ex;
			}

			return result;
		}

	/**
	 * Requests a rendered label; the image bytes are read straight from the stream by
	 * TowarEtykietaBMPZwrocResult.ObsluzInputStream.
	 */
	public TowarEtykietaBMPZwrocResult TowarEtykietaBMPZwroc(TowarEtykietaBMPZwrocParams params)
		{
			TowarEtykietaBMPZwrocResult result = new TowarEtykietaBMPZwrocResult();

			try
			{
				WykonajMetode("towary/zwrocetykiete", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarEtykietaBMPZwroc błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * Orders a label print for one product; errors are only logged.
	 */
	public BaseIMMSerwerRESTResult TowarZlecWydrukEtykiety(TowarZlecWydrukEtykietyParams params)
		{
			BaseIMMSerwerRESTResult result = new BaseIMMSerwerRESTResult();

			try
			{
				WykonajMetode("towary/zlecwydruketkiety", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "TowarZlecWydrukEtykiety błąd:" + ex.getMessage());
			}
			return result;
		}

	/**
	 * Posts a document built by DokMagWysylanieWSParams; the answer becomes a KHSerwerWynik with
	 * return code and message. Errors are logged and rethrown.
	 */
	public DokMagDodajResult DokPrzDodaj(DokMagWysylanieWSParams params) throws Exception
		{
			DokMagDodajResult result = new DokMagDodajResult();

			try
			{
				WykonajMetode("dokmag/przyjeciedodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
				return result;

			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "DokPrzDodaj błąd: " + ex.getMessage());
				throw ex;
			}
		}

	/**
	 * Same flow as DokPrzDodaj against the wydaniedodaj path.
	 */
	public DokMagDodajResult DokWydDodaj(DokMagWysylanieWSParams params) throws Exception
		{
			DokMagDodajResult result = new DokMagDodajResult();

			try
			{
				WykonajMetode("dokmag/wydaniedodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
				return result;
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "DokWydDodaj błąd:" + ex.getMessage());
				throw ex;
			}
		}

	/**
	 * Posts a kompletacja as XML; building refuses a record already marked as sent, and that
	 * exception is logged and rethrown here.
	 */
	public KompletDekompletDodajResult KompletacjaDodaj(KompletacjaWSParams params) throws Exception
		{
			KompletDekompletDodajResult result = new KompletDekompletDodajResult();

			try{
				WykonajMetode("dokmag/kompletacjadodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "KompletacjaDodaj błąd:" + ex.getMessage());
				throw ex;
			}

			return result;
		}

	/**
	 * Dekompletacja counterpart of KompletacjaDodaj, with the same send-once check inside the XML
	 * building.
	 */
	public KompletDekompletDodajResult DekompletacjaDodaj(DekompletacjaWSParams params) throws Exception
		{
			KompletDekompletDodajResult result = new KompletDekompletDodajResult();

			try{
				WykonajMetode("dokmag/dekompletacjadodaj", params.getPropertyInfoExtList(), false, null, result);
				result.ParsujWynik();
			}
			catch(Exception ex)
			{
				UzytkiLog.LOGE(TAG, "DekompletacjaDodaj błąd:" + ex.getMessage());
				throw ex;
			}

			return result;
		}

    //region -- KLASY PARAM/REZULTAT

    //region - DOKUMENT PRZYJECIA

    public static class DokKontrolListaWSResult extends BaseIMMSerwerRESTResult {

        /**
         * Documents found for control; which XML parser reads them depends on OPERACJA in the call
         * parameters.
         */
        public List<DokKontrolPobierzWSResultItem> lista_dok_do_kontroli;
        /**
         * Kept so parsing can choose the parser; it has to be non-null, or parsing fails and
         * parse_error is set.
         */
        public DokKontrolListaWSParams parametry_wywolania;

        public DokKontrolListaWSResult(DokKontrolListaWSParams parametry_wywolania) {
            this.parametry_wywolania = parametry_wywolania;
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // "P" uses DokPrzKontrolListaXMLParser and "W" uses DokWydKontrolListaXMLParser; any
            // other value leaves the list null without an error.
            if (parametry_wywolania.OPERACJA.equals("P"))
                lista_dok_do_kontroli = (new DokPrzKontrolListaXMLParser()).Parse(resp_body.toString()).getItems();

            if (parametry_wywolania.OPERACJA.equals("W"))
                lista_dok_do_kontroli = (new DokWydKontrolListaXMLParser()).Parse(resp_body.toString()).getItems();

        }

    }

    /**
     * Holds the operation letter, the chosen documents and the grouping flag. It adds no request
     * fields itself; the fetch methods take a separately built piList and keep this object only to
     * steer parsing.
     */
    public static class DokKontolPobierzWSParams extends BaseWSParams {

        public String operacja;
        public List<DokKontrolImportSelItem> dokumenty;
        public boolean grupowaniePozycji;

        public DokKontolPobierzWSParams(String operacja, List<DokKontrolImportSelItem> dokumenty, boolean grupowaniePozycji) {
            this.dokumenty = dokumenty;
            this.operacja = operacja;
            this.grupowaniePozycji = grupowaniePozycji;
        }

    }

    /**
     * Documents fetched for control, parsed with the P or W fetch parser chosen from
     * params.operacja.
     */
    public static class DokKontrolPobierzWSResult extends BaseIMMSerwerRESTResult {

        public List<DokKontrolPobierzWSResultItem> doks_do_kontroli;
        public DokKontolPobierzWSParams params;

        public DokKontrolPobierzWSResult(DokKontolPobierzWSParams params) {
            this.params = params;
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {

            // Any operacja other than "P" or "W" leaves doks_do_kontroli null.
            if (params.operacja.equals("P"))
                doks_do_kontroli = (new DokPrzKontrolPobierzXMLParser()).Parse(resp_body.toString()).getItems();
            if (params.operacja.equals("W"))
                doks_do_kontroli = (new DokWydKontrolPobierzXMLParser()).Parse(resp_body.toString()).getItems();
        }


    }

    /**
     * Result of finishing a control: rezultat is true when the body contains OK, and komunikat
     * holds the whole body for display.
     */
    public static class DokKontrolZakonczWSResult extends BaseIMMSerwerRESTResult {

        public DokKontrolZakonczWSParams parametry_wywolania;
        public boolean rezultat;
        public String komunikat;

        public DokKontrolZakonczWSResult(DokKontrolZakonczWSParams parametry_wywolania) {
            this.parametry_wywolania = parametry_wywolania;
        }

        @Override
        protected void onParsowanieWyniku() {

            // Both branches set the same fields; when neither CzyPrzyjecie nor CzyWydanie holds,
            // rezultat stays false and komunikat null.
            if (parametry_wywolania.dkFull.CzyPrzyjecie()) {
                rezultat = resp_body.toString().contains("OK");
                komunikat = resp_body.toString();
            }
            if (parametry_wywolania.dkFull.CzyWydanie()) {
                rezultat = resp_body.toString().contains("OK");
                komunikat = resp_body.toString();
            }
        }

    }

    //endregion - DOKUMENT PRZYJECIA

    //region - PRODUKCJA

    public static class PrzyjecieZProdukcjiWyslijWSResult extends BaseIMMSerwerRESTResult {

        /**
         * Set by a substring test for OK in the answer to the utworzprzyjecie call.
         */
        public boolean wynik;

        @Override
        protected void onParsowanieWyniku() {

            wynik = resp_body.toString().contains("OK");

        }

    }

    /**
     * Production order search by number, sent as a plain "NUMER" field.
     */
    public static class ZleceniaProdSzukajWSParams extends BaseWSParams {

        public final String NUMER_SZUKANY;

        public  ZleceniaProdSzukajWSParams(String numer_szukany) {
            NUMER_SZUKANY = numer_szukany;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> piList) {
            piList.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("NUMER", NUMER_SZUKANY));
        }


    }

    /**
     * Orders found by number, read from a top-level JSON array.
     */
    public static class ZleceniaProdSzukajWSResult extends BaseIMMSerwerRESTResult {

        public ZlecenieProdJSON[] zlecenia;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            Gson gson = new Gson();
            JsonElement json = getJSON();
            // A null JSON element leaves zlecenia null; a top-level object instead of an array
            // makes getAsJsonArray throw, which ends in parse_error.
            if (json != null) {
                zlecenia = gson.fromJson(json.getAsJsonArray(), ZlecenieProdJSON[].class);
            }

        }

    }

    /**
     * Operation list read from a top-level JSON array, with no null check before it.
     */
    public static class ZlecenieProdOperacjePobierzWSResult extends BaseIMMSerwerRESTResult {

        public ZlecenieProdOperacjaJSON[] operacje;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            Gson gson = new Gson();
            operacje = gson.fromJson(getJSON().getAsJsonArray(), ZlecenieProdOperacjaJSON[].class);

        }

    }

    /**
     * Substring test for OK in the answer to dodajwpisy.
     */
    public static class ZlecenieProdSpisWyslijPoKontroliWSResult extends BaseIMMSerwerRESTResult {

        public boolean wynik;

        @Override
        protected void onParsowanieWyniku() {

            wynik = resp_body.toString().contains("OK");

        }

    }

    //endregion - PRODUKCJA

    //endregion -- KLASY PARAM/REZULTAT

    //region - NOWE METODY NIESTANDARDOWE

    //region -- DOKKONTROL

    public DokKontrolListaWSResult DokPrzKontrolLista(DokKontrolListaWSParams parametry_wywolania) throws Exception {
        // This method and the five after it share one shape: build the result with the parameters
        // it needs for parsing, post, parse, then log and rethrow any error.
        DokKontrolListaWSResult result = new DokKontrolListaWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokprzkontrol/listadokszukaj",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokPrzKontrolLista błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    /**
     * Request fields come only from piList; parametry_wywolania just tells the result which parser
     * to use.
     */
    public DokKontrolPobierzWSResult DokPrzKontrolPobierzDokDoKontroli(DokKontolPobierzWSParams parametry_wywolania, ArrayList<BaseWSParams.PropertyInfoExt> piList) throws Exception {
        DokKontrolPobierzWSResult result = new DokKontrolPobierzWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokprzkontrol/dokkontrolpobierz",
                    piList, false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokPrzKontrolPobierzDokDoKontroli błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    /**
     * Finishing a P control sends either WYCOFAJ or the XML built from dkFull, as decided inside
     * DokKontrolZakonczWSParams.
     */
    public DokKontrolZakonczWSResult DokPrzKontrolZakoncz(DokKontrolZakonczWSParams parametry_wywolania) throws Exception {
        DokKontrolZakonczWSResult result = new DokKontrolZakonczWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokprzkontrol/dokkontrolzakoncz",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokPrzKontrolZakoncz błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    /**
     * W counterpart of DokPrzKontrolLista; the same DokKontrolListaWSParams type carries OPERACJA
     * for choosing the parser.
     */
    public DokKontrolListaWSResult DokWydKontrolLista(DokKontrolListaWSParams parametry_wywolania) throws Exception {
        DokKontrolListaWSResult result = new DokKontrolListaWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokwydkontrol/listadokszukaj",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokWydKontrolLista błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    /**
     * As in the P fetch, request fields come only from piList.
     */
    public DokKontrolPobierzWSResult DokWydKontrolPobierzDokDoKontroli(DokKontolPobierzWSParams parametry_wywolania, ArrayList<BaseWSParams.PropertyInfoExt> piList) throws Exception {
        DokKontrolPobierzWSResult result = new DokKontrolPobierzWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokwydkontrol/dokkontrolpobierz",
                    piList, false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokWydKontrolPobierzDoKDoKontroli błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    /**
     * W finish; its parameters send wynik_kontroli in addition to alt_dok_mag and the XML.
     */
    public DokKontrolZakonczWSResult DokWydKontrolZakoncz(DokKontrolZakonczWSParams parametry_wywolania) throws Exception {
        DokKontrolZakonczWSResult result = new DokKontrolZakonczWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokwydkontrol/dokkontrolzakoncz",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokWydKontrolZakoncz błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    //endregion -- DOKKONTROL

    //region -- PRODUKCJA

    public ZleceniaProdSzukajWSResult ZleceniaProdSzukaj(ZleceniaProdSzukajWSParams parametry_wywolania) {
        // Search errors are logged and swallowed, leaving zlecenia null for the caller to test.
        ZleceniaProdSzukajWSResult result = new ZleceniaProdSzukajWSResult();
        try {
            this.WykonajMetode("produkcja/zlecenieszukaj",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZleceniaProdSzukaj błąd:" + e.getMessage());
        }
        return result;
    }

    /**
     * Operations of production orders; piList is sent exactly as the caller built it.
     */
    public ZlecenieProdOperacjePobierzWSResult ZlecenieProdOperacjePobierz(ArrayList<BaseWSParams.PropertyInfoExt> piList) {
        ZlecenieProdOperacjePobierzWSResult result = new ZlecenieProdOperacjePobierzWSResult();
        try {
            this.WykonajMetode("produkcja/operacjelista",
                    piList, false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZlecenieProdOperacjePobierz błąd:" + e.getMessage());
        }
        return result;
    }

    /**
     * Sends filled stock-taking operations as JSON under "dane_json"; wynik reports whether the
     * answer contains OK.
     */
    public ZlecenieProdSpisWyslijPoKontroliWSResult ZlecenieProdSpisWyslijPoKontroli(ZlecenieProdSpisWyslijPoKontroliWSParams parametry_wywolania) {
        ZlecenieProdSpisWyslijPoKontroliWSResult result = new ZlecenieProdSpisWyslijPoKontroliWSResult();
        try {
            this.WykonajMetode("produkcja/dodajwpisy",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZlecenieProdSpisWyslijPoKontroli błąd:" + e.getMessage());
        }
        return result;
    }

    /**
     * Production warehouses; the list field starts empty, so callers get an empty list rather than
     * null after a failure.
     */
    public ListaMagazynowResult ProdukcjaListaMagazynow() {
        ListaMagazynowResult result = new ListaMagazynowResult();
        try {
            this.WykonajMetode("produkcja/magazynylista",
                    null, false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ProdukcjaListaMagazynow błąd:" + e.getMessage());
        }
        return result;
    }

    /**
     * Creates a production receipt from a caller-built piList; wynik tells whether the answer
     * contains OK.
     */
    public PrzyjecieZProdukcjiWyslijWSResult PrzyjecieZProdukcjiWyslij(ArrayList<BaseWSParams.PropertyInfoExt> piList) {
        PrzyjecieZProdukcjiWyslijWSResult result = new PrzyjecieZProdukcjiWyslijWSResult();
        try {
            this.WykonajMetode("produkcja/utworzprzyjecie",
                    piList, false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "PrzyjecieZProdukcjiWyslij błąd:" + e.getMessage());
        }
        return result;
    }

    //endregion -- PRODUKCJA

    //region -- SŁOWNIKI

    public JsonArray PobierzSlownik(String nazwa_slownika, HashMap<String, String> parametry, int limit) throws Exception {
        // A test address preference can redirect dictionary downloads; it applies only when its
        // flag is on and the address is set.
        boolean b_adres_testowy_servicewebrest_nowej_wersji_systemu = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES,false);
        String adres_testowy_servicewebrest_nowej_wersji_systemu = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES, null);
        String adres_pb_do_wysylki = AplikacjaIMag.getInstance().getRestUrl();
        if(b_adres_testowy_servicewebrest_nowej_wersji_systemu && adres_testowy_servicewebrest_nowej_wersji_systemu != null) {
            adres_pb_do_wysylki = adres_testowy_servicewebrest_nowej_wersji_systemu;
        }
        // Ensures exactly one separating slash before "getdata" is appended.
        adres_pb_do_wysylki = adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        URL url = new URL(adres_pb_do_wysylki + "getdata");
        // connex goes in first, then dane and limit; caller entries are put last, so a caller key
        // such as "limit" replaces the built value.
        final String _connex = getConnEx();
        HashMap<String, String> data = new HashMap<>();
        data.put("connex", _connex);
        data.put("dane", nazwa_slownika);
        // A limit of zero or less sends no limit field at all.
        if (limit > 0) {
            data.put("limit", "" + limit);
        }
        if (parametry != null)
            for (String key : parametry.keySet())
                data.put(key, parametry.get(key));
        // Uses the UzytkiSieciowe overload that returns a Response instead of filling a passed
        // result object.
        UzytkiSieciowe.Response response = UzytkiSieciowe.HttpDoPOST(url.toString(), data);
        UzytkiLog.LOGD(TAG, "Wykonano zadania HTTP:" + url.toString());
        // A null or failed response yields null, so callers must treat null as nothing downloaded.
        if (response != null && response.ok) {
            JsonObject jsonObject = response.getJSON().getAsJsonObject();
            // The array is read from the member named like the data set, e.g. dane "konfig" is
            // read from "konfig"; a missing member also gives null.
            JsonArray jsonArraySlownik = jsonObject.getAsJsonArray(nazwa_slownika);
            UzytkiLog.LOGD(TAG, "Koniec");
            return jsonArraySlownik;
        }
        return null;
    }

    /**
     * Runs a named server query through getdata. Address choice and connex are built as in
     * PobierzSlownik; dane is fixed to "rawquery" and qryid names the query.
     */
    public JsonArray PobierzSlownikRawQuery(String qryid, HashMap<String, String> parametry) throws Exception {
        boolean b_adres_testowy_servicewebrest_nowej_wersji_systemu=AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES,false);
        String adres_testowy_servicewebrest_nowej_wersji_systemu=AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES,null);
        String adres_pb_do_wysylki = AplikacjaIMag.getInstance().getRestUrl();
        if(b_adres_testowy_servicewebrest_nowej_wersji_systemu) {
            if(adres_testowy_servicewebrest_nowej_wersji_systemu!=null)
                adres_pb_do_wysylki=adres_testowy_servicewebrest_nowej_wersji_systemu;
        }
        adres_pb_do_wysylki=adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        URL url= new URL(adres_pb_do_wysylki+"getdata");
        String connex=getConnEx();
        HashMap<String, String> data = new HashMap<>();
        data.put("connex",connex);
        data.put("dane","rawquery");
        data.put("qryid",qryid);
        // Caller entries are added last and replace connex, dane or qryid when they use the same
        // keys.
        if (parametry != null)
            for(String key : parametry.keySet())
                data.put(key,parametry.get(key));
        UzytkiSieciowe.Response response=UzytkiSieciowe.HttpDoPOST(url.toString(),data);
        UzytkiLog.LOGD(TAG, "Pobrano.");
        // A failed response returns null; otherwise the rows are read from "rawquery" regardless
        // of qryid.
        if (!response.ok) return null;
        JsonObject jsonObject_TOP=response.getJSON().getAsJsonObject();
        // odczyt meta i slownik
        jsonObject_TOP.getAsJsonObject("meta");
        JsonArray jsonArraySlownik=jsonObject_TOP.getAsJsonArray("rawquery");
        UzytkiLog.LOGD(TAG, "Koniec");
        return jsonArraySlownik;
    }

    //endregion -- SŁOWNIKI

    public AktualizacjeSprawdzResult AktualizacjeSprawdz(String POLE_WERSJA) {
        // Asks whether a newer version than POLE_WERSJA exists, with 5000 for connecting and 10000
        // for reading instead of the default timeouts.
        AktualizacjeSprawdzResult result = new AktualizacjeSprawdzResult();
        ArrayList<BaseWSParams.PropertyInfoExt> piList = new ArrayList<>();
        piList.add(BaseWSParams.createPropertyInfoExt("WERSJA",POLE_WERSJA));
        this.WykonajMetode("aktualizacja/info",
                piList, false, null, result,5000,10000);
        result.ParsujWynik();
        return result;
    }

    /**
     * Server info with no fields besides connex; the version number is extracted by
     * SystemInfoResult.
     */
    public SystemInfoResult SystemInfo() {
        SystemInfoResult result = new SystemInfoResult();
        ArrayList<BaseWSParams.PropertyInfoExt> piList = new ArrayList<>();
        this.WykonajMetode("system/info",
                piList, false, null, result,5000,10000);
        result.ParsujWynik();
        return result;
    }

    //endregion - NOWE METODY NIESTANDARDOWE

    //region - INFRASTRUKTURA

    /**
     * Wysyla zadanie POST (form-urlencoded) do metody serwera i zapisuje odpowiedz w result.
     *
     * @param sciezka         - sciezka metody wzgledem adresu serwera
     * @param GET_RequestData - pary klucz/wartosc wysylane w zadaniu
     * @param ParsujWynik     - czy parsowac wynik po udanym wywolaniu
     */
    public BaseIMMSerwerRESTResult WykonajMetode(String sciezka, ArrayList<BaseWSParams.PropertyInfoExt> GET_RequestData, boolean ParsujWynik, IParserWyniku parserWyniku, BaseIMMSerwerRESTResult result) {
        // Public entry using the default timeouts of UzytkiSieciowe. Every call in this class
        // passes ParsujWynik as false and calls result.ParsujWynik() itself afterwards, so parsing
        // also runs after failed calls and each result's guard decides.
        return WykonajMetode(sciezka, GET_RequestData, ParsujWynik, parserWyniku, result, UzytkiSieciowe.CONNECT_TIMEOUT, UzytkiSieciowe.READ_TIMEOUT);
    }

    /**
     * Posts the fields form-encoded and lets HttpDoPOST fill the passed result; the return value
     * is null on every path, so the outcome is read from result.
     */
    private BaseIMMSerwerRESTResult WykonajMetode(String sciezka, ArrayList<BaseWSParams.PropertyInfoExt> GET_RequestData,
            boolean ParsujWynik, IParserWyniku parserWyniku, BaseIMMSerwerRESTResult result, int connect_timeout, int read_timeout) {
        URL url;
        // The base URL is read on each call, so a changed setting takes effect on the next
        // request.
        String adres_pb_do_wysylki = AplikacjaIMag.getInstance().getRestUrl();
        adres_pb_do_wysylki = adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        try {
            url = new URL(adres_pb_do_wysylki + sciezka);
        } catch (Exception e) {
            // A malformed address returns before any request, leaving result unfilled with its
            // defaults.
            return null;
        }
        String _connex = getConnEx();
        HashMap<String, String> requestData = new HashMap<>();
        // connex is put first; a caller field named "connex" would replace it, because later puts
        // win.
        requestData.put("connex", _connex);
        // The map keeps no field order; duplicate keys keep the last value, and a null value stays
        // null rather than becoming "null".
        if (GET_RequestData != null)
            for (BaseWSParams.PropertyInfoExt pi : GET_RequestData)
                requestData.put(pi.getKey(), pi.getValue() != null ? pi.getValue().toString() : null);//TODO: .toString() juz zastosowany, ale do sprawdzenia dla wszystkich typow!
        // HttpDoPOST receives result itself, and result.ok is read right after, so status, message
        // and body end up in the caller's object.
        UzytkiSieciowe.HttpDoPOST(url.toString(), requestData, result, UzytkiSieciowe.ContentType.HTTP_URL_ENCODED,
                connect_timeout, read_timeout);
        UzytkiLog.LOGD(TAG, "Wykonano.");
        if (result != null && result.ok) {
            if (ParsujWynik)
                result.ParsujWynik();
            UzytkiLog.LOGD(TAG + " ", "Koniec");
        }
        return null;
    }

    /**
     *
     * @param getResourceParams : Parametry pobierania zasobu
     * @return :Uchwyt do połączenia.
     */
    public HttpURLConnection PrzygotujKlientaHTTP2DoPobraniaBazy(String wywolana_krotka_nazwa_metody, GetResourceWSParams getResourceParams) throws Exception {
        // Prepares the POST for a database download: requires the resource id parameter, writes
        // connex, dbid and forcegen=0 into the body and returns the connection with the body sent
        // but the response not yet read.
        String _connex = getConnEx();
        // The parameter key is a string resource read through the context, so params must hold a
        // parameter under that same name.
        GetResourceWSParams.Parametr parametr = getResourceParams.getParametr(context.getString(R.string.pref_key_ID_ZASOBU_PARAMETR));
        // A missing or empty id stops here, before any connection is opened.
        if(parametr == null || parametr.Wartosc.isEmpty())
            throw new Exception("Nie wybrano rodzaju bazy do pobrania identyfikatora w ustawieniach aplikacji");
        // Uses URL_NEW, the base URL fixed at construction, not the current setting.
        String adres_pb_do_wysylki = URL_NEW;
        adres_pb_do_wysylki = adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        String wywolany_adres = adres_pb_do_wysylki.concat(wywolana_krotka_nazwa_metody);
        String ID_BAZY_DO_WYSLANIA = parametr.Wartosc;
        URL url = new URL(wywolany_adres);
        UzytkiLog.LOGD(TAG, "WSIHurtServeRESTClient.PrzygotujKlientaHTTPDlaMetody sciezka:" + wywolany_adres);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        HashMap<String,String> requestData = new HashMap<>();
        requestData.put("connex", _connex);
        requestData.put("dbid", ID_BAZY_DO_WYSLANIA);
        requestData.put("forcegen", "0");
        // getOutputStream opens the connection, so the method and header set above must come
        // before it.
        OutputStream os = urlConnection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        try {
            // KonwertujHashMapNaDanePOST turns the map into the form body; forcegen is always "0"
            // here.
            writer.write(UzytkiSieciowe.KonwertujHashMapNaDanePOST(requestData));
            writer.flush();
        } catch (Exception e) {
            // On a write failure the connection is closed before the exception is passed on.
            urlConnection.disconnect();
            throw e;
        }
        writer.close();
        os.close();
        // The caller connects and reads the answer, as PobierzQrnaBaze2 does.
        return urlConnection;
    }

    //endregion - INFRASTRUKTURA


    protected HttpURLConnection PrzygotujQrnaKlientaHTTP2(String metoda,GetResourceWSParams params) throws Exception{
        // Builds a GET connection for metoda with the connection data passed compressed in the
        // URL; the current date is stamped into the connection parameter.
        Date today = new Date();
        String paramPolaczenie = DanePolaczeniaDoBazyIHurt.StworzParametrConn(params.connectionInfo,today,"blekota",true, AplikacjaIMag.getInstance().getWersja("",true));
        byte[] paramPolaczenieZakodowane = paramPolaczenie.getBytes();

        // Deflate writes at most 2000 bytes into this buffer, and only the first
        // compressedDataLength bytes are used below.
        byte[] output = new byte[2000];
        int compressedDataLength = 0;
        try {
            Deflater compresser = new Deflater();
            compresser.setInput(paramPolaczenieZakodowane);
            compresser.finish();
             compressedDataLength = compresser.deflate(output);
            compresser.end();
             String s = new String(output,0,compressedDataLength, "UTF-8");

             // decompress the bytes
            Inflater decompresser = new Inflater();
            // The compressed bytes are inflated again, and only the length of the restored text is
            // logged.
            decompresser.setInput(output, 0, compressedDataLength);
            byte[] result = new byte[2000];
            int resultLength = decompresser.inflate(result);
            decompresser.end();

            // decode the bytes into a String
            String outputString = new String(result,0,resultLength, "UTF-8");
            UzytkiLog.LOGD(TAG, "PrzygotujQrnaKlientaHTTP2:outputString length:" + outputString.length());
        } catch(DataFormatException e) {
        }
        // NO_WRAP keeps the Base64 text on one line, and URLEncoder later escapes its "+", "/" and
        // "=" for the query string.
        String paramPolaczenieBase64= Base64.encodeToString(Arrays.copyOf(output,compressedDataLength), Base64.NO_WRAP);

        //ustalanie id zasobu
        GetResourceWSParams.Parametr id_zasobu_bd_param = params.getParametr(context.getString(R.string.pref_key_ID_ZASOBU_PARAMETR));
        // Same resource id check as in the POST variant.
        if (id_zasobu_bd_param == null || id_zasobu_bd_param.Wartosc.isEmpty()){ throw new Exception("Nie wybrano rodzaju bazy do pobrania identyfikatora w ustawieniach aplikacji"); }
        String id_zasobu_bd = id_zasobu_bd_param.Wartosc;


        String url_string_template = "%s/%s?conn=%s&dbid=%s";
        // The address takes the form <URL_NEW>/<metoda>?conn=<encoded>&dbid=<id>.
        String url_string = String.format(url_string_template,URL_NEW,metoda,URLEncoder.encode(paramPolaczenieBase64, "UTF-8"),id_zasobu_bd);



        URL url = new URL(url_string);
        // parametr conn zawiera dane logowania, wiec w logu jest maskowany
        UzytkiLog.LOGD(TAG, "WSIHurtServeRESTClient.PrzygotujKlientaHTTPDlaMetody sciezka" + String.format(url_string_template,URL_NEW,metoda,"***",id_zasobu_bd));
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // Only the method is set here; the caller opens the connection and reads the answer.
        httpConn.setRequestMethod("GET");
        return httpConn;
    }

    /*oddzielnie metoda wysylajaca plik */
    @Deprecated
    public int UploadPlikDoWS(byte[] stream, String pFilename) throws Exception{
        // Uploads bytes as the raw POST body; the file name travels in the Content-Disposition and
        // uploadedfile headers, and the HTTP status code is returned.
        String restUrl = AplikacjaIMag.getInstance().getRestUrl();
        if (!restUrl.endsWith("/")){
            restUrl += "/";
        }
        URL url = new URL(restUrl + "upload");
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        final String _sBOUNDARY = "*****";
        final String _sCTDISPO = "Content-Disposition";
        // Connect timeout of 10000; no read timeout is set here.
        httpConn.setConnectTimeout(10000);
        httpConn.setRequestMethod("POST");
        // The request only writes; getResponseCode still reads the status line at the end.
        httpConn.setDoInput(false);
        httpConn.setDoOutput(true);
        httpConn.setRequestProperty("Connection", "Keep-Alive");
        httpConn.setRequestProperty("Content-Type", "multipart/formdata;boundary="+_sBOUNDARY);
        httpConn.setRequestProperty(_sCTDISPO, "form-data; name=\"dane_pliku\";filename=\""+ pFilename + "\"");
        httpConn.setRequestProperty("uploadedfile", pFilename);
        // naglowki musza byc ustawione przed otwarciem strumienia (polaczeniem)
        DataOutputStream _dosReqWriter = new DataOutputStream(httpConn.getOutputStream());
        UzytkiLog.LOGD(TAG, "WYSLANO: " + stream.length);
        _dosReqWriter.write(stream);
        _dosReqWriter.flush();
        _dosReqWriter.close();
        // Reading the status completes the request; the connection is not disconnected here.
        return httpConn.getResponseCode();
    }
    /**
     * Reads the whole file into a buffer sized by its length, then sends it through the byte
     * overload with the file's own name.
     */
    public int UploadPlikDoWS(File pPlik ) throws Exception{

        FileInputStream pBinaryStream = new FileInputStream(pPlik);
        int dlugosc_pliku = (int)pPlik.length();
        byte[] buffer = new byte[dlugosc_pliku];
        try {
            pBinaryStream.read(buffer, 0, dlugosc_pliku);
        } finally {
            // The stream is closed even when reading throws.
            pBinaryStream.close();
        }
        return UploadPlikDoWS(buffer,pPlik.getName());
    }



    /**
     * ZOO list filter: order type and warehouse id sent as two plain fields.
     */
    public static class ZooListaParams extends BaseWSParams {
        final public String TYP_ZAM;
        final public String ID_MAGAZYN;

        public ZooListaParams(String pTypZam, String pMagazyn) {
            TYP_ZAM = pTypZam;
            ID_MAGAZYN = pMagazyn;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            list.add(PropertyInfoExt.createPropertyInfoExt("TYP_ZAM", TYP_ZAM));
            list.add(PropertyInfoExt.createPropertyInfoExt("ID_MAGAZYN", ID_MAGAZYN));
        }
    }
    /**
     * ZOO list parsed from XML by ZamowienieOdOdbiorcyListaXmlParser.
     */
    public static class ZooListaResult extends BaseIMMSerwerRESTResult {
        public List<ZamowienieOdOdbiorcyListaResultItem> list;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ZamowienieOdOdbiorcyListaXmlParser parser = new ZamowienieOdOdbiorcyListaXmlParser();
            list = parser.Parse(resp_body.toString()).getItems();
        }
    }
    /**
     * The five ZOO calls share one shape: post under "zoo/", parse, and on error log and rethrow.
     */
    public ZooListaResult ZooLista(ZooListaParams params) throws Exception{
        final ZooListaResult r = new ZooListaResult();
        try{
            WykonajMetode("zoo/lista", params.getPropertyInfoExtList(), false, null, r);
            r.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZooLista błąd:" + e.getMessage());
            throw e;
        }

        return r;
    }


    /**
     * Identifies one order by ALT_ZAM; the start and cancel parameters below send the same single
     * field.
     */
    public static class ZooPobierzParams extends BaseWSParams {
        final public String ALT_ZAM;

        public ZooPobierzParams(String pAltZam) {
            ALT_ZAM = pAltZam;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", ALT_ZAM));
        }
    }
    /**
     * Items of the fetched order parsed from XML.
     */
    public static class ZooPobierzResult extends BaseIMMSerwerRESTResult {
        public List<ZamowienieOdOdbiorcyPobierzResultItem> list;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ZamowienieOdOdbiorcyPobierzXmlParser parser = new ZamowienieOdOdbiorcyPobierzXmlParser();
            list = parser.Parse(resp_body.toString()).getItems();
        }
    }

    public ZooPobierzResult ZooPobierz(ZooPobierzParams params) throws Exception{
        final ZooPobierzResult r = new ZooPobierzResult();
        try{
            WykonajMetode("zoo/pobierz", params.getPropertyInfoExtList(), false, null, r);
            r.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZooPobierz błąd:" + e.getMessage());
            throw e;
        }

        return r;
    }

    public static class ZooRozpocznijParams extends BaseWSParams {
        final public String ALT_ZAM;

        public ZooRozpocznijParams(String pAltZam) {
            ALT_ZAM = pAltZam;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", ALT_ZAM));
        }
    }
    /**
     * Start result whose success depends on the HTTP status, not on the body.
     */
    public static class ZooRozpocznijResult extends BaseIMMSerwerRESTResult {
        public boolean ok;
        public String error;

        @Override
        public void ParsujWynik() {
           super.ParsujWynik();
           // This ok field hides the inherited Response.ok. It is set after the base parsing, so
           // an empty body still reports the HTTP status.
           ok = (resp_code == 200);
           // error takes resp_message on success too, so it can hold text even when ok is true.
           error = resp_message;
        }
    }
    public ZooRozpocznijResult ZooRozpocznij(ZooRozpocznijParams params) throws Exception{
        final ZooRozpocznijResult r = new ZooRozpocznijResult();
        try{
            WykonajMetode("zoo/rozpocznij", params.getPropertyInfoExtList(), false, null, r);
            r.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZooRozpocznij błąd:" + e.getMessage());
            throw e;
        }
        return r;
    }


    /**
     * Approval result judged by HTTP status only, like the start result.
     */
    public static class ZooZatwierdzResult extends BaseIMMSerwerRESTResult {
        public boolean ok;
        public String error;

        @Override
        public void ParsujWynik() {
            super.ParsujWynik();
            // Only exactly 200 counts as success; 201 or 204 would be reported as not ok.
            ok = resp_code == 200;
            error = resp_message;
        }
    }
    /**
     * Sends the approval XML built by ZooZatwierdzParams; building errors come out as the logged
     * and rethrown exception.
     */
    public ZooZatwierdzResult ZooZatwierdz(ZooZatwierdzParams params) throws Exception{
        final ZooZatwierdzResult r = new ZooZatwierdzResult();
        try{
            WykonajMetode("zoo/zatwierdz", params.getPropertyInfoExtList(), false, null, r);
            r.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZooZatwierdz błąd:" + e.getMessage());
            throw e;
        }
        return r;
    }

    public static class ZooAnulujParams extends BaseWSParams {
        final public String ALT_ZAM;

        public ZooAnulujParams(String pAltZam) {
            ALT_ZAM = pAltZam;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", ALT_ZAM));
        }
    }
    /**
     * Cancel result judged by status the same way as start and approval.
     */
    public static class ZooAnulujResult extends BaseIMMSerwerRESTResult {
        public boolean ok;
        public String error;

        @Override
        public void ParsujWynik() {
            super.ParsujWynik();
            ok = resp_code == 200;
            error = resp_message;
        }
    }
    public ZooAnulujResult ZooAnuluj(ZooAnulujParams params) throws Exception{
        final ZooAnulujResult r = new ZooAnulujResult();
        try{
            WykonajMetode("zoo/anuluj", params.getPropertyInfoExtList(), false, null, r);
            r.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZooAnuluj błąd:" + e.getMessage());
            throw e;
        }
        return r;
    }

    /**
     * Price group data from the permissions answer, every field kept as text.
     */
    public static class GrupaCenIHurtInfo {
        @SerializedName("BRUTTO_NETTO")
        public String BRUTTO_NETTO;
        @SerializedName("FLAGA")
        public String FLAGA;
        @SerializedName("ID_GRUPY_CEN")
        public String ID_GRUPY_CEN;
        @SerializedName("MARZA")
        public String MARZA;
        @SerializedName("MARZA_NARZUT")
        public String MARZA_NARZUT;
        @SerializedName("NAZWA_GRUPY")
        public String NAZWA_GRUPY;
        @SerializedName("ODCZYT")
        public String ODCZYT;
        @SerializedName("ZAOKRAGLENIA")
        public String ZAOKRAGLENIA;
        @SerializedName("ZAPIS")
        public String ZAPIS;
    }

    /**
     * Configuration and permissions answer; four optional JSON sections are copied into typed
     * objects.
     */
    public static class UzytkIHurtKonfigUprawnieniaWSResult extends BaseIMMSerwerRESTResult {
        public GrupaCenIHurtInfo grupa_cen=null;
        public MagazynIHurtInfo magazyn=null;
        public AktywneModulyIHurt moduly_aktywne=null;
        public MwsInfo mws=null;

        public HashMap<String, BaseKonfigUprawnienie> konfig_map;
        public HashMap<String, BaseKonfigUprawnienie> uprawnienia_map;

        //Zwraca element, albo null gdy go brak lub ma wartosc null
        private JsonElement getJsonElement(JsonObject parent, String member) {
            if (parent.has(member)) {
                JsonElement elem = parent.get(member);
                String sElem = elem.toString();
                // The check works on the serialized text, so a JSON empty string serializes as two
                // quote characters and is still returned.
                if (!TextUtils.isEmpty(sElem) && !sElem.equals("null")) {
                    return elem;
                }
            }
            return null;
        }

        @Override
        protected void onParsowanieWyniku() {
            Gson gson = new Gson();

            // A body that is not a JSON object throws here, before any section is read; the base
            // ParsujWynik records it.
            JsonObject jObject =  getJSON().getAsJsonObject();
            JsonElement jElement;
            JsonObject jObj;
            // Each section is optional: absent or null leaves its field null. A section present
            // but not an object throws and stops the sections after it.
            jElement = getJsonElement(jObject,"grupa_cen");

            if (jElement != null) {
                jObj = jElement.getAsJsonObject();
                if (jObj!=null)
                    grupa_cen = gson.fromJson(jObj, GrupaCenIHurtInfo.class);
            }

            jElement = getJsonElement(jObject,"magazyn");
            if (jElement != null) {
                jObj = jElement.getAsJsonObject();
                if (jObj!=null)
                    magazyn = gson.fromJson(jObj, MagazynIHurtInfo.class);
            }

            jElement = getJsonElement(jObject,"moduly_aktywne");
            if (jElement != null) {
                jObj = jElement.getAsJsonObject();
                if (jObj!=null)
                    moduly_aktywne = gson.fromJson(jObj, AktywneModulyIHurt.class);
            }

            // mws is read last, so an error in an earlier section leaves it null even when it is
            // well formed.
            jElement = getJsonElement(jObject,"mws");
            if (jElement != null) {
                jObj = jElement.getAsJsonObject();
                if (jObj!=null)
                    mws = gson.fromJson(jObj, MwsInfo.class);
            }
        }
    }
    /**
     * PunktSprzedazy entry mapped by Gson from "idps" and "opis".
     */
    public static class PunktSprzedazy {
        @SerializedName("idps")
        public String id_punktu_sprzedazy;
        @SerializedName("opis")
        public String opis_punktu_sprzedazy;

        public PunktSprzedazy(String pId, String pOpis) {

            this.id_punktu_sprzedazy = pId;
            this.opis_punktu_sprzedazy = pOpis;
        }
    }

    /**
     * Base of every result here: the HTTP response fields from UzytkiSieciowe.Response plus
     * parse_error and an optional parsing callback.
     */
    public static class BaseIMMSerwerRESTResult extends UzytkiSieciowe.Response {
        /**
         * Null means no error recorded; getParseError turns it into an empty string for messages.
         */
        public String parse_error = null;
        /**
         * When set, ParsujWynik calls it instead of onParsowanieWyniku, so a caller can parse
         * without subclassing.
         */
        public IParsowanieCallback parsowanieCallback;
        public BaseIMMSerwerRESTResult(IParsowanieCallback pParsowanieCallback) {
            parsowanieCallback = pParsowanieCallback;
        }
        public BaseIMMSerwerRESTResult() {
            this(null);
        }
        /**
         * ParsujWynik ignores the return value; a callback works by writing into the result it
         * receives.
         */
        public interface IParsowanieCallback {
            public Object onParsowanie(BaseIMMSerwerRESTResult pResult);
        }

        /**
         * Builds a user message: "Odpowiedź: <message>," on success, otherwise "Błąd: <message>"
         * plus the HTTP code unless it is 400; a parse error is appended on a new line.
         */
        public static String StworzKomunikatDlaUzytkownika(BaseIMMSerwerRESTResult pResult) {
            String s;

            if (pResult == null) {
                s = "Wynik wywołania jest pusty (null).";
            } else {
                if (pResult.ok) {
                    s = String.format(Locale.getDefault(), "Odpowiedź: %s,", pResult.resp_message);
                } else {
                    // Example: code 500 with message "Internal" gives "Błąd: Internal (Kod
                    // HTTP:500)", while code 400 with "Brak" gives just "Błąd: Brak".
                    s = String.format(Locale.getDefault(), "Błąd: %s%s",
                            Tools.getString(pResult.resp_message),
                            ((pResult.resp_code == 400) ? ("") : String.format(" (Kod HTTP:%s)", pResult.resp_code)));
                }
                if (!pResult.getParseError().isEmpty()) {
                    s += String.format("\n(Błąd parsowania: %s)", pResult.getParseError());
                }
            }
            return s;
        }
        /**
         * Same layout for callers without a result object, but prefixed "Problem:" and formatted
         * without an explicit locale.
         */
        public static String StworzKomunikatDlaUzytkownika(boolean pOk, String pMessage, int pHttpCode) {
            if (pOk) {
                return String.format("Odpowiedź: %s,", pMessage);
            }
            return String.format("Problem: %s%s", pMessage,
                    ((pHttpCode == 400) ? ("") : String.format(" (Kod HTTP:%s)", pHttpCode)));
        }

        public static BaseIMMSerwerRESTResult getEmptyResult() {
            return new BaseIMMSerwerRESTResult();
        }

        public String StworzKomunikatDlaUzytkownika() {
            return StworzKomunikatDlaUzytkownika(this);
        }

        public String getParseError() {
            return parse_error != null ? parse_error : "";
        }

        /**
         * Copies the five response fields from another response; a null argument leaves this
         * result unchanged.
         */
        public void SetResponse(UzytkiSieciowe.Response pResp) {
            if (pResp != null) {
                this.ok = pResp.ok;
                this.resp_code = pResp.resp_code;
                this.resp_message = pResp.resp_message;
                this.resp_typ = pResp.resp_typ;
                this.resp_body = pResp.resp_body;
            }
        }

        /**
         * Common parse entry: does nothing after a failed call or an empty body, otherwise runs
         * the callback or onParsowanieWyniku. Subclasses that override this method bypass both the
         * guard and the callback.
         */
        public void ParsujWynik() {
            UzytkiLog.LOGD(TAG, "ParsujWynik...");

            if ((!ok) || (resp_body == null) || (resp_body.length() == 0)) {
                UzytkiLog.LOGD(TAG, String.format("ParsujWynik: brak wyniku, wyjscie z parsowania (ok=%s)", ok));
                return;
            }

            // Reset only when parsing will run, so an earlier error stays visible after a skipped
            // parse.
            parse_error = null;

            try {
                if (parsowanieCallback != null) {
                    parsowanieCallback.onParsowanie(this);
                } else {
                    onParsowanieWyniku();
                }
            } catch (Exception ex) {
                // The message names the exception and this class, e.g.
                // "java.lang.NullPointerException (w klasie:TowarStanyMagResult)".
                parse_error = String.format("%s (w klasie:%s)", ex.toString(), getClass().getSimpleName());
            }
        }

        /**
         * Hook for subclasses; the default does nothing, so a plain base result only carries the
         * raw response.
         */
        protected void onParsowanieWyniku() throws Exception {
        }
    }
    /**
     * Parser hook accepted by WykonajMetode next to the result object.
     */
    public interface IParserWyniku {
        BaseIMMSerwerRESTResult ParsujWynik(BaseIMMSerwerRESTResult pResult);
    }
    /**
     * Per-warehouse stock of one product read from JSON, with sum helpers over TOWAR_STANY_MAG.
     */
    public static class TowarStanyMagResult extends BaseIMMSerwerRESTResult {

        public String ID_TOWARU;
        public String STAN_MAG_SUMA_STR;
        public String SYMBOL_JED;
        public List<TowarStanMag> TOWAR_STANY_MAG;

        /**
         * Sums ILOSC over all warehouses, e.g. 2 and 3.5 give 5.5; an empty list returns null
         * rather than zero.
         */
        public BigDecimal ILOSC_SUMA() {
            if (!this.TOWAR_STANY_MAG.isEmpty()) {
                BigDecimal suma = BigDecimal.ZERO;
                for (TowarStanMag towar_stan_mag : this.TOWAR_STANY_MAG)
                    suma = suma.add(towar_stan_mag.ILOSC);
                return suma;
            } else {
                return null;
            }
        }

        /**
         * Reserved quantities with nulls counted as zero: 1, null and 2 give 3; an empty list
         * returns null.
         */
        public BigDecimal ILOSC_ZAREZERWOWANA_SUMA() {
            if (!this.TOWAR_STANY_MAG.isEmpty()) {
                BigDecimal suma = BigDecimal.ZERO;
                for (TowarStanMag towar_stan_mag : this.TOWAR_STANY_MAG)
                    suma = suma.add(towar_stan_mag.ILOSC_ZAREZERWOWANA != null ? towar_stan_mag.ILOSC_ZAREZERWOWANA : BigDecimal.ZERO);
                return suma;
            } else {
                return null;
            }
        }

        @Override
        protected void onParsowanieWyniku() {

            Gson gson = new Gson();

            JsonObject json = getJSON().getAsJsonObject();

            // A missing or JSON null member becomes a null field instead of the text "null".
            this.STAN_MAG_SUMA_STR = (json.getAsJsonObject().has("STAN_MAG_SUMA_STR") && !json.getAsJsonObject().get("STAN_MAG_SUMA_STR").isJsonNull()) ? json.getAsJsonObject().get("STAN_MAG_SUMA_STR").getAsString() : null;
            this.SYMBOL_JED = (json.getAsJsonObject().has("SYMBOL_JED") && !json.getAsJsonObject().get("SYMBOL_JED").isJsonNull()) ? json.getAsJsonObject().get("SYMBOL_JED").getAsString() : null;

            // The TypeToken keeps the element type so Gson builds TowarStanMag items; a missing
            // STANY_MAG leaves the list null.
            this.TOWAR_STANY_MAG = gson.fromJson(json.getAsJsonObject().getAsJsonArray("STANY_MAG"), new TypeToken<List<TowarStanMag>>(){}.getType());
        }


        //region typy

        public static class TowarStanMag {

            /**
             * Package-private fields filled by Gson from the matching JSON names.
             */
            @SerializedName("ID_MAGAZYNU")
            String ID_MAGAZYNU;

            @SerializedName("ILOSC")
            BigDecimal ILOSC;

            @SerializedName("ILOSC_ZAREZERWOWANA")
            BigDecimal ILOSC_ZAREZERWOWANA;

        }

        //endregion

    }
    /**
     * Sheet add result read from JSON; its own ParsujWynik does not test ok.
     */
    public static class ArkuszInwentaryzacjiDodajResult extends BaseIMMSerwerRESTResult {

        public ArkuszInwentDodajResult arkusz_inwent_dodaj_result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, "ArkuszInwentaryzacjiDodajResult:ParsujWynik:" + resp_body.toString());

            try {

                // ID_ARKUSZA is then read as text with every curly brace removed, so "{A1-B2}"
                // becomes "A1-B2"; a missing member throws and ends in parse_error.
                JsonObject json = getJSON().getAsJsonObject();

                //region ID_ARKUSZA
                String id_arkusza = json.get("ID_ARKUSZA").getAsString().replaceAll("[{}]", "");
                //endregion

                //region R_ILOSC_...
                int ilosc_dopasowanych = json.get("R_ILOSC_DOPASOWANYCH").getAsInt();
                // Both counts have to be JSON numbers or numeric strings that getAsInt can read.
                int ilosc_niedopasowanych = json.get("R_ILOSC_NIEDOPASOWANYCH").getAsInt();
                //endregion

                this.arkusz_inwent_dodaj_result = new ArkuszInwentDodajResult(ilosc_dopasowanych, ilosc_niedopasowanych, id_arkusza);

            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }

    /**
     * Basket item for checking, filled by Gson; CZY_ILOSC_ULAMKOWA is an int flag as sent.
     */
    public static class KoszykDoWeryfikacjiPoz implements Serializable {

        @SerializedName("ILOSC")
        public BigDecimal ILOSC;

        @SerializedName("KOD_KRESKOWY")
        public String KOD_KRESKOWY;

        @SerializedName("NAZWA_TOWARU")
        public String NAZWA_TOWARU;

        @SerializedName("SYMBOL")
        public String SYMBOL;

        @SerializedName("SYMBOL_JED")
        public String SYMBOL_JED;

        @SerializedName("CZY_ILOSC_ULAMKOWA")
        public int CZY_ILOSC_ULAMKOWA;

        @SerializedName("ID_TOW_KOSZ")
        public int ID_TOW_KOSZ;

        @SerializedName("ID_TOW_KOSZ_POZ")
        public int ID_TOW_KOSZ_POZ;

        @SerializedName("ID_TOWARU")
        public String ID_TOWARU;

    }
    /**
     * Parameters for sending a TPD basket; the basket is serialized to XML when the field list is
     * built.
     */
    public static class KoszykTPDWysylanieWSParams extends BaseWSParams {

        public final KoszykTPDFull koszyk;

        public KoszykTPDWysylanieWSParams(KoszykTPDFull koszyk) {
            this.koszyk = koszyk;
        }

        /**
         * Writes KOSZYK_TPD with the basket attributes and one KOSZYK_TPD_POZ per position; bar
         * codes may have control characters replaced, depending on preferences.
         */
        public String StworzXML() throws Exception {
            // Both preferences fall back to resource defaults and are read anew on each call.
            boolean spr_zam_id_zewn = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_KTPD_CZY_ZAMIENIAC_ZNAKI_KONTROLNE, AplikacjaIMag.getInstance().getResources().getBoolean(R.bool.PREF_KEY_KTPD_CZY_ZAMIENIAC_ZNAKI_KONTROLNE_DEF));
            String sposob_korekty = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_KEY_KTPD_ZAMIEN_ZNAKI_KONTROLNE_NA_PODANE_ZNAKI, AplikacjaIMag.getInstance().getString(R.string.PREF_KEY_KTPD_ZAMIEN_ZNAKI_KONTROLNE_NA_PODANE_ZNAKI_DEF));

            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);

            xmlSerializer.startDocument(null, null);
            xmlSerializer.startTag("", "KOSZYK_TPD"); //KOSZYK_TPD
            xmlSerializer.attribute("", "KTPD_ID", koszyk.KTPD_ID + "");
            xmlSerializer.attribute("", "KTPD_TYP", koszyk.KTPD_TYP);
            xmlSerializer.attribute("", "KTPD_NAZWA", koszyk.KTPD_NAZWA + "");
            xmlSerializer.attribute("", "KTPD_DTU", Tools.dateTimeToStringXML(koszyk.KTPD_DTU));

            for (KoszykTPDPoz p : koszyk.LISTA_POZYCJI) {

                xmlSerializer.startTag("", "KOSZYK_TPD_POZ"); //KOSZYK_TPD_POZ
                xmlSerializer.attribute("", "KTPD_POZ_ID", p.KTPD_POZ_ID + "");

                if (spr_zam_id_zewn) {
                    // The class matches control characters and the literal "^", CR, LF and tab;
                    // each run becomes one replacement, so "A\r\nB" with "_" becomes "A_B".
                    String kod_kresk = p.KTPD_DOT_KOD.replaceAll("[\\p{Cntrl}^\r\n\t]+", sposob_korekty);
                    xmlSerializer.attribute("", "KTPD_DOT_KOD", kod_kresk);
                } else {
                    xmlSerializer.attribute("", "KTPD_DOT_KOD", p.KTPD_DOT_KOD);
                }

                xmlSerializer.attribute("", "KTPD_POZ_DTU", Tools.dateTimeToStringXML(p.KTPD_POZ_DTU));
                xmlSerializer.endTag("", "KOSZYK_TPD_POZ");

            }

            xmlSerializer.endTag("", "KOSZYK_TPD"); //KOSZYK_TPD
            xmlSerializer.endDocument();

            String wynik = writer.toString();

            return wynik;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propList) throws Exception {
            // The XML is built only when the field list is requested, so building errors surface
            // from getPropertyInfoExtList.
            propList.add(PropertyInfoExt.createPropertyInfoExt("parametry", StworzXML()));
        }
    }
    /**
     * One order for control: header from ZAMOWIENIE and items from POZYCJE.
     */
    public static class ZamowieniaPobierzDoKontroliWSResult extends BaseIMMSerwerRESTResult {

        public ZamowienieDoKontroli zamowienie_do_kontroli;

        /**
         * The AsyncTask passed by ZamowieniaPobierzDoKontroli, kept on the result for the caller.
         */
        public AsyncTask task;

        public ZamowieniaPobierzDoKontroliWSResult(AsyncTask task) {
            this.task = task;
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {

            // Errors are caught here, so parse_error gets only the message, without the class name
            // the base adds.
            try {

                Gson gson = new Gson();

                JsonObject json = getJSON().getAsJsonObject();

                ZamowienieDoKontroliNaglowek naglowek = gson.fromJson(json.getAsJsonObject("ZAMOWIENIE"), ZamowienieDoKontroliNaglowek.class);

                // The parsed header is copied into a ZamowienieDoKontroli before items are
                // attached, since the header type has no item array.
                this.zamowienie_do_kontroli = new ZamowienieDoKontroli(naglowek);
                this.zamowienie_do_kontroli.pozycje = gson.fromJson(json.getAsJsonArray("POZYCJE"), ZamowieniePozycjaDoKontroli[].class);

            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    /**
     * Cancel request; a numeric id is quoted, so 42 is sent as {"ID":"42"}.
     */
    public static class ZamowieniaAnulujPobranieWSParams extends BaseWSParams {
        public final Integer id;

        public ZamowieniaAnulujPobranieWSParams(Integer id) {
            this.id = id;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propList) {
            propList.add(PropertyInfoExt.createPropertyInfoExt("parametry", "{\"ID\":\"" + this.id + "\"}"));
        }
    }
    /**
     * Answer to sending a controlled order: a body with OK leaves result null, any other body is
     * read for its numeric "result".
     */
    public static class ZamowieniaWyslijPoKontroliWSResult extends BaseIMMSerwerRESTResult {

        Integer result;

        @Override
        public void ParsujWynik() {
            if (resp_body == null || resp_body.length() == 0) return;
            parse_error = null;

            UzytkiLog.LOGD(TAG, ":ParsujWynik:" + resp_body.toString());

            try {
                if (!resp_body.toString().contains("OK")) {
                    result = Uzytki.ParsujInt(getJSON().getAsJsonObject().get("result").getAsString(), 0);
                }
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }

        }

    }
    /**
     * Order header for the control list, adding name, description and item count to ID and IDPS.
     */
    public static class ZamowienieDoKontroliNaglowek extends ZamowieniePoKontroliNaglowek {

        @SerializedName("NAZWA")
        public String zam_nazwa; //opis do wyswietlenia na liscie zamowien

        @SerializedName("LISTA_ZAM")
        public String zam_opis; //opis do wyswietlenia na liscie zamowien

        @SerializedName("ILOSC_POZ")
        public Integer liczba_pozycji; //liczba pozycji zamowienia

        public ZamowienieDoKontroliNaglowek(String zam_id_zewn, String id_punktu_sprzedazy, String nazwa, String opis, Integer ilosc_poz) {
            super(zam_id_zewn, id_punktu_sprzedazy);
            this.zam_nazwa = nazwa;
            this.zam_opis = opis;
            this.liczba_pozycji = ilosc_poz;
        }

        @Override
        public String toString() {
            // e.g. name "Zam 1", description "abc" and 3 items give "Zam 1. Opis:abc. Liczba
            // pozycji: 3".
            return this.zam_nazwa + ". Opis:" + this.zam_opis + ". Liczba pozycji: " + this.liczba_pozycji;
        }

    }
    /**
     * Header plus items, built from a parsed header by copying its five fields.
     */
    public static class ZamowienieDoKontroli extends ZamowienieDoKontroliNaglowek {

        public ZamowieniePozycjaDoKontroli[] pozycje;

        public ZamowienieDoKontroli(ZamowienieDoKontroliNaglowek zamowienieDoKontroliNaglowek) {
            super(zamowienieDoKontroliNaglowek.zam_id_zewn, zamowienieDoKontroliNaglowek.id_punktu_sprzedazy, zamowienieDoKontroliNaglowek.zam_nazwa,
                    zamowienieDoKontroliNaglowek.zam_opis, zamowienieDoKontroliNaglowek.liczba_pozycji);
        }

    }

    /**
     * Obiekt używany do serializacji JSON nagłówka zamówienia
     */
    public static class ZamowieniePoKontroliNaglowek {

        /**
         * Serialized under "ID" and "IDPS"; StworzJSON builds one of these for the outgoing order.
         */
        @SerializedName("ID")
        public String zam_id_zewn;

        @SerializedName("IDPS")
        public String id_punktu_sprzedazy;

        public ZamowieniePoKontroliNaglowek(String zam_id_zewn, String id_punktu_sprzedazy) {
            this.zam_id_zewn = zam_id_zewn;
            this.id_punktu_sprzedazy = id_punktu_sprzedazy;
        }

        @Override
        public String toString() {
            return this.zam_id_zewn + " " + this.id_punktu_sprzedazy;
        }
    }

    /**
     * Wystawienie / wysłanie zamówienia po kontroli
     */
    public static class ZamowieniaWyslijPoKontroliWSParams extends BaseWSParams {
        /**
         * Sends a controlled order as one JSON string under "parametry".
         */
        public final ZamowienieFull zamowienie;

        public ZamowieniaWyslijPoKontroliWSParams(ZamowienieFull zamowienie) {
            this.zamowienie = zamowienie;
        }

        /**
         * Produces {"ZAMOWIENIE":{"ID":...,"IDPS":...},"POZYCJE":[...]} from the order header and
         * its positions.
         */
        public static String StworzJSON(ZamowienieFull zamowienie) throws Exception {
            try {
                Gson gson = new Gson();

                JsonElement NaglowekJSON = gson.toJsonTree(new ZamowieniePoKontroliNaglowek(zamowienie.ZAM_ID_ZEWN, zamowienie.IDPS), ZamowieniePoKontroliNaglowek.class);

                JsonElement PozycjeJSON = null;
                // A null position list leaves PozycjeJSON null before it is added.
                if (zamowienie.LISTA_POZYCJI != null) {
                    try {
                        PozycjeJSON = gson.toJsonTree(zamowienie.LISTA_POZYCJI.toArray(), ZamowieniePoz[].class);
                    } catch (Exception e) {
                        // Position serialization errors are rethrown with their cause text, then
                        // wrapped again by the outer catch.
                        throw new Exception("Pozycja zamówienia: " + e.getMessage() + " Przyczyna:" + e.getCause());
                    }
                } // ZAMOWIENIE.LISTA_POZYCJI

                JsonObject obj = new JsonObject();
                obj.add("ZAMOWIENIE", NaglowekJSON);
                obj.add("POZYCJE", PozycjeJSON);

                return gson.toJson(obj);

            } catch (Exception e) {
                throw new Exception("Błąd podczas tworzenia XML nowego koszyka: " + e.getMessage());
            }
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> propertyInfoExtList) throws Exception {
            // parametry
            propertyInfoExtList.add(PropertyInfoExt.createPropertyInfoExt("parametry", StworzJSON(this.zamowienie)));
        }
    } // ZamowieniaWyslijPoKontroliWSParams


    /**
     * Product info result that accepts JSON or XML and arranges values into display groups of
     * name, value and label.
     */
    public static class TowarInfoZwrocResultEx extends BaseIMMSerwerRESTResult {

        /**
         * Group and element ids; their labels come from TowarInfoMetaInfo.
         */
        public static final String GRUPA_DANE_PODSTAWOWE = "DANE_PODSTAWOWE";
        public static final String TOWAR_INFO__ID_TOWARU = "ID_TOWARU";
        public static final String TOWAR_INFO__SYMBOL_TOWARU = "SYMBOL_TOWARU";
        public static final String TOWAR_INFO__NAZWA_TOWARU = "NAZWA_TOWARU";
        public static final String TOWAR_INFO__NAZWA_FISKALANA = "NAZWA_FISKALANA";
        public static final String TOWAR_INFO__STATPROMO = "STATPROMO";
        public static final String TOWAR_INFO__SYMBOLPROMO = "SYMBOLPROMO";
        public static final String TOWAR_INFO__CENA = "CENA";
        public static final String TOWAR_INFO__CENA_POPRZEDNIA = "CENA_POPRZEDNIA";

        public static final String TOWAR_INFO__CENA_ZA_JEDNOSTKE_SI = "CENA_ZA_JEDNOSTKE_SI";
        public static final String TOWAR_INFO__KOD_KRESKOWY = "KOD_KRESKOWY";
        public static final String TOWAR_INFO__SYMBOL_JEDNOSTKI_SI = "SYMBOL_JEDNOSTKI_SI";
        public static final String TOWAR_INFO__SYMBOL_JEDNOSTKI_EWIDENCYJNEJ = "SYMBOL_JEDNOSTKI_EWIDENCYJNEJ";
        public static final String TOWAR_INFO__AKT_STAN_MAG = "AKT_STAN_MAG";
        public static final String TOWAR_INFO__STAN_MAG_ZEWN = "STAN_MAG_ZEWN";
        public static final String TOWAR_INFO__DOM_MS_ADRES = "DOM_MS_ADRES";
        public static final String TOWAR_INFO__MWS_STAN_MAG = "MWS_STAN_MAG";



        public TowarInfoZwrocResultEx(TowarInfoZwrocWSParams parametry_wywolania) {
            this.parametry_wywolania = parametry_wywolania;
        }

        /**
         * Call parameters kept for callers; parsing does not read them.
         */
        public TowarInfoZwrocWSParams parametry_wywolania = null;

        public TowarInfoMetaInfo meta_info;

        public TowarInfoZwrocResult.TowarInfo towar_info;
        /**
         * Starts empty, so getTowarInfoGrupa can search even before a parse.
         */
        public List<TowarInfoGrupa> towar_info_grupy_lista = new ArrayList<>();


        @Override
        protected void onParsowanieWyniku() throws Exception {
            // The full body is logged at verbose level before parsing.
            UzytkiLog.LOGV(WSIMMSerwerClient.TAG, "TowarInfoZwrocResult:ParsujWynik:" + this.resp_body.toString());

            try {

                // isResponseJSON picks the branch; JSON answers give one flat group, XML answers
                // two structured groups.
                if (this.isResponseJSON()) {
                    JsonObject towar_info_json_obj = this.getJSON().getAsJsonObject();
                    // grupa - dane podstawowe
                    TowarInfoGrupa pogrupa = new TowarInfoGrupa(GRUPA_DANE_PODSTAWOWE, "DANE PODSTAWOWE");

                    String towar_info_json_obj_el_nazwa;
                    String towar_info_json_obj_el_wartosc;
                    JsonElement towar_info_json_obj_el;
                    // Every top-level member becomes an element named after its key, with the key
                    // also used as its label.
                    for (Map.Entry<String, JsonElement> towar_info_json_obj_el_entry : towar_info_json_obj.entrySet()) {
                        towar_info_json_obj_el_nazwa = towar_info_json_obj_el_entry.getKey();
                        towar_info_json_obj_el = towar_info_json_obj_el_entry.getValue();
                        // Primitive values are taken as text; null, object and array members
                        // become "", so {"CENA":"9.99","X":{"a":1}} gives CENA=9.99 and X="".
                        towar_info_json_obj_el_wartosc = ((towar_info_json_obj_el != null) && !towar_info_json_obj_el.isJsonNull() && !towar_info_json_obj_el.isJsonObject() && !towar_info_json_obj_el.isJsonArray()) ? towar_info_json_obj_el.getAsString() : "";


                        pogrupa.dane_grupy_lista.add(new TowarInfoElement(towar_info_json_obj_el_nazwa, towar_info_json_obj_el_wartosc, towar_info_json_obj_el_nazwa, true));
                    } // for (Map.Entry<String, JsonElement> towar_info_json_obj_el_entry : towar_info_json_obj.entrySet())

                    // dodaj do grup
                    this.towar_info_grupy_lista.add(pogrupa);

                } else {

                    // XML branch: only the first parsed product is used.
                    TowarInfoZwrocXMLParser towarInfoZwrocXMLParser = (TowarInfoZwrocXMLParser) new TowarInfoZwrocXMLParser().Parse(this.resp_body.toString());

                    this.towar_info = towarInfoZwrocXMLParser.get(0);

                    // Inicjalizacja Meta-Info
                    meta_info = new TowarInfoMetaInfo(this.towar_info.getSYMBOL_JEDNOSTKI_SI());


                    // Grupowanie danych do sekcji
                    TowarInfoGrupa pogrupa = new TowarInfoGrupa(GRUPA_DANE_PODSTAWOWE, meta_info);
                    // Each DodajElementEx looks up the label in meta_info and falls back to the
                    // element name.
                    pogrupa.DodajElementEx(TOWAR_INFO__SYMBOL_TOWARU, this.towar_info.getSYMBOL_TOWARU(), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__KOD_KRESKOWY, this.towar_info.getKOD_KRESKOWY(), meta_info);
                    pogrupa.DodajElementEx("KOD_KRESKOWY_TYP", this.towar_info.getKOD_KRESKOWY_TYP(), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__NAZWA_FISKALANA, this.towar_info.getNAZWA_FISKALANA(), meta_info);

                    // Price line: "T" prefixes "Brutto: ", "N" prefixes "Netto: ", anything else
                    // "?", then price and previous price, e.g. T, 9.99 and 10.50 give "Brutto:
                    // 9.99 / 10.50".
                    pogrupa.DodajElementEx("CENA__CENA_POPRZEDNIA",(this.towar_info.getCENNIK_BRUTTO_NETTO().equalsIgnoreCase("T") ? "Brutto: " : (this.towar_info.getCENNIK_BRUTTO_NETTO().equalsIgnoreCase("N") ? "Netto: " : "?")) + this.towar_info.getCENA() + " / " + (this.towar_info.getCENA_POPRZEDNIA() != null ? this.towar_info.getCENA_POPRZEDNIA() : ""), meta_info);
                    // A missing purchase price or margin shows as "-" on its side of the slash.
                    pogrupa.DodajElementEx("CENA_ZAKUPU__MARZA", (this.towar_info.getCENA_ZAKUPU() != null ? Tools.valueToString(this.towar_info.getCENA_ZAKUPU()) : "-") + " / " +  (this.towar_info.getMARZA() != null ? this.towar_info.getMARZA() : "-"), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__CENA_ZA_JEDNOSTKE_SI, Tools.valueToString(this.towar_info.getCENA_ZA_JEDNOSTKE_SI()), meta_info);

                    pogrupa.DodajElementEx("STAWKA_VAT_SPRZEDAZY", this.towar_info.getSTAWKA_VAT_SPRZEDAZY(), meta_info);

                    // Stock line of the form "<ID_MAGAZYNU>: <stock> <unit>", with the reserved
                    // quantity in parentheses appended only when it is not null.
                    pogrupa.DodajElementEx(TOWAR_INFO__AKT_STAN_MAG, this.towar_info.getID_MAGAZYNU() + ": " + Tools.valueToString(this.towar_info.getAKT_STAN_MAG()) + " " + this.towar_info.getSYMBOL_JEDNOSTKI_EWIDENCYJNEJ() + (this.towar_info.getILOSC_ZAREZ() == null ? "" : " (ilość zarez.: " + Tools.valueToString(this.towar_info.getILOSC_ZAREZ()) + " " + this.towar_info.getSYMBOL_JEDNOSTKI_EWIDENCYJNEJ() + ")"), meta_info);

                    pogrupa.DodajElementEx(TOWAR_INFO__STAN_MAG_ZEWN, this.towar_info.getSTAN_MAG_ZEWN(), meta_info);
                    pogrupa.DodajElementEx("STATUS_TOWARU", this.towar_info.getSTATUS_TOWARU(), meta_info);

                    pogrupa.DodajElementEx(TOWAR_INFO__DOM_MS_ADRES, this.towar_info.getDOM_MS_ADRES(), meta_info);
                    pogrupa.DodajElementEx(TOWAR_INFO__MWS_STAN_MAG, this.towar_info.getMiejscaSkladowaniaIlosci(), meta_info);
                    // Last issue and sales analysis are added only when present, so these elements
                    // may be missing from the group.
                    if (this.towar_info.getOW() != null) {
                        pogrupa.DodajElementEx("OSTATNIE_WYDANIE", this.towar_info.getOW().toString(), meta_info);
                    }
                    if (this.towar_info.getAS() != null) {
                        pogrupa.DodajElementEx("ANALIZA_SPRZEDAZY", this.towar_info.getAS().toString(), meta_info);
                    }

                    this.towar_info_grupy_lista.add(pogrupa);

                    // Second group with dates, extra bar codes, weight, price schedule and goods
                    // in transit, each multi-entry value joined into one text.
                    TowarInfoGrupa pogrupa2 = new TowarInfoGrupa("DANE_DODATKOWE", meta_info);
                    pogrupa2.DodajElementEx("DATA_UTWORZENIA", this.towar_info.getDATA_UTWORZENIA(), meta_info);
                    pogrupa2.DodajElementEx("DATA_MODYFIKACJI", this.towar_info.getDATA_MODYFIKACJI(), meta_info);

                    StringBuilder towar_dod_kody_stringbuilder = new StringBuilder();
                    // One line per extra bar code: "<code> (<type>)" followed by CRLF.
                    for (TowarInfoZwrocResult.DodatkowyKodyKreskowe dodatkowy_kod_kreskowy : this.towar_info.getDodatkoweKodyKreskowe()) {
                        towar_dod_kody_stringbuilder.append(dodatkowy_kod_kreskowy.KOD_KRESKOWY).append(" (").append(dodatkowy_kod_kreskowy.KOD_KRESKOWY_TYP).append(")").append("\r\n");
                    }
                    pogrupa2.DodajElementEx("DODATKOWE_KODY_KRESKOWE", towar_dod_kody_stringbuilder.toString(), meta_info);

                    pogrupa2.DodajElementEx("WAGA", this.towar_info.getWAGA(), meta_info);

                    // The builder is cleared before each reuse so the lists do not run together.
                    towar_dod_kody_stringbuilder.setLength(0);
                    for (TowarInfoZwrocResult.HarmonogramZmianyCeny harmonogram_zmiany : this.towar_info.getHarmonogramyZmianyCen()) {
                        // Schedule lines read "Data zmiany: <date>.Cena: <price>" followed by
                        // CRLF.
                        towar_dod_kody_stringbuilder.append("Data zmiany: ").append(Tools.dateTimeToString(harmonogram_zmiany.DATA_ZMIANY)).append(".").append("Cena: ").append(harmonogram_zmiany.CENA).append("\r\n");
                    }
                    pogrupa2.DodajElementEx("HARMONOGRAM_ZMIANY_CEN", towar_dod_kody_stringbuilder.toString(), meta_info);

                    // towary w drodze
                    towar_dod_kody_stringbuilder.setLength(0);
                    // Each item in transit contributes one line with its confirmed quantity.
                    TowarInfoZwrocResult.TowarWDrodze[] towary_w_drodze = this.towar_info.getTowaryWDrodze();
                    for (TowarInfoZwrocResult.TowarWDrodze towar_w_drodze : towary_w_drodze) {
                        towar_dod_kody_stringbuilder.append("Ilość potwierdzonych jedn. ewid.: ").append(towar_w_drodze.ILOSC_POTW_JEDN_EWID.toString()).append("\r\n");
                    }
                    pogrupa2.DodajElementEx("TOWAR_W_DRODZE", towar_dod_kody_stringbuilder.toString(), meta_info);

                    // Dodaj do listy
                    this.towar_info_grupy_lista.add(pogrupa2);
                }

            } catch (Exception e) {
                // Caught locally, so parse_error holds only the message, and groups added before
                // the failure stay in the list.
                this.parse_error = e.getMessage();
            }

        } // onParsowanieWyniku

        /**
         * Finds a group by exact Id; null when none matches or the list is null.
         */
        public TowarInfoGrupa getTowarInfoGrupa(String towar_info_grupy_id) {
            if (this.towar_info_grupy_lista == null) {
                return null;
            }
            for (TowarInfoGrupa towarInfoGrupa : this.towar_info_grupy_lista) {
                if (towarInfoGrupa.Id.equals(towar_info_grupy_id)) {
                    return towarInfoGrupa;
                }
            }
            return null;
        } // getTowarInfoGrupa

        /**
         * Display labels keyed by group and element ids.
         */
        public static class TowarInfoMetaInfo {
            @SerializedName("meta_info")
            public Map<String, String> meta = new HashMap<>();

            /**
             * Leaves the map empty, for building the object from a "meta_info" JSON member.
             */
            public TowarInfoMetaInfo() {
            }

            /** The display names of the goods-info groups and elements; one of them names the SI unit. */
            public TowarInfoMetaInfo(String symbol_jednostki_si) {
                meta.put("DANE_PODSTAWOWE", "Dane podstawowe");
                meta.put("DODATKOWY_KOD_KRESKOWY", "Dodatkowy kod k.");
                meta.put("DANE_DODATKOWE", "Dane dodatkowe");
                meta.put("HZC", "Harm zmiany cen");
                meta.put("TOWAR_W_DRODZE", "Towary w drodze");
                meta.put("ID_TOWARU", "Id towaru");
                meta.put("SYMBOL_TOWARU", "Symbol towaru");
                meta.put("NAZWA_TOWARU", "Nazwa towaru");
                meta.put("NAZWA_FISKALANA", "Nazwa fiskalna");
                meta.put("SYMBOL_JEDNOSTKI_EWIDENCYJNEJ", "Jednostka ew.");
                meta.put("STAWKA_VAT_SPRZEDAZY", "Stawka VAT sprzedaży");
                meta.put("DATA_UTWORZENIA", "Data utworzenia");
                meta.put("DATA_MODYFIKACJI", "Data modyfikacji");
                meta.put("WAGA", "Waga");
                meta.put("STATUS_TOWARU", "Status");

                meta.put("CENA", "Cena");
                meta.put("CENA_POPRZEDNIA", "Cena poprzednia");
                meta.put("CENA__CENA_POPRZEDNIA", "Cena / Cena poprzednia");
                meta.put("CENA_ZAKUPU__MARZA", "Cena zakupu / Marża");

                meta.put("CENNIK_BRUTTO_NETTO", "Cennik brutto-netto");
                meta.put("SYMBOL_JEDNOSTKI_SI", "Symbol jednostki SI");
                // The SI unit symbol is appended to the label only when it is not empty, e.g.
                // "Cena za jednostkę SI: kg".
                meta.put("CENA_ZA_JEDNOSTKE_SI", "Cena za jednostkę SI" + (TextUtils.isEmpty(symbol_jednostki_si) ? "" : ": " + symbol_jednostki_si));
                meta.put("AKT_STAN_MAG", "Stan magazynowy");
                meta.put("ID_MAGAZYNU", "Magazyn");
                meta.put("STAN_MAG_ZEWN", "Stan magazynowy u dostawcy");
                meta.put("KOD_KRESKOWY", "Kod kreskowy");
                meta.put("KOD_KRESKOWY_TYP", "Typ kodu kreskowego");
                meta.put("DODATKOWE_KODY_KRESKOWE", "Dodatkowe kody kreskowe");
                meta.put("OSTATNIE_WYDANIE", "Ostatnie wydanie");
                meta.put("ANALIZA_SPRZEDAZY", "Analiza sprzedaży");
                meta.put("DOM_MS_ADRES", "Domyślne miejsce składowania");
                meta.put("MWS_STAN_MAG", "Miejsca składowania - ilości/stan");
                meta.put("SYMBOLPROMO", "Symbol statusu promocji");

                meta.put("HARMONOGRAM_ZMIANY_CEN", "Harmonogram zmiany ceny");
                meta.put("ILOSC_POTW_JEDN_EWID", "Ilość potwierdzonych jedn. ewid.:");
                meta.put("CZY_ZAM_DO_DOST", "Czy zam do dost.");
            }
        } // TowarInfoMetaInfo

        /**
         * One displayed value: technical name, value text, label and a visibility flag.
         */
        public static class TowarInfoElement {
            public String Nazwa;
            public String Wartosc;
            public String NazwaWyswietlana;
            public boolean CzyWyswietlac;

            public TowarInfoElement(String Nazwa, String Wartosc, String NazwaWyswietlana, boolean CzyWyswietlac) {
                this.Nazwa = Nazwa;
                this.Wartosc = Wartosc;
                this.NazwaWyswietlana = NazwaWyswietlana;
                this.CzyWyswietlac = CzyWyswietlac;
            }

            /**
             * Copy constructor copying all four fields.
             */
            public TowarInfoElement(TowarInfoElement clone) {
                this.Nazwa = clone.Nazwa;
                this.Wartosc = clone.Wartosc;
                this.NazwaWyswietlana = clone.NazwaWyswietlana;
                this.CzyWyswietlac = clone.CzyWyswietlac;
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        } // TowarInfoElement

        /**
         * Named group of elements kept in insertion order.
         */
        public static class TowarInfoGrupa {

            public String Id;
            public String NazwaWyswietlana;
            public List<TowarInfoElement> dane_grupy_lista;

            /**
             * @Deprecated Konstruktor przestarzały
             *
             * @param Id
             * @param NazwaWyswietlana
             */
            @Deprecated
            public TowarInfoGrupa(String Id, String NazwaWyswietlana) {
                this.Id = Id;
                this.NazwaWyswietlana = NazwaWyswietlana;

                dane_grupy_lista = new ArrayList<>();
            } // TowarInfoGrupa

            public TowarInfoGrupa(String Id, TowarInfoMetaInfo meta_info) {
                this.Id = Id;
                // Label from meta_info when the Id is known, otherwise the Id itself.
                this.NazwaWyswietlana = meta_info.meta.containsKey(Id) ? meta_info.meta.get(Id) : Id;

                dane_grupy_lista = new ArrayList<>();
            } // TowarInfoGrupa

            /**
             * The first element with an exactly equal name wins.
             */
            public TowarInfoElement getElementZnajdz(String nazwa) {
                for (TowarInfoElement elementTowarInfo : dane_grupy_lista) {
                    if (elementTowarInfo.Nazwa.equals(nazwa)) {
                        return elementTowarInfo;
                    }
                }
                return null;
            } // getElementZnajdz

            public String getWartoscElementu(String nazwa, String domyslna) {
                TowarInfoElement nazwaElementuTmp = getElementZnajdz(nazwa);
                if (nazwaElementuTmp == null) {
                    return domyslna;
                }
                // A found element with a null value returns null, not the default.
                return nazwaElementuTmp.Wartosc;
            } // getWartoscElementu


            public void DodajElementEx(String Nazwa, String Wartosc, TowarInfoMetaInfo meta_info) {
                DodajElementEx(Nazwa, Wartosc, meta_info, true);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, String Wartosc, TowarInfoMetaInfo meta_info, boolean czy_wyswietlac) {
                // getOrDefault falls back to the name, so an unknown key labels itself.
                dane_grupy_lista.add(new TowarInfoElement(Nazwa, Wartosc, meta_info.meta.getOrDefault(Nazwa, Nazwa), czy_wyswietlac));
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Double Wartosc, TowarInfoMetaInfo meta_info) {
                DodajElementEx(Nazwa, Wartosc, meta_info, true);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Double Wartosc, TowarInfoMetaInfo meta_info, boolean czy_wyswietlac) {
                // The Double and Date overloads convert to text first; null stays null.
                DodajElementEx(Nazwa, (Wartosc != null ? Wartosc.toString() : null), meta_info, czy_wyswietlac);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Date Wartosc, TowarInfoMetaInfo meta_info) {
                DodajElementEx(Nazwa, Wartosc, meta_info, true);
            } // DodajElementEx

            public void DodajElementEx(String Nazwa, Date Wartosc, TowarInfoMetaInfo meta_info, boolean czy_wyswietlac) {
                // Dates are formatted through Tools.dateTimeToString.
                DodajElementEx(Nazwa, (Wartosc != null ? Tools.dateTimeToString(Wartosc) : null), meta_info, czy_wyswietlac);
            } // DodajElementEx
        } // TowarInfoGrupa

    } // TowarInfoZwrocResultEx

    /**
     * Label templates read from the "szablony" array and indexed by symbol.
     */
    public static class TowarySzablonyEtykietListaResult extends BaseIMMSerwerRESTResult {
        public static class SzablonEtykiety
        {
            @SerializedName("symbol")
            public String SYMBOL;
            @SerializedName("opis")
            public String OPIS;
            /**
             * Width and height accept either spelling, e.g. "szerokosc" or "szerokosc_pix".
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

            szablony_arr = gson.fromJson(szablony_j_arr, SzablonEtykiety[].class);

            szablony_map = new HashMap<String, SzablonEtykiety>();

            // A missing array leaves szablony_arr null and the map empty; duplicate symbols keep
            // the last template.
            if ( szablony_arr != null )
                for (SzablonEtykiety szabl : szablony_arr)
                    szablony_map.put(szabl.SYMBOL, szabl);
        }
    }

    /**
     * New price answer; NowaCena is converted by BigDecUtils.Nowy2MPP.
     */
    public static class ZmianaCenyResult extends BaseIMMSerwerRESTResult {

        public BigDecimal NowaCena;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            Gson gson = new Gson();

            JsonObject obj = getJSON().getAsJsonObject();
            // A missing nowa_cena member is treated as "0".
            String nowa_cena = obj.has( "nowa_cena" ) ? obj.get("nowa_cena").getAsString() : "0";
            NowaCena = BigDecUtils.Nowy2MPP(nowa_cena, true);
        }
    }

    /**
     * Print order for one product, sent as {"ID_TOWARU":"..."} under "parametry".
     */
    public static class TowarZlecWydrukEtykietyParams extends BaseWSParams {

        public final String ID_TOWARU;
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
    /**
     * Label rendering request: builds TowarDaneEtykiety from the product info, adds template and
     * printing preferences and sends it as JSON under "parametry_json".
     */
    public static class TowarEtykietaBMPZwrocParams extends BaseWSParams{
        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) {
            Gson gson = new Gson();

            // Label data is derived from the parsed product info, so towar_info must come from a
            // completed TowarInfoZwroc call.
            TowarDaneEtykiety towar = TowarDaneEtykiety.TowarDaneEtykietyFromTowarEx(this.towar_info);
            towar.WALUTA = AplikacjaIMag.getInstance().getSharedPrefsParamString(
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_iot_Symbol_waluty_key),
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_iot_Symbol_waluty_def) );
            towar.SZABLON = szablon.SYMBOL;
            // Paper width is a preference string converted by Tools.getInteger, with its default
            // taken from resources.
            towar.SZEROKOSC_BMP = Tools.getInteger(AplikacjaIMag.getInstance().getSharedPrefsParamString(
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Szerokosc_papieru_key),
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Szerokosc_papieru_def)));
            // NO_STRETCH is set to 1 only when the flag is true; otherwise it keeps the value
            // TowarDaneEtykiety gave it.
            if ( NIE_SKALUJ_ETYKIETY_W_WEBSERWISIE )
                towar.NO_STRETCH = 1;
            towar.DATA_WYDRUKU = Tools.getInteger( AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
                    AplikacjaIMag.getInstance().getResources().getString(R.string.konf_dm_Data_wydruku_key),
                    AplikacjaIMag.getInstance().getResources().getBoolean(R.bool.konf_dm_Data_wydruku_def)) );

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
     * Label result carrying the image bytes and the decoded Bitmap instead of a text body.
     */
    public static class TowarEtykietaBMPZwrocResult extends BaseIMMSerwerRESTResult {
        public Bitmap etykieta_bmp;
        public ByteArrayOutputStream dane_bitmapy;

        /**
         * Copies in chunks of up to 8192 bytes until read returns -1 and returns the total; a
         * 20000-byte stream read in full chunks takes reads of 8192, 8192 and 3616.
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
            // Failed calls use the inherited stream handling, so the error body is read as text as
            // usual.
            if ( ! this.ok )
            {
                super.ObsluzInputStream(in); return;
            }

            // Created before the null check, so dane_bitmapy exists but stays empty when there is
            // no stream.
            dane_bitmapy = new ByteArrayOutputStream();

            if ( in == null ) return;

            copyAllBytes(in, dane_bitmapy);

            dane_bitmapy.close();

            final byte[] out_array = dane_bitmapy.toByteArray();
            // BitmapFactory returns null for bytes it cannot decode, so etykieta_bmp may be null
            // while dane_bitmapy holds data.
            etykieta_bmp = BitmapFactory.decodeByteArray(out_array, 0, out_array.length);
        }

        /**
         * Empty on purpose of this type: the body was consumed as bytes in ObsluzInputStream, so
         * there is no text to parse.
         */
        @Override
        protected void onParsowanieWyniku() throws Exception {
        }

    }

    /**
     * Document add result: return code and message wrapped in KHSerwerWynik.
     */
    public static class DokMagDodajResult extends BaseIMMSerwerRESTResult {
        public KHSerwerWynik rezultat;

        @Override
        public void ParsujWynik()
        {
            // Parses only ok, non-empty answers; otherwise rezultat stays null.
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
                        // A missing "return" gives -1 and a missing "komunikat" null, so
                        // {"return":0,"komunikat":"x"} gives (0, "x") and {} gives (-1, null).
                        int ret = obj.has("return") ? obj.get("return").getAsInt() : -1;
                        String kom = obj.has("komunikat") ? obj.get("komunikat").getAsString() : komunikat_def;
                        rezultat = new KHSerwerWynik(ret, kom);
                        return;
                    }
                }
                catch (Exception e)
                {
                    // A non-object body or a non-numeric return value ends here.
                    parse_error = e.getMessage();
                }
            }
        }
    }

    /**
     * Same parsing as DokMagDodajResult, for kompletacja and dekompletacja answers.
     */
    public static class KompletDekompletDodajResult extends BaseIMMSerwerRESTResult {
        public KHSerwerWynik rezultat;

        @Override
        public void ParsujWynik()
        {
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

    /**
     * Kompletacja request sent as XML under "dane_we" plus an empty "komunikat" field.
     */
    public static class KompletacjaWSParams extends BaseWSParams {

        /**
         * Element and attribute names used in the XML.
         */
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
            // Refuses a record already flagged as sent, before any XML is written.
            if (kompletacja.CZY_WYSLANO_DO_IHURT)
                throw new Exception("Kompletacja została już wysłana!");

            XmlSerializer xml = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xml.setOutput(writer);

            // No startDocument call; the XML declaration is prepended by hand at the end.
            xml.startTag("", KOMPLETACJA);
            xml.attribute("", ID_ZEWN, kompletacja.NR_DOKUMENTU);
            xml.attribute("", ID_KOMPLETU, kompletacja.ID_TOWARU);
            xml.attribute("", ALT_DOK_MAG, kompletacja.ALT_DOK_MAG);
            // ILOSC and ID_UZYTKOWNIKA are turned to text with toString, so both must be non-null.
            xml.attribute("", ILOSC, kompletacja.ILOSC.toString());
            xml.attribute("", ID_MAGAZYNU_SKLADNIKOW, kompletacja.ID_MAGAZYNU_SKLADNIKOW);
            xml.attribute("", ID_MAGAZYNU_KOMPLETU, kompletacja.ID_MAGAZYNU_KOMPLETU);
            xml.attribute("", OPERATOR_NAME, kompletacja.ID_UZYTKOWNIKA.toString());
            xml.attribute("", NUMER_SERII, kompletacja.NR_SERII);
            xml.endTag("", KOMPLETACJA);

            xml.endDocument();
            // e.g. "<?xml version='1.0' ?>", CRLF, then the KOMPLETACJA element with its
            // attributes.
            return "<?xml version='1.0' ?>\r\n" + writer.toString();
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws Exception {
            props.add( createPropertyInfoExt("dane_we", StworzXML()) );
            props.add( createPropertyInfoExt("komunikat", "") );
        }
    }

    /**
     * Dekompletacja request: XML under "dane_we" with optional pairs of related information.
     */
    public static class DekompletacjaWSParams extends BaseWSParams {

        public DekompletacjaWSParams(Dekompletacja dekompletacja, List<AbstractMap.SimpleEntry<String,String>> informacje_powiazane)
        {
            this.dekompletacja = dekompletacja;
            this.informacjePowiazane = informacje_powiazane;
        }

        public final Dekompletacja dekompletacja;
        /**
         * Null omits the INFORMACJE_POWIAZANE element; an empty list still writes it, empty.
         */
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

            if (informacjePowiazane != null)
            {
                xml.startTag("", INFORMACJE_POWIAZANE);
                for (AbstractMap.SimpleEntry<String,String> para : informacjePowiazane)
                {
                    // Each pair becomes a Description and a Value sibling, so ("Kolor","Czerwony")
                    // writes <Description>Kolor</Description><Value>Czerwony</Value>.
                    xml.startTag("", Description).text(para.getKey()).endTag("", Description);
                    xml.startTag("", Value).text(para.getValue()).endTag("", Value);
                }

                xml.endTag("", INFORMACJE_POWIAZANE);
            }

            xml.endTag("", DEKOMPLETACJA);

            xml.endDocument();
            return "<?xml version='1.0' ?>\r\n" + writer.toString();
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> props) throws Exception {
            props.add( createPropertyInfoExt("dane_we", StworzXML()) );
        }
    }

    /**
     * Search filter for the P and W control lists, serialized as an XML fragment under
     * "parametry".
     */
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
            // CZY_TMP=T is added only for "P"; "W" searches send the filters alone.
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
            // A StringBuffer is passed as the value and WykonajMetode calls toString on it; "W"
            // with bar code "A&B" gives
            // <PARAMETRY><KOD_KRESKOWY>A&amp;B</KOD_KRESKOWY></PARAMETRY>.
            props.add(PropertyInfoExt.createPropertyInfoExt("parametry", parametry.append("</PARAMETRY>")));
        }
    }


    //region DokKontrolZakonczWSParams / DokKontrolZakonczWSResult

    public static class DokKontrolZakonczWSParams extends BaseWSParams
    {
        /**
         * Local working database from the application, read for the MWS rows and extra info of
         * each position.
         */
        public DBRoboczaSQLOpenHelper2 bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        public DokKontrolFull dkFull;

        public DokKontrolZakonczWSParams(DokKontrolFull _dkFull){
            dkFull = _dkFull;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> pl) throws Exception
        {
            // OPERACJA: "P" - przyjecie, "W" - wydanie
            if(dkFull.OPERACJA.equals("P")){
                PrzygotujDlaKontroliPrzyjecia(pl);
            }
            if(dkFull.OPERACJA.equals("W")){
                PrzygotujDlaKontroliWydania(pl);
            }
        }

        /// Przygotowanie parametrów dla zakonczenie kontroli przyjecia
        protected void PrzygotujDlaKontroliPrzyjecia(ArrayList<PropertyInfoExt> pl) throws  Exception{
            // ---------------------------------
            // Kontrola przyjecia
            // ---------------------------------
            // Parametry
            //   1. Wynik "AK":
            //          PARAMETRY: "WYCOFAJ"
            //   2. W pozostalych przypadkach
            //          PARAMETRY: XML <Dokument> z <Pozycje>/<Poz>, opcjonalnie <MWS>/<ROZKLAD> i <INFOS>/<INFO>
            //
            // Uwagi:
            //  - Kolekcje <MWS> i <INFOS> wysylane tylko gdy ich elementy istnieja

            if(Tools.getString(dkFull.WYNIK_KONTROLI_WYD).equalsIgnoreCase("AK")){
                // Wycofanie dokumentu
                pl.add(PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dkFull.ALT_DOK_MAG));
                pl.add(PropertyInfoExt.createPropertyInfoExt("parametry", "WYCOFAJ"));

                return;
            }

            //region --- Przyznacznia dla wykonania przyjecia ---
            XmlSerializer serializer = Xml.newSerializer();
            // Build of the P control XML; without startDocument there is no XML declaration.
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);

            //region Pozycje
            serializer.startTag("","Dokument");
            serializer.attribute("","ALT_DOK_MAG", dkFull.ALT_DOK_MAG);
            serializer.attribute("","KOMENTARZ", Tools.getString(dkFull.KOMENTARZ));
            serializer.startTag("","Pozycje");

            // Quantities use toPlainString, or an empty string when null, so every Poz carries all
            // three quantity attributes.
            for(DokKontrolPoz poz : dkFull.PozycjeLista){
                serializer.startTag("","Poz");
                serializer.attribute("","ALT_DOK_POZ", Tools.getString(poz.ALT_DOK_POZ));
                serializer.attribute("","ID_TOWARU", Tools.getString(poz.ID_TOWARU));

                serializer.attribute("","ILOSC_DYSP", poz.ILOSC_DYSP!=null ? poz.ILOSC_DYSP.toPlainString() : "");
                serializer.attribute("","ILOSC", poz.ILOSC!=null ? poz.ILOSC.toPlainString() : "");
                serializer.attribute("","ILOSC_ZLICZONA", poz.ILOSC_ZLICZONA!=null ? poz.ILOSC_ZLICZONA.toPlainString() : "");

                // Address, series and expiry are written only when non-empty.
                if(!TextUtils.isEmpty(poz.MS_ADRES_KONTROL)){
                    serializer.attribute("","MS_ADRES", Tools.getString(poz.MS_ADRES_KONTROL));
                }
                if(!TextUtils.isEmpty(poz.NUMER_SERII)){
                    serializer.attribute("","NUMER_SERII", Tools.getString(poz.NUMER_SERII));
                }
                if(!TextUtils.isEmpty(poz.DATA_WAZNOSCI)){
                    serializer.attribute("","DATA_WAZ", Tools.getString(poz.DATA_WAZNOSCI));
                }

                // SUB MWS
                List<DokKontrolPozMws> mwsLista = bazaRobocza.DokKontrolPozMwsArrayList(0, poz.DKPOZ_ID);
                // MWS and INFOS are written only when the database returns rows for this position.
                if(!mwsLista.isEmpty()){
                    serializer.startTag("","MWS");
                    for(DokKontrolPozMws mws : mwsLista){
                        serializer.startTag("","ROZKLAD");
                        serializer.attribute("","MSC_ADRES", Tools.getString(mws.MWS_ADRES));
                        serializer.attribute("","ILOSC", Tools.valueToString(mws.MWS_ILOSC));
                        serializer.endTag("","ROZKLAD");
                    }
                    serializer.endTag("","MWS");
                }

                // SUB - INFO dodatkowe
                List<DokKontrolPozInf> infoLista = bazaRobocza.DokKontrolPozInfWartoscArrayList(poz.DKPOZ_ID);
                if(!infoLista.isEmpty()){
                    serializer.startTag("","INFOS");
                    for(DokKontrolPozInf inf : infoLista){
                        serializer.startTag("","INFO");
                        serializer.attribute("","NAZWA_TYPU_INF", Tools.getString(inf.INF_NAZWA));
                        serializer.attribute("","WARTOSC", Tools.getString(inf.INF_WARTOSC_TEKST));
                        serializer.attribute("","RODZAJ_INF", Tools.getString(inf.INF_TYP));
                        serializer.attribute("","ID_TYPU_INF_POZ_PRZ", Tools.getString(inf.INF_ID_TYPU_INF));
                        serializer.endTag("","INFO");
                    }
                    serializer.endTag("","INFOS");
                }
                // END: SUB - INFO dodatkowe

                serializer.endTag("","Poz");
            }

            serializer.endTag("","Pozycje");
            serializer.endTag("","Dokument");

            serializer.endDocument();
            //endregion

            // endregion

            pl.add(PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dkFull.ALT_DOK_MAG));
            pl.add(PropertyInfoExt.createPropertyInfoExt("parametry", writer.toString()));
        }

        /// Przygotowanie parametrów dla zakończenie kontroli wydania
        protected void PrzygotujDlaKontroliWydania(ArrayList<PropertyInfoExt> pl) throws Exception {
            // W control: positions, MWS picks, bar codes, grouped goods and shortage reasons in
            // one XML, plus wynik_kontroli as a separate field.
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            String wynikKontroli = Tools.getString(dkFull.WYNIK_KONTROLI_WYD);

            //---------------------------------
            // Kontrola wydania
            //---------------------------------
            // Parametry
            //          <M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML ALT_DOK_MAG="" KOMENTARZ="">
            //              <INFORMACJA_DODATKOWA/>
            //              <POZ LP="" ALT_DOK_MAG="" ALT_DOK_POZ="" ID_TOWARU="" ILOSC_DYSP="" ILOSC="" ILOSC_ZLICZONA="" STAWKA_VAT="" CENA="" UPUST="" MS_ADRES="">
            //              <MWS>
            //                  <MS_POBRANIE MSC_ADRES="MSC_KOD" ILOSC="" ILOSC_ZLICZONA="">
            //              </MWS>
            //              <KODY_KRESKOWE>
            //                  <KOD_KRESKOWY PODSTAWOWY="" TOW_GRUPOWY="" VAL="">
            //              </KODY_KRESKOWE>
            //              <TOWARY_ZGRUPOWANE/>
            //              <PRZYCZYNY_BRAKOW>
            //                  <BRAK ILOSC_BRAK="" ID_POWODU="">
            //              </PRZYCZYNY_BRAKOW>
            //          </M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML>

            // Uwagi:
            //  - Pola numeryczne opuszczone gdy puste.
            //  - Kolekcje <MWS>, <KODY_KRESKOWE>, <PRZYCZYNY_BRAKOW> wysylane tylko gdy istnieja

            //region --- Przygotowanie parametrow dla pozycji wg rodzaju kontroli ---
            serializer.startTag("","M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML");
            serializer.attribute("","ALT_DOK_MAG", dkFull.ALT_DOK_MAG);
            serializer.attribute("","KOMENTARZ", Tools.getString(dkFull.KOMENTARZ));

            // INFORMACJA_DODATKOWA is always written empty.
            serializer.startTag("","INFORMACJA_DODATKOWA");
            serializer.endTag("","INFORMACJA_DODATKOWA");

            // Pozycje
            for(DokKontrolPoz poz : dkFull.PozycjeLista){

                // With result "PK" only positions that have DATA_KONTROLI are sent; other results
                // send every position.
                if(wynikKontroli.equalsIgnoreCase("PK") && poz.DATA_KONTROLI==null)
                    continue; // Przerwa - wiersz pominiety

                serializer.startTag("","POZ");
                // LP and ALT_DOK_MAG are repeated on each position.
                serializer.attribute("","LP", ""+poz.LP);
                serializer.attribute("","ALT_DOK_MAG", dkFull.ALT_DOK_MAG);

                if(!TextUtils.isEmpty(poz.ALT_DOK_POZ)){
                    serializer.attribute("","ALT_DOK_POZ", poz.ALT_DOK_POZ);
                }
                serializer.attribute("","ID_TOWARU", Tools.getString(poz.ID_TOWARU));
                serializer.attribute("","SYMBOL", Tools.getString(poz.SYMBOL));
                serializer.attribute("","NAZWA_TOWARU", Tools.getString(poz.NAZWA_TOWARU));
                serializer.attribute("","SYMBOL_JED", Tools.getString(poz.SYMBOL_JED));

                // Numeric attributes are written only when non-null, unlike the P variant, which
                // writes empty strings.
                if(poz.ILOSC_DYSP!=null){
                    serializer.attribute("","ILOSC_DYSP", poz.ILOSC_DYSP.toPlainString());
                }
                if(poz.ILOSC!=null){
                    serializer.attribute("","ILOSC", poz.ILOSC.toPlainString());
                }
                if(poz.ILOSC_ZLICZONA!=null){
                    serializer.attribute("","ILOSC_ZLICZONA", poz.ILOSC_ZLICZONA.toPlainString());
                }

                if(poz.STAWKA_VAT!=null){
                    serializer.attribute("","STAWKA_VAT", poz.STAWKA_VAT.toPlainString());
                }
                if(poz.CENA!=null){
                    serializer.attribute("","CENA", poz.CENA.toPlainString());
                }
                if(poz.UPUST!=null){
                    serializer.attribute("","UPUST", poz.UPUST.toPlainString());
                }

                // Fraction flag written as "T" or "N".
                serializer.attribute("","CZY_ILOSC_ULAM", poz.CZY_ILOSC_ULAM?"T":"N");

                if(!TextUtils.isEmpty(poz.MS_ADRES_KONTROL)){
                    serializer.attribute("","MS_ADRES", poz.MS_ADRES_KONTROL);
                }

                // NAZWA_INF is written together with ID_INF_DODATK, and only when the id is
                // non-empty.
                if(!TextUtils.isEmpty(poz.ID_INF_DODATK)){
                    serializer.attribute("","ID_INF_DODATK", poz.ID_INF_DODATK);
                    serializer.attribute("","NAZWA_INF", poz.NAZWA_INF);
                }

                // region MWS
                List<DokKontrolPozMws> mwsLista = bazaRobocza.DokKontrolPozMwsArrayList(0, poz.DKPOZ_ID);
                if(!mwsLista.isEmpty()) {
                    serializer.startTag("", "MWS");
                    for (DokKontrolPozMws mws : mwsLista) {
                        serializer.startTag("", "MS_POBRANIE");
                        serializer.attribute("", "MSC_ADRES", Tools.getString(mws.MWS_ADRES));
                        serializer.attribute("", "ILOSC", Tools.valueToString(mws.MWS_ILOSC));
                        serializer.attribute("", "ILOSC_ZLICZONA", Tools.valueToString(mws.MWS_ILOSC_ZLICZONA));
                        serializer.endTag("", "MS_POBRANIE");
                    }
                    serializer.endTag("", "MWS");
                }
                // endregion

                // region KODY_KRESKOWE
                KodKreskowyLista kodyKreskoweLazy = poz.getKodyKreskoweLazy(bazaRobocza);
                // A non-null list writes KODY_KRESKOWE, even when empty; null omits it.
                if(kodyKreskoweLazy != null){
                    serializer.startTag("", "KODY_KRESKOWE");
                    for(KodKreskowy kk : kodyKreskoweLazy){
                        serializer.startTag("", "KOD_KRESKOWY");
                        serializer.attribute("", "PODSTAWOWY", kk.CZY_PODSTAWOWY ? "1" : "0");
                        serializer.attribute("", "TOW_GRUPOWY", kk.CZY_TOW_GRUPOWY ? "1" : "0");
                        serializer.attribute("", "VAL", kk.KOD_KRESKOWY);
                        serializer.endTag("", "KOD_KRESKOWY");
                    }
                    serializer.endTag("", "KODY_KRESKOWE");
                }
                // endregion

                // region TOWARY_ZGRUPOWANE
                serializer.startTag("", "TOWARY_ZGRUPOWANE");
                // TOWARY_ZGRUPOWANE is always written empty.
                serializer.endTag("", "TOWARY_ZGRUPOWANE");
                // endregion

                List<DokKontrolPozPowodBraku> powodyBrakowLista = dkFull.PozycjeBrakowMapa.get(poz.DKPOZ_ID);
                // Shortage reasons come from dkFull.PozycjeBrakowMapa by position id, not from the
                // database.
                if(powodyBrakowLista!=null) {
                    serializer.startTag("", "PRZYCZYNY_BRAKOW");
                    for(DokKontrolPozPowodBraku powodBraku : powodyBrakowLista){
                        serializer.startTag("", "BRAK");
                        serializer.attribute("", "ILOSC_BRAK", powodBraku.ILOSC_BRAKU.toPlainString());
                        serializer.attribute("", "ID_POWODU", Integer.toString(powodBraku.ID_POWODU));
                        serializer.endTag("", "BRAK");
                    }
                    serializer.endTag("", "PRZYCZYNY_BRAKOW");
                }

                serializer.endTag("","POZ");
            }
            //endregion --- end: Pozycje ---

            serializer.endTag("","M_DOK_MAG_KONTROLA_WYD_POBIERZ_DO_KONTROLI_XML");
            serializer.endDocument();

            pl.add(PropertyInfoExt.createPropertyInfoExt("alt_dok_mag", dkFull.ALT_DOK_MAG));
            // wynik_kontroli is sent as stored; the XML itself does not carry it.
            pl.add(PropertyInfoExt.createPropertyInfoExt("wynik_kontroli", dkFull.WYNIK_KONTROLI_WYD));
            pl.add(PropertyInfoExt.createPropertyInfoExt("parametry", writer.toString()));
        }
    }
    // endregion

    // region Params - ZlecenieProdSpisWyslijPoKontroliWSParams
    public static class ZlecenieProdSpisWyslijPoKontroliWSParams extends BaseWSParams
    {
        /**
         * Production order and its filled operations; only the operations are serialized.
         */
        public final ZlecenieProd ZLECENIE;
        public final List<ZlecenieProdOperacja> LISTA_WYPELNIONYCH_SPISOW;

        public ZlecenieProdSpisWyslijPoKontroliWSParams(ZlecenieProd zlecenie, List<ZlecenieProdOperacja> lista){
            ZLECENIE = zlecenie;
            LISTA_WYPELNIONYCH_SPISOW = lista;
        }

        // stworzenie wiadomości JSON dla zakończenia operacji spisu fizycznego
        public static String StworzJSON(List<ZlecenieProdOperacja> wypelnione_spisy){
            // wysyłane dane: - ZlecenieProdOperacjaPoKontroliJSON
            Gson gson = new Gson();
            // Each operation is converted by ToZlecenieProdOperacjaPoKontroliJSON and collected
            // under WPISY; an empty list gives {"WPISY":[]}.
            JsonArray jsonArray = new JsonArray();
            for(ZlecenieProdOperacja spis : wypelnione_spisy){
                JsonElement tree = gson.toJsonTree(spis.ToZlecenieProdOperacjaPoKontroliJSON(), ZlecenieProdOperacja.ZlecenieProdOperacjaPoKontroliJSON.class);
                jsonArray.add(tree);
            }
            JsonObject rekordy = new JsonObject();
            rekordy.add("WPISY", jsonArray);

            return gson.toJson(rekordy);
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> pl)
        {
            pl.add(PropertyInfoExt.createPropertyInfoExt("dane_json", StworzJSON(LISTA_WYPELNIONYCH_SPISOW)));
        }
    }
    // endregion

    // region Result - ListaMagazynowResult

    public static class ListaMagazynowResult extends BaseIMMSerwerRESTResult
    {
        /**
         * Starts empty so callers get no null; items are appended, so parsing the same result
         * twice duplicates them.
         */
        public List<MagazynProdukcja> list = new ArrayList<>();

        @Override
        protected void onParsowanieWyniku()
        {
            Gson gson = new Gson();
            JsonElement element = getJSON();

            // Requires a top-level JSON array; an object throws and is recorded in parse_error.
            JsonArray jsonData = element.getAsJsonArray();
            for (int i = 0; i < jsonData.size(); i++)
            {
                JsonElement el = jsonData.get(i);
                MagazynProdukcja item = gson.fromJson(el, MagazynProdukcja.class);
                list.add(item);
            }
        }
    }
    // endregion

    // region AktualizacjeSprawdzResult
    public static class AktualizacjeSprawdzResult extends BaseIMMSerwerRESTResult
    {
        /**
         * Newer version info, null when there is none or when ID or WERSJA is missing.
         */
        public NowaWersjaInfo mNowaWersjaInfo;

        @Override
        protected void onParsowanieWyniku()
        {
            Gson gson = new Gson();

            mNowaWersjaInfo = null;

            // The whole body is mapped at once; fields absent from it stay null.
            NowaWersjaInfo nw = gson.fromJson(resp_body.toString(), NowaWersjaInfo.class);
            mNowaWersjaInfo = nw;

            if(mNowaWersjaInfo != null){
                if(mNowaWersjaInfo.ID == null || mNowaWersjaInfo.WERSJA == null){
                    mNowaWersjaInfo = null;
                }
            }
        }

        public static class NowaWersjaInfo
        {
            @SerializedName("ID")
            public String ID;

            @SerializedName("WERSJA")
            public String WERSJA;

            @SerializedName("WYMUSZENIE")
            public Integer WYMUSZENIE;

            @SerializedName("WERSJA_MIN")
            public String WERSJA_MIN;

            @SerializedName("WERSJA_MAX")
            public String WERSJA_MAX;

            @Override
            public String toString()
            {
                return "NowaWersjaInfo{" +
                        "WERSJA='" + WERSJA + '\'' +
                        ", ID='" + ID + '\'' +
                        ", WYMUSZENIE=" + WYMUSZENIE +
                        ", WERSJA_MIN='" + WERSJA_MIN + '\'' +
                        ", WERSJA_MAX='" + WERSJA_MAX + '\'' +
                        '}';
            }

            /**
             * Forced when WYMUSZENIE is set and not 0: 1 gives true, 0 or null give false.
             */
            public boolean czyWymuszenie(){
                return WYMUSZENIE != null && WYMUSZENIE != 0;
            }

        }
    }
    //endregion

    // region SystemInfoResult

    public static class SystemInfoResult extends BaseIMMSerwerRESTResult
    {
        /**
         * Version data from the "info" object; WERSJA stays 0 when info is missing.
         */
        public String PELNA_WERSJA = null;
        public String TYP = null;
        public int WERSJA = 0;

        // zwraca element o podanym kluczu, gdy istnieje i nie jest pusty ani "null"
        private JsonElement getJsonElement(JsonObject obj, String key){
            // Returns null for a missing or JSON null member, the same rule as in the permissions
            // result.
            if(obj.has(key)){
                JsonElement jsonElement = obj.get(key);
                String s = jsonElement.toString();
                if(!TextUtils.isEmpty(s) && !s.equals("null")){
                    return jsonElement;
                }
            }
            return null;
        }

        @Override
        protected void onParsowanieWyniku()
        {
            Gson gson = new Gson();

            JsonElement jsonElement = getJsonElement(getJSON().getAsJsonObject(), "info");

            if (jsonElement != null) {
                JsonObject infoObject = jsonElement.getAsJsonObject();
                if (infoObject != null){
                    Info info = gson.fromJson(infoObject, Info.class);
                    if (info != null)
                    {
                        PELNA_WERSJA = info.PELNA_WERSJA;
                        // numer wersji to czwarty człon pełnej wersji
                        String wersja = PELNA_WERSJA.split("\\.")[3];
                        WERSJA = Integer.parseInt(wersja);
                    }
                }
            }

        }

        public static class Info
        {
            @SerializedName("wersja")
            public String PELNA_WERSJA;
        }
    }
    // endregion
    /**
     * Klasa statyczna przechowująca parametry wywołania funkcji IMMSerwerOKZatwierdzZOO()
     */
    public static class ZooZatwierdzParams extends BaseWSParams
    {
        /**
         * Approval parameters: the full order and whether MWS mode adds the partie section.
         */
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
            // Writes ZAMOWIENIE_ODB with one header row, one row per position and, in MWS mode, a
            // PARTIE_REAL_ZAM section.
            XmlSerializer xs = Xml.newSerializer();
            StringWriter sw = new StringWriter();
            xs.setOutput(sw);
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
                        // The attribute name depends on ZLECENIODAWCA: "M" names it ID_MAGAZYNU,
                        // anything else ID_KONTRAHENTA, while the value is ID_MAGAZYNU either way.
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
                        // Outside MWS mode the counted quantity goes on each position row; in MWS
                        // mode it goes into the partie section instead.
                        if(!czyObslugaMWSiHurt) {
                            xs.attribute("", "ILOSC_PO_KONTROLI", poz.ILOSC_ZLICZONA.toPlainString());
                        }
                    }
                    xs.endTag("","row");
                }
                xs.endTag("","POZYCJE");
                if(czyObslugaMWSiHurt) {
                    // One PRZ_T per position id, each looked up with find.
                    List<Long> ids_pozycji = zooFull.getPOZList();
                    xs.startTag("", "PARTIE_REAL_ZAM");
                    {
                        for (Long id_poz : ids_pozycji) {
                            ZamowienieOdOdbiorcyPozycja poz = zooFull.find(id_poz);
                            xs.startTag("", "PRZ_T");
                            {
                                xs.attribute("", "ID_TOWARU",Tools.getString(poz.ID_TOWARU));
                                // A null ordered quantity is written as 0.
                                xs.attribute("", "ILOSC_ZAM",(poz.ILOSC_ZAM != null ? poz.ILOSC_ZAM : BigDecimal.ZERO).toPlainString());

                                List<ZamowienieOdOdbiorcyPartia> partie = zooFull.getPARTIE(id_poz);

                                BigDecimal ilosc_po_kontroli_przrt = BigDecimal.ZERO;
                                List<String> ALT_DOK_POZ_list = new ArrayList<>();
                                // Every partia adds its ILOSC_PO_KONTROLI to the PRZ_T total, so
                                // partie A(2), A(3), B(5) give 10. The list also keeps each
                                // ALT_DOK_POZ once, in first-seen order, and that order drives the
                                // PARTIA elements below.
                                for(ZamowienieOdOdbiorcyPartia par: partie){
                                    if(!ALT_DOK_POZ_list.contains(par.ALT_DOK_POZ)){
                                        ALT_DOK_POZ_list.add(par.ALT_DOK_POZ);
                                    }
                                    if(par.ILOSC_PO_KONTROLI !=null)
                                        ilosc_po_kontroli_przrt = ilosc_po_kontroli_przrt.add(par.ILOSC_PO_KONTROLI);
                                }
                                xs.attribute("", "ILOSC_PO_KONTROLI", ilosc_po_kontroli_przrt.toPlainString());

                                // For each ALT_DOK_POZ, in first-seen order, the matching partie
                                // are gathered and summed.
                                for(String ALT_DOK_POZ: ALT_DOK_POZ_list){
                                    List<ZamowienieOdOdbiorcyPartia> par_kpl = new ArrayList<>();
                                    for(ZamowienieOdOdbiorcyPartia par: partie)
                                    {
                                        if(par.ALT_DOK_POZ.equals(ALT_DOK_POZ))
                                            par_kpl.add(par);
                                    }
                                    BigDecimal ILOSC = BigDecimal.ZERO;
                                    BigDecimal ILOSC_PO_KONTROLI = BigDecimal.ZERO;
                                    // NUMER_SERII ends as that of the last partia in the group;
                                    // every group has at least one partia, since each ALT_DOK_POZ
                                    // came from one.
                                    String NUMER_SERII = "";
                                    for(ZamowienieOdOdbiorcyPartia par:par_kpl) {
                                        if(par.ILOSC_DO_WYDANIA !=null)
                                            ILOSC = ILOSC.add(par.ILOSC_DO_WYDANIA);
                                        if(par.ILOSC_PO_KONTROLI !=null)
                                            ILOSC_PO_KONTROLI = ILOSC_PO_KONTROLI.add(par.ILOSC_PO_KONTROLI);
                                        NUMER_SERII = par.NUMER_SERII;
                                    }
                                    // e.g. partie (2 to issue, 2 counted) and (3, 3) under "A"
                                    // give PARTIA ALT_DOK_POZ="A" ILOSC="5" ILOSC_PO_KONTROLI="5"
                                    // with two MWS_RP children.
                                    xs.startTag("","PARTIA");
                                    {
                                        xs.attribute("","ALT_DOK_POZ",ALT_DOK_POZ);
                                        xs.attribute("","NUMER_SERII",NUMER_SERII);
                                        xs.attribute("","ILOSC",ILOSC.toPlainString());
                                        xs.attribute("","ILOSC_PO_KONTROLI",ILOSC_PO_KONTROLI.toPlainString());

                                        ilosc_po_kontroli_przrt = ilosc_po_kontroli_przrt.add(ILOSC_PO_KONTROLI);

                                        // One MWS_RP per partia, with null quantities written as
                                        // 0.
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
            // The XML is built first, so a failure stops before any field is added.
            String xml = StworzXML();
            list.add(PropertyInfoExt.createPropertyInfoExt("ALT_ZAM", zooFull.ALT_KEY_ZAM_ODB));
            list.add(PropertyInfoExt.createPropertyInfoExt("XML", xml));
        }
    }

    /**
     * Klasa statyczna zwraca wynik pobrania taska ze zleceniem ZOO
     */
    public static class ZooPobierzTaskResult extends BaseIMMSerwerRESTResult
    {
        /**
         * Fetch-task outcome set by the constructor; these fields stand apart from the inherited
         * response fields of the same names.
         */
        public boolean ok;
        public String error;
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
        /**
         * Order type and task list kept for the caller; no request fields are added here.
         */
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
         * Semicolon-separated module list, filled by Gson.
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
         * Split cache, filled on the first CzyAktywnyModul call.
         */
        private String[] AKTYWNE_MODULY;

        public AktywneModulyIHurt(String MM_AKTYWNE_MODULY){
            this.MM_AKTYWNE_MODULY = MM_AKTYWNE_MODULY;
        }
        public boolean CzyAktywnyModulKontroliPrzyjec(){
            return CzyAktywnyModul(KP) || CzyAktywnyModul(WP);
        }
        /**
         * Exact match against the split list: "ZLP;MWS;KT" contains "KT" but not "K"; a null or
         * empty list has no active module.
         */
        public boolean CzyAktywnyModul(String MODUL){
            if (!(MM_AKTYWNE_MODULY == null || MM_AKTYWNE_MODULY.isEmpty()))
            {
                // Once split, later changes to MM_AKTYWNE_MODULY are not seen by this object.
                if (AKTYWNE_MODULY == null || AKTYWNE_MODULY.length==0)
                    AKTYWNE_MODULY = MM_AKTYWNE_MODULY.split(";");
                return Arrays.asList(AKTYWNE_MODULY).contains(MODUL);
            }
            return false;
        }
        /**
         * Icon per module code; WP, KP and PZP share one icon, ASI and ZLP another, ZAM and ZOO a
         * third; codes without a case get null.
         */
        public static Drawable getIcon(Context context, String menu_name)
        {
            Drawable res = null;
            // A switch on a null name throws NullPointerException.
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
         * Two-line menu label per code; codes without a case return "".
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

    /**
     * Order position fields shared by the to-control and after-control forms, with quantities as
     * text.
     */
    public static class ZamowieniePozycjaBase {

        @SerializedName("ZAM_POZ_ID")
        public String ZAM_POZ_ID;

        @SerializedName("ZAM_ID")
        public String ZAM_ID;

        @SerializedName("ID_TOWARU")
        public String ID_TOWARU;

        @SerializedName("ILOSC_KOMP")
        public String ILOSC_KOMP;

    }

    /**
     * After-control form adding label flag, comment, time and counted quantity.
     */
    public static class ZamowieniePozycjaPoKontroli extends ZamowieniePozycjaBase {

        @SerializedName("CZY_WYDRUK_ETYKIETY")
        public Integer CZY_WYDRUK_ETYKIETY;

        @SerializedName("KONTROLA_KOMENTARZ")
        public Integer KONTROLA_KOMENTARZ;

        @SerializedName("KONTROLA_DTU")
        public Integer KONTROLA_DTU;

        @SerializedName("ILOSC_KONTROL")
        public String ILOSC_KONTROL;

    }

    /**
     * To-control form with name, order, unit, bar code and allowed quantity changes, numbers kept
     * as text.
     */
    public static class ZamowieniePozycjaDoKontroli extends ZamowieniePozycjaBase {

        @SerializedName("NAZWA_TOWARU")
        public String NAZWA_TOWARU;

        @SerializedName("KOLEJNOSC")
        public Integer KOLEJNOSC;

        @SerializedName("SYMBOL_JED")
        public String SYMBOL_JED;

        @SerializedName("SYMBOL")
        public String SYMBOL;

        @SerializedName("KOD_KRESKOWY")
        public String KOD_KRESKOWY;

        @SerializedName("ILOSC_MIN_ZAM")
        public String ILOSC_MIN_ZAM;

        @SerializedName("CZY_ILOSC_ULAMKOWA")
        public String CZY_ILOSC_ULAMKOWA;

        @SerializedName("STAN_MAGAZYNU")
        public String STAN_MAGAZYNU;

        @SerializedName("ILOSC_DOP_ZMNIEJSZ")
        public String ILOSC_DOP_ZMNIEJSZ;

        @SerializedName("ILOSC_DOP_ZWIEKSZ")
        public String ILOSC_DOP_ZWIEKSZ;

    }

    /**
     * Configuration or permission entry mapped by Gson, every value kept as text.
     */
    public static class BaseKonfigUprawnienie {

        public static final String MODULY__DOKUMENTY_MAG__AKTYWNY = "MODULY.DOKUMENTY_MAG.AKTYWNY";

        @SerializedName("GRUPA")
        public String GRUPA;

        @SerializedName("NAZWA")
        public String NAZWA;

        @SerializedName("TYP")
        public String TYP;

        @SerializedName("WARTOSC")
        public String WARTOSC;

        @SerializedName("OPIS")
        public String OPIS;

    }

    /**
     * Configuration entry type adding dotted key constants for lookups.
     */
    public static class UzytkKonfig extends BaseKonfigUprawnienie {

        public static final String SYSTEM__TYP_SYSTEMU_CENTRALNEGO = "SYSTEM.TYP_SYSTEMU_CENTRALNEGO";

        public static final String SYSTEM__SYMBOL_WALUTY = "SYSTEM.SYMBOL_WALUTY";

        public static final String ARKUSZE_POZ__ILOSC_USZKODZONA_EDYCJA_WLACZ = "ARKUSZE_POZ.ILOSC_USZKODZONA_EDYCJA_WLACZ";

    }

    /**
     * Warehouse data from the permissions answer; the flags are text as sent.
     */
    public static class MagazynIHurtInfo {

        @SerializedName("ODCZYT")
        public String ODCZYT;

        @SerializedName("ID_MAGAZYNU")
        public String ID_MAGAZYNU;

        @SerializedName("NAZWA_MAGAZYNU")
        public String NAZWA_MAGAZYNU;

        @SerializedName("CZY_BEZPOSREDNI")
        public String CZY_BEZPOSREDNI;

        @SerializedName("CZY_ZABLOKOWANY")
        public String CZY_ZABLOKOWANY;

        @SerializedName("CZY_ZEWNETRZNY")
        public String CZY_ZEWNETRZNY;

        @SerializedName("CZY_ZAMKNIETY")
        public String CZY_ZAMKNIETY;

        @SerializedName("OPIS_MAGAZYNU")
        public String OPIS_MAGAZYNU;

        @SerializedName("ID_MAG_MWS")
        public String ID_MAG_MWS;

    }

    public static class MwsInfo {

        @SerializedName("PREFIX")
        public String PREFIX;

    }

    /**
     * No parsing hook, so after a call it holds only the raw response.
     */
    public static class AktualizacjePobierzResult extends BaseIMMSerwerRESTResult {


    }

    /**
     * Takes the string value of an object member.
     */
    public static class SimpleValueResult extends BaseIMMSerwerRESTResult {

        public String value;

        @Override
        protected void onParsowanieWyniku() {

            // the value of the last key in the object wins
            JsonObject jsonObj = getJSON().getAsJsonObject();
            for (String key : jsonObj.keySet()) {
                // A non-primitive member makes getAsJsonPrimitive throw ClassCastException,
                // recorded in parse_error; an empty object leaves value null.
                value = jsonObj.getAsJsonPrimitive(key).getAsString();
            }

        }
    }

    /**
     * Reads the one member named name instead of the last member.
     */
    public static class SimpleNameValueResult extends SimpleValueResult {

        public String name;

        public SimpleNameValueResult(String name) {
            this.name = name;
        }

        @Override
        protected void onParsowanieWyniku() {

            JsonObject jsonObj = getJSON().getAsJsonObject();
            // A missing member gives null and getAsString then throws; the base ParsujWynik
            // records it.
            JsonPrimitive jp = jsonObj.getAsJsonPrimitive(name);
            value = jp.getAsString();

        }
    }

    /**
     * Reads KOD_KRESKOWY by default, e.g. {"KOD_KRESKOWY":"2000123"} gives value "2000123".
     */
    public static class GenerujKodKreskKoszykaTowResult extends SimpleNameValueResult {

        public GenerujKodKreskKoszykaTowResult() {
            this("KOD_KRESKOWY");
        }

        public GenerujKodKreskKoszykaTowResult(String name) {
            super(name);
        }
    }

    /**
     * Basket header for checking; ID_ZEWN and KOD_KRESKOWY also accept the JD_-prefixed names.
     */
    public static class KoszykDoWeryfikacji implements Serializable {

        @SerializedName("ID_TOW_KOSZ")
        public int ID_TOW_KOSZ;

        @SerializedName(value = "ID_ZEWN", alternate = "JD_KOSZYK_ID_ZEWN")
        public String ID_ZEWN;

        @SerializedName("ID_UZYTKOWNIKA")
        public int ID_UZYTKOWNIKA;

        @SerializedName("NAZWA")
        public String NAZWA;

        @SerializedName("DATA_UTWORZENIA")
        public String DATA_UTWORZENIA;

        @SerializedName("CZY_PRYWATNY")
        public boolean CZY_PRYWATNY;

        @SerializedName(value = "KOD_KRESKOWY", alternate = "JD_KOSZYK_KOD_KRESK")
        public String KOD_KRESKOWY;

        /**
         * Items, assigned separately by KoszykPobierzDoWeryfikacjiWSResult.
         */
        public KoszykDoWeryfikacjiPoz POZYCJE[];

        /**
         * Index of the first item with the given position id, or -1 when none matches or the array
         * is null; e.g. ids [5, 7] and 7 give 1.
         */
        public int indexOfID_TOW_KOSZ_POZ(KoszykDoWeryfikacjiPoz pozycje[], int ID_TOW_KOSZ_POZ) {
            if(pozycje!=null) {
                for (int i = 0; i < pozycje.length; i++) {
                    if (pozycje[i].ID_TOW_KOSZ_POZ == ID_TOW_KOSZ_POZ) {
                        return i;
                    }

                }
            }
            return -1;

        }

    }

    /**
     * Test request asking the server to answer with a given status, reason, body and content type.
     */
    public static class TestParams extends BaseWSParams implements Serializable {

        public TestParams(int zwrocKodHttp, String zwrocReasonString, String zwrocBody, String zwrocContentType) {
            zwroc_kod_http = zwrocKodHttp;
            zwroc_reason_string = zwrocReasonString;
            zwroc_body = zwrocBody;
            zwroc_content_type = zwrocContentType;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> ret) throws IOException {
            // The status is passed as an int; WykonajMetode turns each value into text when
            // posting.
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_kod_http", zwroc_kod_http));
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_reason_string", zwroc_reason_string));
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_body", zwroc_body));
            ret.add(PropertyInfoExt.createPropertyInfoExt("zwroc_content_type", zwroc_content_type));
        }

        public int zwroc_kod_http;
        public String zwroc_reason_string;
        public String zwroc_body;
        public String zwroc_content_type;

    }

    /**
     * Production receipt list and warehouse id; without an onPropertyInfoExtList override it adds
     * no request fields itself.
     */
    public static class PrzyjecieZProdukcjiWyslijWSParams extends BaseWSParams {

        public PrzyjecieZProdukcjiWyslijWSParams(List<PrzyjecieZProdukcji> list, int IdMagazynu) {
            this.list = list;
            this.IdMagazynu = IdMagazynu;
        }

        public final List<PrzyjecieZProdukcji> list;
        public final int IdMagazynu;
    }

    /**
     * Production orders selected for import; adds no request fields itself.
     */
    public static class ZlecenieProdImportWSParams extends BaseWSParams {

        public ZlecenieProdImportWSParams(List<ZlecenieProdImportSelItem> list) { dokumenty = list; }

        public List<ZlecenieProdImportSelItem> dokumenty;
    }

}
