package pl.quarotra.imm.ws_helpers.IMMSerwer;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.StanMagazynowy;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ArkuszSpisowyWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.InwentaryzacjeParamsEx;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ZasobyParametryZwrocResult;
import pl.quarotra.imm.ws_helpers.ListaInwetaryzacjiXMLParser;
import pl.quarotra.imm.ws_helpers.StanyMagazynoweXMLParser;
import pl.quarotra.imm.ws_helpers.ZasobyParametryXMLParser;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSResult;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * REST client for the IMM server: endpoint constants, request helpers
 * and the result types that wrap each server call.
 */
public class WSIMMSerwerClient extends HelperObjectBase {
    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

    private final static String REST_SystemInfo = "system/info";
    private final static String REST_AktualizacjaInfo = "aktualizacja/info";

    private final static String REST_UzytkAutentykuj = "uzytk/autentykuj";
    private final static String REST_UzytkKonfigUprawnienia = "uzytk/konfiguprawnienia";

    private final static String NEW_REST_METODA_getdb = "getdb";

    public final static String REST_METHOD_getdata = "getdata";


    public final static String REST_GETDATA_dane_konfig = "konfig";
    public final static String REST_GETDATA_dane_slmagazynow = "slmagazynow";
    public final static String REST_GETDATA_dane_sltypdokmag = "sltypdokmag";
    public final static String REST_GETDATA_dane_kthlista = "kthlista";


    public final static String REST_GETDATA_PARAM_id_kontrahenta = "id_kontrahenta";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_inf_dodatk_do_poz_przyj_wartosci = "sl_inf_dodatk_do_poz_przyj_wartosci";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_inf_dodatk_do_poz_przyj_typy = "sl_inf_dodatk_do_poz_przyj_typy";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_powody_brakow_wydan = "sl_powody_brakow_wydan";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_informacji_pow = "sl_informacji_pow";
    public final static String REST_GETDATA_RAWQUERY_QRYID_sl_typow_osob = "sl_typow_osob";

    private final static String REST_DokPrzDodaj = "dokmag/przyjeciedodaj";
    private final static String REST_DokWydDodaj = "dokmag/wydaniedodaj";

    private final static String REST_KontrolaPrzyjecDokumentyLista = "dokprzkontrol/listadokszukaj";
    private final static String REST_KontrolaPrzyjecPobierzDoKontroli = "dokprzkontrol/dokkontrolpobierz";
    private final static String REST_KontrolaPrzyjecZatwierdzZapiszKontrole = "dokprzkontrol/dokkontrolzakoncz";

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

    public final static String REST_Towary_ZwrocEtykiete = "towary/zwrocetykiete";
    private final static String REST_TowarySzablonyEtykietLista = "towary/szablonyetykiet";

    private final static String REST_IDETAL_AktualizujStanHandlowy = "towary/aktualizujstanhandlowy";
    private final static String REST_StanyMagZwroc = "towary/stanymag";
    private final static String REST_TowarInfoZwroc = "towary/towarinfo";
    private final static String REST_TowarPrzeniesNaInneMS = "towary/przesunnainnyms";
    private final static String REST_TowarPrzesunMWS = "towary/przesunmws";
    private final static String REST_TowarStanyMag = "towary/towarstanymag";
    private final static String REST_TowarZlecWydrukEtykiety = "towary/zlecwydruketkiety";
    private final static String REST_TowarZmienCene = "towary/towarzmiencene";
    private final static String REST_TowaryMWSInfoZwroc = "towary/mwsinfo";

    private final static String REST_InwentaryzacjeZwroc = "inwentaryzacje/lista";
    private final static String REST_ArkuszInwentaryzacjiDodaj = "inwentaryzacje/arkuszdodaj";

    private final static String REST_DodajKoszykTow = "koszyki/dodaj";
    private final static String REST_KoszykiPobierz = "koszyki/pobierz";
    private final static String REST_KoszykiPozZmien = "koszyki/pozzmien";
    private final static String REST_KoszykiTPDZapisz = "koszykitpd/koszykzapisz";
    private final static String REST_TypyKoszykowLista = "typykoszykow/lista";

    private final static String REST_ProdukcjaDodajWpisy = "produkcja/dodajwpisy";
    private final static String REST_ProdukcjaListaMagazynow = "produkcja/magazynylista";
    private final static String REST_ProdukcjaOperacjeLista = "produkcja/operacjelista";
    private final static String REST_ProdukcjaUtworzPrzyjecie = "produkcja/utworzprzyjecie";
    private final static String REST_ProdukcjaZlecenieSzukaj = "produkcja/zlecenieszukaj";

    private final static String REST_PrzesunieciaMWSPobierz = "przesunieciamws/pobierz";

    private final static String REST_ZasobyParametryZwroc = "zasobyparametry/lista";

    public final static String REST_upload = "upload";

    private final String URL_NEW = AplikacjaIMag.getInstance().getRestUrl();


    public WSIMMSerwerClient(Context context) {
        super(context);
    }

    /**
     * Builds the full method address using the XDebug preferences. The two-argument overload skips
     * those preferences.
     */
    public static String ZwrocPelnyAdresMetody(String metoda) throws Exception {
        boolean xdebugWlaczony = AplikacjaIMag.getInstance()
                .getSharedPrefsParamBoolean(R.string.PREF_XDEBUG_SESSION_ENABLED, false);
        String xdebugParametr = AplikacjaIMag.getInstance()
                .getSharedPrefsParamString(R.string.PREF_XDEBUG_SESSION_URL_PARAM, "");
        // the XDebug session parameter is appended only when enabled in preferences
        return ZwrocPelnyAdresMetody(metoda, xdebugWlaczony ? xdebugParametr : "");
    }

    public static String ZwrocPelnyAdresMetody(String metoda, String parametryUrl) throws Exception {
        String restUrl = AplikacjaIMag.getInstance().getRestUrl();
        // An empty or null REST address is passed to BledyObsluga.PodniesWyjatek with code 100001
        // before any concatenation is tried.
        if (TextUtils.isEmpty(restUrl)) {
            BledyObsluga.PodniesWyjatek("Adres us\u0142ugi w ustawieniach jest pusty", 100001);
        }
        // A missing trailing slash is added before the method name, and parametryUrl is appended
        // verbatim, so it must carry its own separator. Example: restUrl "srv/api" and metoda
        // "system/info" give "srv/api/system/info".
        return (!restUrl.endsWith("/") ? restUrl.concat("/") : restUrl) + metoda + parametryUrl;
    }

    public static String getConnEx() {
        DanePolaczeniaDoBazyIHurt danePolaczenia = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
        String wersja = AplikacjaIMag.getInstance().getWersja("", true);
        String idUrzadzenia = AplikacjaIMag.getInstance().getIdUrzadzenia();
        // The ConnEX parameter is stamped with new Date() at call time, together with the app
        // version and device id.
        return DanePolaczeniaDoBazyIHurt.StworzParametrConnEX(danePolaczenia, new Date(), "blekota", false,
                wersja, idUrzadzenia);
    }



    /**
     * Result of the stock-levels call. The response body is XML and is parsed into
     * lista_stanow_mag.
     */
    public static class StanyMagZwrocResult extends BaseIMMSerwerRESTResult {

        public List<StanMagazynowy> lista_stanow_mag; //wynik


        /**
         * Returns a result with no list, so lista_stanow_mag is null.
         */
        public static StanyMagZwrocResult getEmptyResult() {
            StanyMagZwrocResult result = new StanyMagZwrocResult();
            return result;
        }


        @Override
        public void ParsujWynik() {
            // Parsing is skipped when the call failed or the body is empty, which leaves
            // lista_stanow_mag null.
            if ((!this.ok)
                    || (this.resp_body == null) || (this.resp_body.length() == 0)
                    ) {
                return;
            }

            // parse_error is cleared before parsing so that an earlier failure does not remain. On
            // an exception the list keeps its prior value, which is null on a fresh result.
            parse_error = null;
            try {

                String resp_body_val = this.resp_body.toString();

                StanyMagazynoweXMLParser xmlVRaport = new StanyMagazynoweXMLParser();
                xmlVRaport = (StanyMagazynoweXMLParser) xmlVRaport.Parse(resp_body_val);
                lista_stanow_mag = xmlVRaport.getItems();
            } catch (Exception ex) {
                parse_error = ex.getMessage();
            }
        }
    }



    /**
     * Result of the inventory list call. The XML body is parsed into lista_inwentaryzacji.
     */
    public static class InwentaryzacjeZwrocResult extends BaseIMMSerwerRESTResult {

        public List<Inwentaryzacja> lista_inwentaryzacji; //wynik


        /**
         * Returns a result with no list, so lista_inwentaryzacji is null.
         */
        public static InwentaryzacjeZwrocResult getEmptyResult() {
            InwentaryzacjeZwrocResult result = new InwentaryzacjeZwrocResult();
            return result;
        }


        @Override
        public void ParsujWynik() {
            // Unlike StanyMagZwrocResult, this does not check ok, so a non-empty body is parsed
            // even when the call did not succeed.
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
     * Result of the basket types call. It holds the raw JSON array from the response.
     */
    public static class TypyKoszykowListaResult extends BaseIMMSerwerRESTResult {

        public JsonArray TYPY_KOSZYKOW;

        @Override
        protected void onParsowanieWyniku() {
            // getAsJsonArray returns null when the key is absent, so TYPY_KOSZYKOW can be null
            // after a successful parse.
            JsonObject json = this.getJSON().getAsJsonObject();
            TYPY_KOSZYKOW = json.getAsJsonArray("TYPY_KOSZYKOW");
        }
    }



    /**
     * Result of fetching a basket by barcode. The KOSZYK object is mapped to KoszykDoWeryfikacji
     * together with its POZYCJE positions.
     */
    public static class KoszykPobierzDoWeryfikacjiWSResult extends BaseIMMSerwerRESTResult {

        public KoszykDoWeryfikacji koszyk;

        @Override
        protected void onParsowanieWyniku() {
            Gson gson = new Gson();
            JsonObject json = this.getJSON().getAsJsonObject();

            JsonObject koszykJson = json.getAsJsonObject("KOSZYK");
            koszyk = gson.fromJson(koszykJson, KoszykDoWeryfikacji.class);
            JsonArray koszykPoz = koszykJson.getAsJsonArray("POZYCJE");

            // POZYCJE is deserialized a second time from the same array and replaces whatever the
            // first fromJson call put into koszyk.POZYCJE.
            KoszykDoWeryfikacjiPoz[] itms = gson.fromJson(koszykPoz, KoszykDoWeryfikacjiPoz[].class);
            koszyk.POZYCJE = itms;

        }
    }



    public UzytkAutentykujResult UzytkAutentykuj(LoginWSTaskParametry logintaskparams) {
        UzytkAutentykujResult result = new UzytkAutentykujResult();

        PropertyInfoExtLista params = new PropertyInfoExtLista();

        params.DodajParametr("id_magazynu", logintaskparams.id_magazynu);
        params.DodajParametr("grupa_cen", logintaskparams.grupa_cen);
        params.DodajParametr("id_zasobu_parametr", logintaskparams.id_zasobu_parametr);

        // Parsing runs only after WykonajMetode has filled the result with the response.
        WykonajMetode(REST_UzytkAutentykuj, params, false, null, result);
        result.ParsujWynik();
        return result;
    }

    public UzytkIHurtKonfigUprawnieniaWSResult UzytkKonfigUprawnienia(LoginWSTaskParametry logintaskparams) {
        UzytkIHurtKonfigUprawnieniaWSResult result = new UzytkIHurtKonfigUprawnieniaWSResult();

        PropertyInfoExtLista params = new PropertyInfoExtLista();

        params.DodajParametr("id_magazynu", logintaskparams.id_magazynu);
        params.DodajParametr("grupa_cen", logintaskparams.grupa_cen);
        params.DodajParametr("id_zasobu_parametr", logintaskparams.id_zasobu_parametr);

        // Only this call passes two explicit 10 * 1000 = 10000 ms timeouts. The other calls use
        // the shorter overload.
        WykonajMetode(REST_UzytkKonfigUprawnienia, params, false, null, result, 10 * 1000, 10 * 1000);
        result.ParsujWynik();
        return result;
    }


    public GetResourceWSResult PobierzQrnaBaze2(GetResourceWSParams params) throws Exception {
        final String onEndpoint = NEW_REST_METODA_getdb;

        // connect() is called explicitly before the result is built, because GetResourceWSResult
        // reads the response code and message from the open connection.
        HttpURLConnection connection = PrzygotujKlientaHTTP2DoPobraniaBazy(onEndpoint, params);
        connection.connect();

        GetResourceWSResult result = new GetResourceWSResult(connection);

        // Any status other than 200 becomes an exception carrying the message and code. A null
        // ResponseMessage is replaced with "".
        if (result.ResponseCode != HttpURLConnection.HTTP_OK) {
            throw new Exception("connection.getResponseMessage:" + ((result.ResponseMessage != null) ? result.ResponseMessage : "")
                    + " (Kod HTTP:" + result.ResponseCode + ").");
        }


        return result;
    }

    public ZasobyParametryListaResult ZasobyParametryZwroc() {
        ZasobyParametryListaResult result = new ZasobyParametryListaResult();
        try {
            // null is passed as the parameter list because this method takes no arguments.
            WykonajMetode(REST_ZasobyParametryZwroc, null, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "ZasobyParametryZwroc b\u0142\u0105d:" + ex.getMessage());
            throw ex;
        }
    }

    public StanyMagZwrocResult StanyMagZwroc(String[] listaMagazynow) {
        StanyMagZwrocResult result = new StanyMagZwrocResult();
        try {
            ArrayList<BaseWSParams.PropertyInfoExt> params = new ArrayList<>();
            // Warehouse ids are joined with ";". Example: {"1","3"} gives "1;3", and an empty
            // array gives "".
            params.add(BaseWSParams.createPropertyInfoExt("lista_mag", TextUtils.join(";", listaMagazynow)));
            WykonajMetode(REST_StanyMagZwroc, params, false, null, result);
            result.ParsujWynik();
            return result;
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "StanyMagZwroc b\u0142\u0105d:" + ex.getMessage());
            throw ex;
        }
    }

    public TowarStanyMagResult TowarStanyMag(String idTowaru, String[] magazyny) {
        TowarStanyMagResult result = new TowarStanyMagResult();
        try {
            ArrayList<BaseWSParams.PropertyInfoExt> params = new ArrayList<>();
            // Both values are sent as one JSON string under "parametry". Example:
            // {"ID_TOWARU":"5","MAGAZYNY":"1;3"}.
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
            return result;
        }
    }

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
     * Nothing is caught here, so request and parsing errors reach the caller.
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
     * Result of user authentication. Points of sale are kept both as an array and as a map keyed
     * by their id.
     */
    public static class UzytkAutentykujResult extends BaseIMMSerwerRESTResult {

        public UzytkIHurtKonfigUprawnieniaWSResult konfig_uprawnienia;

        public HashMap<String, PunktSprzedazy> lista_ps;


        public PunktSprzedazy[] tablica_ps;

        @Override
        protected void onParsowanieWyniku() {
            // The map is rebuilt on every parse and keyed by id_punktu_sprzedazy. A duplicate id
            // keeps the last entry. When lista_ps is absent, the map stays empty and tablica_ps is
            // left unchanged.
            this.lista_ps = new HashMap<String, PunktSprzedazy>();
            Gson gson = new Gson();


            JsonArray listaJson = getJSON().getAsJsonObject().getAsJsonArray("lista_ps");
            if (listaJson != null) {
                tablica_ps = gson.fromJson(listaJson, PunktSprzedazy[].class);
                if (tablica_ps != null) {
                    for (PunktSprzedazy ps : tablica_ps) {
                        this.lista_ps.put(ps.id_punktu_sprzedazy, ps);
                    }
                }
            }
        }
    }



    /**
     * Result of the resource parameters call. The XML body is parsed into zasoby_parametry_lista.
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
     * Login parameters sent to both the authentication call and the permissions call.
     */
    public static class LoginWSTaskParametry {
        public String grupa_cen;
        public String id_magazynu;
        public String id_zasobu_parametr;

        /**
         * All three values come from shared preferences and default to "" when unset.
         * id_zasobu_parametr is read from pref_key_typ_bd.
         */
        public LoginWSTaskParametry(AplikacjaIMag context) {
            grupa_cen = context.getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");
            id_magazynu = context.getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, "");
            id_zasobu_parametr = context.getSharedPrefsParamString(R.string.pref_key_typ_bd, "");
        }
    }

}
