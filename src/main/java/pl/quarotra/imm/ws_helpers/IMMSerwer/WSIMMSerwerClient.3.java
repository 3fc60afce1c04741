package pl.quarotra.imm.ws_helpers.IMMSerwer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.DokKontrolImportSelItem;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdJSON;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON;
import pl.quarotra.imm.ws_helpers.DokKontrolPobierzWSResultItem;
import pl.quarotra.imm.ws_helpers.DokPrzKontrolListaXMLParser;
import pl.quarotra.imm.ws_helpers.DokPrzKontrolPobierzXMLParser;
import pl.quarotra.imm.ws_helpers.DokWydKontrolListaXMLParser;
import pl.quarotra.imm.ws_helpers.DokWydKontrolPobierzXMLParser;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiSieciowe;

public class WSIMMSerwerClient extends HelperObjectBase {

    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);

    //Adres serwera WS
    private final String URL_NEW;
    {
        AplikacjaIMag app = AplikacjaIMag.getInstance();
        URL_NEW = app.getRestUrl();
    }

    //region -- KLASY PARAM/REZULTAT

    //region - DOKUMENT PRZYJECIA

    public static class DokKontrolListaWSResult extends BaseIMMSerwerRESTResult {

        public List<DokKontrolPobierzWSResultItem> lista_dok_do_kontroli;
        public DokKontrolListaWSParams parametry_wywolania;

        public DokKontrolListaWSResult(DokKontrolListaWSParams parametry_wywolania) {
            this.parametry_wywolania = parametry_wywolania;
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {
            // Only "P" (receipt) and "W" (issue) are handled. Any other OPERACJA leaves the list
            // null.
            if (parametry_wywolania.OPERACJA.equals("P"))
                lista_dok_do_kontroli = (new DokPrzKontrolListaXMLParser()).Parse(resp_body.toString()).getItems();

            if (parametry_wywolania.OPERACJA.equals("W"))
                lista_dok_do_kontroli = (new DokWydKontrolListaXMLParser()).Parse(resp_body.toString()).getItems();

        }

    }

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

    public static class DokKontrolPobierzWSResult extends BaseIMMSerwerRESTResult {

        public List<DokKontrolPobierzWSResultItem> doks_do_kontroli;
        public DokKontolPobierzWSParams params;

        public DokKontrolPobierzWSResult(DokKontolPobierzWSParams params) {
            this.params = params;
        }

        @Override
        protected void onParsowanieWyniku() throws Exception {

            // The operation code picks the parser, as in DokKontrolListaWSResult. An unknown code
            // leaves doks_do_kontroli null.
            if (params.operacja.equals("P"))
                doks_do_kontroli = (new DokPrzKontrolPobierzXMLParser()).Parse(resp_body.toString()).getItems();
            if (params.operacja.equals("W"))
                doks_do_kontroli = (new DokWydKontrolPobierzXMLParser()).Parse(resp_body.toString()).getItems();
        }


    }

    public static class DokKontrolZakonczWSResult extends BaseIMMSerwerRESTResult {

        public DokKontrolZakonczWSParams parametry_wywolania;
        public boolean rezultat;
        public String komunikat;

        public DokKontrolZakonczWSResult(DokKontrolZakonczWSParams parametry_wywolania) {
            this.parametry_wywolania = parametry_wywolania;
        }

        @Override
        protected void onParsowanieWyniku() {

            // A document that is neither a receipt nor an issue leaves rezultat false and
            // komunikat null. Success is any body that contains "OK", anywhere in it.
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

        public boolean wynik;

        @Override
        protected void onParsowanieWyniku() {

            // Success means the body contains "OK" anywhere. No other part of the body is checked.
            wynik = resp_body.toString().contains("OK");

        }

    }

    public static class ZleceniaProdSzukajWSParams extends BaseWSParams {

        public final String NUMER_SZUKANY;

        public  ZleceniaProdSzukajWSParams(String numer_szukany) {
            NUMER_SZUKANY = numer_szukany;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> piList) {
            // The search number is sent under the key "NUMER".
            piList.add(BaseWSParams.PropertyInfoExt.createPropertyInfoExt("NUMER", NUMER_SZUKANY));
        }


    }

    public static class ZleceniaProdSzukajWSResult extends BaseIMMSerwerRESTResult {

        public ZlecenieProdJSON[] zlecenia;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            Gson gson = new Gson();
            JsonElement json = getJSON();
            // A body that is not JSON leaves zlecenia null, not an empty array.
            if (json != null) {
                zlecenia = gson.fromJson(json.getAsJsonArray(), ZlecenieProdJSON[].class);
            }

        }

    }

    public static class ZlecenieProdOperacjePobierzWSResult extends BaseIMMSerwerRESTResult {

        public ZlecenieProdOperacjaJSON[] operacje;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            Gson gson = new Gson();
            // There is no null check here. A body that is not JSON throws,
            // ZlecenieProdOperacjePobierz logs it, and operacje stays null.
            operacje = gson.fromJson(getJSON().getAsJsonArray(), ZlecenieProdOperacjaJSON[].class);

        }

    }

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
        // The receipt and issue methods log and then rethrow. The production methods below log and
        // return the result unparsed or partly filled.
        DokKontrolListaWSResult result = new DokKontrolListaWSResult(parametry_wywolania);
        try {
            this.WykonajMetode("dokprzkontrol/listadokszukaj",
                    parametry_wywolania.getPropertyInfoExtList(), false, null, result);
            // Parsed here rather than inside WykonajMetode, which is passed false, so a parser
            // exception reaches the catch below.
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "DokPrzKontrolLista błąd:" + e.getMessage());
            throw e;
        }
        return result;
    }

    /**
     * The request data comes only from piList. The params object is used only to pick the parser
     * through its operacja.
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
        // Errors are swallowed, so a caller must check the result's fields for null or false
        // rather than rely on an exception.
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

    public ListaMagazynowResult ProdukcjaListaMagazynow() {
        ListaMagazynowResult result = new ListaMagazynowResult();
        try {
            // Sends only "connex", because no extra parameters are passed.
            this.WykonajMetode("produkcja/magazynylista",
                    null, false, null, result);
            result.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ProdukcjaListaMagazynow błąd:" + e.getMessage());
        }
        return result;
    }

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
        boolean b_adres_testowy_servicewebrest_nowej_wersji_systemu = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES,false);
        String adres_testowy_servicewebrest_nowej_wersji_systemu = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES, null);
        String adres_pb_do_wysylki = AplikacjaIMag.getInstance().getRestUrl();
        // The test address replaces the REST address only when the flag is on and an address is
        // stored. With the flag on and no address, the normal address is used.
        if(b_adres_testowy_servicewebrest_nowej_wersji_systemu && adres_testowy_servicewebrest_nowej_wersji_systemu != null) {
            adres_pb_do_wysylki = adres_testowy_servicewebrest_nowej_wersji_systemu;
        }
        // The base gets a trailing '/' only if it lacks one, so "getdata" always joins as a
        // separate path segment. A base "x/api" and a base "x/api/" both give "x/api/getdata".
        adres_pb_do_wysylki = adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        URL url = new URL(adres_pb_do_wysylki + "getdata");
        final String _connex = getConnEx();
        HashMap<String, String> data = new HashMap<>();
        data.put("connex", _connex);
        data.put("dane", nazwa_slownika);
        // A limit of zero or below sends no "limit" key, so the server applies its own default.
        if (limit > 0) {
            data.put("limit", "" + limit);
        }
        // Caller entries are added last and can replace "connex", "dane" or "limit".
        if (parametry != null)
            for (String key : parametry.keySet())
                data.put(key, parametry.get(key));
        UzytkiSieciowe.Response response = UzytkiSieciowe.HttpDoPOST(url.toString(), data);
        UzytkiLog.LOGD(TAG, "Wykonano zadania HTTP:" + url.toString());
        // A null response or a failed one gives null. The array is read under a key equal to the
        // dictionary name, and Gson returns null when that key is absent.
        if (response != null && response.ok) {
            JsonObject jsonObject = response.getJSON().getAsJsonObject();
            JsonArray jsonArraySlownik = jsonObject.getAsJsonArray(nazwa_slownika);
            UzytkiLog.LOGD(TAG, "Koniec");
            return jsonArraySlownik;
        }
        return null;
    }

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
        // The fixed "dane" value selects the raw query endpoint. Its rows come back under the
        // "rawquery" key, read below.
        data.put("dane","rawquery");
        data.put("qryid",qryid);
        // Caller entries are put after "qryid" and can replace it, as well as "connex" and "dane".
        if (parametry != null)
            for(String key : parametry.keySet())
                data.put(key,parametry.get(key));
        UzytkiSieciowe.Response response=UzytkiSieciowe.HttpDoPOST(url.toString(),data);
        UzytkiLog.LOGD(TAG, "Pobrano.");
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
        AktualizacjeSprawdzResult result = new AktualizacjeSprawdzResult();
        ArrayList<BaseWSParams.PropertyInfoExt> piList = new ArrayList<>();
        piList.add(BaseWSParams.createPropertyInfoExt("WERSJA",POLE_WERSJA));
        // Uses explicit timeouts of 5000 (connect) and 10000 (read) instead of the UzytkiSieciowe
        // defaults. It has no try/catch of its own.
        this.WykonajMetode("aktualizacja/info",
                piList, false, null, result,5000,10000);
        result.ParsujWynik();
        return result;
    }

    public SystemInfoResult SystemInfo() {
        SystemInfoResult result = new SystemInfoResult();
        ArrayList<BaseWSParams.PropertyInfoExt> piList = new ArrayList<>();
        // The empty list sends only "connex", with the same explicit timeouts as
        // AktualizacjeSprawdz.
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
        // Uses the default connect and read timeouts from UzytkiSieciowe.
        return WykonajMetode(sciezka, GET_RequestData, ParsujWynik, parserWyniku, result, UzytkiSieciowe.CONNECT_TIMEOUT, UzytkiSieciowe.READ_TIMEOUT);
    }

    /**
     * Every call rebuilds the address from getRestUrl(), so a changed server address takes effect
     * on the next request. The test address override used by the dictionary methods is not applied
     * here.
     */
    private BaseIMMSerwerRESTResult WykonajMetode(String sciezka, ArrayList<BaseWSParams.PropertyInfoExt> GET_RequestData,
            boolean ParsujWynik, IParserWyniku parserWyniku, BaseIMMSerwerRESTResult result, int connect_timeout, int read_timeout) {
        URL url;
        String adres_pb_do_wysylki = AplikacjaIMag.getInstance().getRestUrl();
        adres_pb_do_wysylki = adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        try {
            url = new URL(adres_pb_do_wysylki + sciezka);
        } catch (Exception e) {
            return null;
        }
        String _connex = getConnEx();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("connex", _connex);
        if (GET_RequestData != null)
            for (BaseWSParams.PropertyInfoExt pi : GET_RequestData)
                requestData.put(pi.getKey(), pi.getValue() != null ? pi.getValue().toString() : null);//TODO: .toString() juz zastosowany, ale do sprawdzenia dla wszystkich typow!
        UzytkiSieciowe.HttpDoPOST(url.toString(), requestData, result, UzytkiSieciowe.ContentType.HTTP_URL_ENCODED,
                connect_timeout, read_timeout);
        UzytkiLog.LOGD(TAG, "Wykonano.");
        // Parsing runs only when the request succeeded and the caller asked for it. The public
        // methods pass false and parse the result themselves, so their parsing runs whatever
        // result.ok is.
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
        String _connex = getConnEx();
        // The parameter is looked up by a key read from string resources, so the key name must
        // match the one used when the parameters were built.
        GetResourceWSParams.Parametr parametr = getResourceParams.getParametr(context.getString(R.string.pref_key_ID_ZASOBU_PARAMETR));
        // A missing resource id parameter, or an empty one, stops the download before any
        // connection is opened.
        if(parametr == null || parametr.Wartosc.isEmpty())
            throw new Exception("Nie wybrano rodzaju bazy do pobrania identyfikatora w ustawieniach aplikacji");
        String adres_pb_do_wysylki = URL_NEW;
        adres_pb_do_wysylki = adres_pb_do_wysylki.endsWith("/") ? adres_pb_do_wysylki : adres_pb_do_wysylki.concat("/");
        String wywolany_adres = adres_pb_do_wysylki.concat(wywolana_krotka_nazwa_metody);
        String ID_BAZY_DO_WYSLANIA = parametr.Wartosc;
        URL url = new URL(wywolany_adres);
        UzytkiLog.LOGD(TAG, "WSIHurtServeRESTClient.PrzygotujKlientaHTTPDlaMetody sciezka:" + wywolany_adres);
        // Request method and headers must be set before getOutputStream(), which connects. The
        // body is written and the stream closed here, and the response has not been read yet. The
        // caller reads it from the returned connection and must disconnect it.
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        // The body below is form-encoded UTF-8 text, so it matches this content type.
        urlConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        HashMap<String,String> requestData = new HashMap<>();
        requestData.put("connex", _connex);
        requestData.put("dbid", ID_BAZY_DO_WYSLANIA);
        requestData.put("forcegen", "0");
        OutputStream os = urlConnection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        writer.write(UzytkiSieciowe.KonwertujHashMapNaDanePOST(requestData));
        writer.flush();
        writer.close();
        os.close();
        return urlConnection;
    }

    //endregion - INFRASTRUKTURA

}
