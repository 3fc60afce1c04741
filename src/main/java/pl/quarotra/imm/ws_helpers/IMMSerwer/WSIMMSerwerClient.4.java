package pl.quarotra.imm.ws_helpers.IMMSerwer;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.ws_helpers.HelperObjectBase;
import pl.quarotra.imm.ws_helpers.KHServer.Params.BaseWSParams;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ZasobyParametryZwrocResult;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyListaResultItem;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyListaXmlParser;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyPobierzResultItem;
import pl.quarotra.imm.ws_helpers.ZamowienieOdOdbiorcyPobierzXmlParser;
import pl.quarotra.imm.ws_helpers.ZasobyParametryXMLParser;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiSieciowe;

public class WSIMMSerwerClient extends HelperObjectBase {
    public static String TAG = UzytkiLog.makeLogTag(WSIMMSerwerClient.class);
    /**
     * Read once, when the client is built. Later changes to the REST address are not seen by this
     * instance, while UploadPlikDoWS reads the address again on every call.
     */
    private final String URL_NEW = AplikacjaIMag.getInstance().getRestUrl();


    protected HttpURLConnection PrzygotujQrnaKlientaHTTP2(String metoda,GetResourceWSParams params) throws Exception{
        Date today = new Date();
        String paramPolaczenie = DanePolaczeniaDoBazyIHurt.StworzParametrConn(params.connectionInfo,today,"blekota",true, AplikacjaIMag.getInstance().getWersja("",true));
        byte[] paramPolaczenieZakodowane = paramPolaczenie.getBytes();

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
            decompresser.setInput(output, 0, compressedDataLength);
            byte[] result = new byte[2000];
            int resultLength = decompresser.inflate(result);
            decompresser.end();

            // decode the bytes into a String
            String outputString = new String(result,0,resultLength, "UTF-8");
            UzytkiLog.LOGD(TAG, "PrzygotujQrnaKlientaHTTP2:outputString length:" + outputString.length());
        } catch(DataFormatException e) {
        }
        // The conn value is the Deflater output, not the plain text. NO_WRAP keeps line breaks out
        // of the Base64 text, so it stays on one line inside the query string.
        String paramPolaczenieBase64= Base64.encodeToString(Arrays.copyOf(output,compressedDataLength), Base64.NO_WRAP);

        //ustalanie id zasobu
        GetResourceWSParams.Parametr id_zasobu_bd_param = params.getParametr(context.getString(R.string.pref_key_ID_ZASOBU_PARAMETR));
        // Checked before any connection is opened. Without a non-empty ID_ZASOBU parameter there
        // is no dbid for the query, so the request is refused.
        if (id_zasobu_bd_param == null || id_zasobu_bd_param.Wartosc.isEmpty()){ throw new Exception("Nie wybrano rodzaju bazy do pobrania identyfikatora w ustawieniach aplikacji"); }
        String id_zasobu_bd = id_zasobu_bd_param.Wartosc;


        String url_string_template = "%s/%s?conn=%s&dbid=%s";
        // The result looks like <base>/<metoda>?conn=<base64>&dbid=<id>, for example
        // <base>/zoo/lista?conn=...&dbid=<id>.
        String url_string = String.format(url_string_template,URL_NEW,metoda,paramPolaczenieBase64,id_zasobu_bd);



        URL url = new URL(url_string);
        // parametr conn zawiera dane logowania, wiec w logu jest maskowany
        UzytkiLog.LOGD(TAG, "WSIHurtServeRESTClient.PrzygotujKlientaHTTPDlaMetody sciezka" + String.format(url_string_template,URL_NEW,metoda,"***",id_zasobu_bd));
        // openConnection only creates the object. The request is sent later, when the caller reads
        // the response or connects.
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setRequestMethod("GET");
        return httpConn;
    }

    /*oddzielnie metoda wysylajaca plik */
    @Deprecated
    public int UploadPlikDoWS(byte[] stream, String pFilename) throws Exception{
        String restUrl = AplikacjaIMag.getInstance().getRestUrl();
        // Adds the slash only when it is missing, so "upload" is joined as a separate path segment
        // either way.
        if (!restUrl.endsWith("/")){
            restUrl += "/";
        }
        URL url = new URL(restUrl + "upload");
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        final String _sBOUNDARY = "*****";
        final String _sCTDISPO = "Content-Disposition";
        httpConn.setConnectTimeout(10000);
        httpConn.setRequestMethod("POST");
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
        return httpConn.getResponseCode();
    }
    public int UploadPlikDoWS(File pPlik ) throws Exception{

        // Reads the whole file into memory and sends it in one request body.
        FileInputStream pBinaryStream = new FileInputStream(pPlik);
        int dlugosc_pliku = (int)pPlik.length();
        byte[] buffer = new byte[dlugosc_pliku];
        pBinaryStream.read(buffer, 0, dlugosc_pliku);
        pBinaryStream.close();
        return UploadPlikDoWS(buffer,pPlik.getName());
    }



    public static class ZooListaParams extends BaseWSParams {
        final public String TYP_ZAM;
        final public String ID_MAGAZYN;

        public ZooListaParams(String pTypZam, String pMagazyn) {
            TYP_ZAM = pTypZam;
            ID_MAGAZYN = pMagazyn;
        }

        @Override
        protected void onPropertyInfoExtList(ArrayList<PropertyInfoExt> list) throws IOException {
            // Property names must match the server's parameter names exactly.
            list.add(PropertyInfoExt.createPropertyInfoExt("TYP_ZAM", TYP_ZAM));
            list.add(PropertyInfoExt.createPropertyInfoExt("ID_MAGAZYN", ID_MAGAZYN));
        }
    }
    public static class ZooListaResult extends BaseIMMSerwerRESTResult {
        public List<ZamowienieOdOdbiorcyListaResultItem> list;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ZamowienieOdOdbiorcyListaXmlParser parser = new ZamowienieOdOdbiorcyListaXmlParser();
            // The list is built from the XML body. It stays null when ParsujWynik exits early on a
            // failed or empty response.
            list = parser.Parse(resp_body.toString()).getItems();
        }
    }
    public ZooListaResult ZooLista(ZooListaParams params) throws Exception{
        final ZooListaResult r = new ZooListaResult();
        try{
            // WykonajMetode fills r with the HTTP response before ParsujWynik reads it. Because
            // ParsujWynik keeps parse exceptions to itself, this catch mainly sees transport
            // errors, which are logged and rethrown.
            WykonajMetode("zoo/lista", params.getPropertyInfoExtList(), false, null, r);
            r.ParsujWynik();
        } catch (Exception e) {
            UzytkiLog.LOGE(TAG, "ZooLista błąd:" + e.getMessage());
            throw e;
        }

        return r;
    }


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
    public static class ZooPobierzResult extends BaseIMMSerwerRESTResult {
        public List<ZamowienieOdOdbiorcyPobierzResultItem> list;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ZamowienieOdOdbiorcyPobierzXmlParser parser = new ZamowienieOdOdbiorcyPobierzXmlParser();
            // The list is built from the XML body. It stays null when ParsujWynik exits early.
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
    public static class ZooRozpocznijResult extends BaseIMMSerwerRESTResult {
        public boolean ok;
        public String error;

        @Override
        protected void onParsowanieWyniku() throws Exception {
           // This ok field hides the inherited Response.ok. It is set only when ParsujWynik gets
           // past its early exit, so it stays false if the response was not ok or had an empty
           // body.
           ok = (resp_code == 200);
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


    public static class ZooZatwierdzResult extends BaseIMMSerwerRESTResult {
        public boolean ok;
        public String error;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ok = resp_code == 200;
            error = resp_message;
        }
    }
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
    public static class ZooAnulujResult extends BaseIMMSerwerRESTResult {
        public boolean ok;
        public String error;

        @Override
        protected void onParsowanieWyniku() throws Exception {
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

    public static class UzytkAutentykujResult extends BaseIMMSerwerRESTResult {
        public UzytkIHurtKonfigUprawnieniaWSResult konfig_uprawnienia;
        public HashMap<String, PunktSprzedazy> lista_ps;
        public PunktSprzedazy[] tablica_ps;

        @Override
        protected void onParsowanieWyniku() {
            lista_ps = new HashMap<>();
            Gson gson = new Gson();

            // With no "lista_ps" array, tablica_ps stays null and lista_ps stays an empty map.
            JsonArray jArray = getJSON().getAsJsonObject().getAsJsonArray("lista_ps");
            if (jArray != null) {
                tablica_ps = gson.fromJson(jArray, PunktSprzedazy[].class);
                if (tablica_ps != null) {
                    for (PunktSprzedazy ps : tablica_ps) {
                        // Keyed by the "idps" value. If two points share an id, the later one in
                        // the array wins.
                        lista_ps.put(ps.id_punktu_sprzedazy, ps);
                    }
                }
            }
        }
    }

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
                // A JSON null serializes to the text "null", so an explicit null member is treated
                // the same as a missing one.
                if (!TextUtils.isEmpty(sElem) && !sElem.equals("null")) {
                    return elem;
                }
            }
            return null;
        }

        @Override
        protected void onParsowanieWyniku() {
            Gson gson = new Gson();

            // Each block is independent. A missing member leaves its field null, so callers must
            // null-check grupa_cen, magazyn, moduly_aktywne and mws.
            JsonObject jObject =  getJSON().getAsJsonObject();
            JsonElement jElement;
            JsonObject jObj;
            jElement = getJsonElement(jObject,"grupa_cen");

            if (jElement != null) {
                // A member that is present but not a JSON object makes getAsJsonObject throw.
                // ParsujWynik turns that into parse_error, and any fields after it stay null.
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

            jElement = getJsonElement(jObject,"mws");
            if (jElement != null) {
                jObj = jElement.getAsJsonObject();
                if (jObj!=null)
                    mws = gson.fromJson(jObj, MwsInfo.class);
            }
        }
    }

    public static class LoginWSTaskParametry {

        public String grupa_cen;
        public String id_magazynu;
        public String id_zasobu_parametr;

        public LoginWSTaskParametry(AplikacjaIMag app) {
            // Settings that are not set come back as empty strings, never null.
            this.grupa_cen = app.getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");
            this.id_magazynu = app.getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, "");
            this.id_zasobu_parametr = app.getSharedPrefsParamString(R.string.pref_key_typ_bd, "");

        }
    }

    public static class ZasobyParametryListaResult extends BaseIMMSerwerRESTResult {
        public List<ZasobyParametryZwrocResult.ZasobyParametryLista> zasoby_parametry_lista;

        @Override
        protected void onParsowanieWyniku() throws Exception {
            ZasobyParametryXMLParser parser = new ZasobyParametryXMLParser();
            // The body is parsed as XML text, not JSON.
            zasoby_parametry_lista = ((ZasobyParametryXMLParser) parser.Parse(resp_body.toString())).getItems();
        }
    }
    public static class PunktSprzedazy {
        /**
         * JSON keys "idps" and "opis" are mapped to these longer field names.
         */
        @SerializedName("idps")
        public String id_punktu_sprzedazy;
        @SerializedName("opis")
        public String opis_punktu_sprzedazy;

        public PunktSprzedazy(String pId, String pOpis) {

            this.id_punktu_sprzedazy = pId;
            this.opis_punktu_sprzedazy = pOpis;
        }
    }

    public static class BaseIMMSerwerRESTResult extends UzytkiSieciowe.Response {
        public String parse_error = null;
        public IParsowanieCallback parsowanieCallback;
        public BaseIMMSerwerRESTResult(IParsowanieCallback pParsowanieCallback) {
            parsowanieCallback = pParsowanieCallback;
        }
        public BaseIMMSerwerRESTResult() {
            this(null);
        }
        public interface IParsowanieCallback {
            public Object onParsowanie(BaseIMMSerwerRESTResult pResult);
        }

        public static String StworzKomunikatDlaUzytkownika(BaseIMMSerwerRESTResult pResult) {
            String s;

            if (pResult == null) {
                s = "Wynik wywołania jest pusty (null).";
            } else {
                if (pResult.ok) {
                    s = String.format(Locale.getDefault(), "Odpowiedź: %s,", pResult.resp_message);
                } else {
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
         * Same wording rule as above, but built from bare values, for callers without a result
         * object.
         */
        public static String StworzKomunikatDlaUzytkownika(boolean pOk, String pMessage, int pHttpCode) {
            if (pOk) {
                return String.format("Odpowiedź: %s,", pMessage);
            }
            return String.format("Problem: %s%s", pMessage,
                    ((pHttpCode == 400) ? ("") : String.format(" (Kod HTTP:%s)", pHttpCode)));
        }

        public static BaseIMMSerwerRESTResult getEmptyResult() {
            // A fresh result with no response and no callback. ParsujWynik returns at once because
            // ok is false.
            return new BaseIMMSerwerRESTResult();
        }

        public String StworzKomunikatDlaUzytkownika() {
            return StworzKomunikatDlaUzytkownika(this);
        }

        public String getParseError() {
            // Never returns null, so callers can call isEmpty() directly.
            return parse_error != null ? parse_error : "";
        }

        public void SetResponse(UzytkiSieciowe.Response pResp) {
            // A null response leaves every field as it was.
            if (pResp != null) {
                this.ok = pResp.ok;
                this.resp_code = pResp.resp_code;
                this.resp_message = pResp.resp_message;
                this.resp_typ = pResp.resp_typ;
                this.resp_body = pResp.resp_body;
            }
        }

        public void ParsujWynik() {
            UzytkiLog.LOGD(TAG, "ParsujWynik...");

            // Parsing runs only for a successful response with a non-empty body. On the early
            // return, parse_error keeps whatever value it had before.
            if ((!ok) || (resp_body == null) || (resp_body.length() == 0)) {
                UzytkiLog.LOGD(TAG, String.format("ParsujWynik: brak wyniku, wyjscie z parsowania (ok=%s)", ok));
                return;
            }

            parse_error = null;

            try {
                // A callback given in the constructor replaces onParsowanieWyniku completely. Its
                // return value is ignored.
                if (parsowanieCallback != null) {
                    parsowanieCallback.onParsowanie(this);
                } else {
                    onParsowanieWyniku();
                }
            } catch (Exception ex) {
                // Parse failures are stored here, not thrown. Callers must check getParseError()
                // because the result object is still returned.
                parse_error = String.format("%s (w klasie:%s)", ex.toString(), getClass().getSimpleName());
            }
        }

        protected void onParsowanieWyniku() throws Exception {
        }
    }
    public interface IParserWyniku {
        BaseIMMSerwerRESTResult ParsujWynik(BaseIMMSerwerRESTResult pResult);
    }
}
