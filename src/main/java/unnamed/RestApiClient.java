/*
 * Holds two unrelated groups of code in one class; the kind byte and the untyped payload and extra
 * fields decide what an instance holds. The static methods form a form-post client: each endpoint
 * wrapper builds name/value parameters, post or executeRequest adds a connex signature from
 * buildConnex and hands the map to HttpTransport, and the wrapper calls parse only when success is
 * set. Instance methods cast payload and extra to whatever their constructor stored: a Context and
 * server URL for database downloads, an int[] position map with span items, RecyclerView holder
 * records, bottom-sheet inset state, or a child bounds search. Each instance method works only on
 * an instance whose fields hold the types it casts to.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;

public class RestApiClient implements InsetsListener
{
    /**
     * Passing this as accepted or rejected to findViewByPosition skips that check.
     */
    public static final int NONE = 0;

    /**
     * Chooses the toString format and which pairs of types payload and extra hold. For example,
     * kind 3 holds a BoundsCheckCallback and BoundsCheck, kind 4 a SimpleArrayMap and
     * LongSparseArray, kind 6 a Context and URL string, and kind 7 two EdgeInsets.
     */
    public final byte kind;

    /**
     * Untyped slot whose real type depends on the constructor used; every instance method casts it
     * before use.
     */
    public Object payload;
    public Object extra;


    public RestApiClient(ResponseSource withDataStream){
        kind = 0;
        extra = withDataStream;
    }



    /**
     * Appends a slash only when the configured server URL lacks one, so "base" and "base/" both
     * post to "base/getdata". The caller's entries are copied after connex and dane, so a key with
     * either name replaces them. Returns null when the post fails; otherwise it returns the member
     * of the response object named by dane.
     */
    public static ArrayValue queryData(String dane, HashMap<String, String> parametry) throws MalformedURLException
    {
        AplikacjaIMag app = AplikacjaIMag.instance;

        String serverUrl = app.getDefaultSetting();
        if (!serverUrl.endsWith("/")) serverUrl += "/";
        String path = "getdata";

        URL url = new URL(serverUrl + path);

        String connexSignature = buildConnex();

        HashMap<String, String> params = new HashMap<>();
        params.put("connex", connexSignature);
        params.put("dane", dane);


        if (parametry != null)
            for (String k : parametry.keySet()) params.put(k, parametry.get(k));

        PostResult response = HttpTransport.post(url.toString(), params);

        if (!response.success) {
            return null;
        }

        return response.body().asObject().getItem(dane);
    }


    /**
     * Posts dane=rawquery with the query id. On success with a non-null body it returns the body's
     * rawquery member, and null otherwise.
     */
    public static ArrayValue rawQuery(String requestid) throws MalformedURLException
    {
        AplikacjaIMag app = AplikacjaIMag.instance;

        String serverUrl = app.getDefaultSetting();
        if (!serverUrl.endsWith("/")) serverUrl += "/";
        String path = "getdata";

        URL url = new URL(serverUrl + path);

        String connexSignature = buildConnex();

        HashMap<String, String> params = new HashMap<>();
        params.put("connex", connexSignature);
        params.put("dane", "rawquery");
        params.put("qryid", requestid);


        PostResult response = HttpTransport.post(url.toString(), params);

        ArrayValue answer = null;

        if (response.success) {
            JsonValue body = response.body();
            if (body != null) {
                answer = body.asObject().getItem("rawquery");
            }
        }

        return answer;
    }

    /**
     * A dictionary read as getdata dane=name (the form the older client uses for slmagazynow and
     * sltypdokmag).
     */
    public static ArrayValue rawQuery(String name, HashMap<String, String> parametry) throws MalformedURLException {
        return queryData(name, parametry);
    }

    /**
     * This and the next three methods only delegate, so each behaves exactly as its target.
     */
    public static ArrayValue getItem(String requestid) throws MalformedURLException {
        return rawQuery(requestid);
    }

    public static LoadSettings fetchSettings(LoginCredentials loginCredentials) {
        return getUserPermissions(loginCredentials);
    }

    public static ItemInfoResult fetchItemStock(GoodsInfoRequest requ) {
        return getProductInfo(requ);
    }

    public static void sendRequest(String metoda, ArrayList parametry, boolean czy_parsowac, ResultBase result) {
        post(metoda, parametry, czy_parsowac, result);
    }



    /**
     * The barcode is sent inside a JSON object in the single "parametry" field. A null barcode is
     * sent as NullValue instead of a string. The result is always returned and is parsed only on
     * success.
     */
    public static CartQueryResult fetchCartByBarcode(String barcode)
    {
        // On success only, the request is sent with a single parametry field holding serialized
        // JSON, not one form field per value.
        CartQueryResult result = new CartQueryResult((byte) 0);

        ArrayList<ApiParameter> parameters = new ArrayList<>();

        JsonObject params = new JsonObject();
        params.members.put("KOD_KRESKOWY", barcode != null? new PrimitiveValue(barcode) : NullValue.INSTANCE);

        TextViewUtils.addParameter("parametry",params.toString(), parameters);

        RestApiClient.post("koszyki/pobierz",parameters, false, result);

        if(result.success ){
            result.parse();
        }

        return  result;
    }

    /**
     * Chooses the parameter set by application mode. Server mode uses the request's server
     * parameters. Local mode sends only the non-empty identifier and barcode taken from the report
     * line. Any other mode uses the request's plain parameters. Exceptions are logged and
     * swallowed, so callers always get a result whose items list is at least empty.
     */
    public static ItemInfoResult getProductInfo(GoodsInfoRequest requ) {

        ItemInfoResult result = new ItemInfoResult();
        result.items = new ArrayList<>();
        // Both context and source point at the request, so parse and later readers can reach it
        // through either field.
        result.context = result.source = requ;

        try {
            AplikacjaIMag app = AplikacjaIMag.instance;
            AppMode mode = app.getMode();

            if (mode.isServerMode()) {
                RestApiClient.post("towary/towarinfo", requ.getServerParameters(), false, result);
            }
            else if (mode.isLocalMode()) {
                ArrayList<ApiParameter> parameters = new ArrayList<>();

                ReportLine report = requ.report;
                String zzid_towaru = (String) report.label;
                String zzkod = (String) report.primary;

                if (!TextUtils.isEmpty(zzid_towaru))
                    TextViewUtils.addParameter("ID_TOWARU",zzid_towaru, parameters);
                if (!TextUtils.isEmpty(zzkod))
                    TextViewUtils.addParameter("KOD_KRESKOWY",zzkod, parameters);

                RestApiClient.post("towary/towarinfo", parameters, false, result);
            }
            else
                RestApiClient.post("towary/towarinfo", requ.getParameters(), false, result);



            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("TowarInfoZwroc błąd:"), "xd0");
        }

        return result;
    }


     /**
      * The four fields are cleared before the request so that a failed call leaves them null,
      * since parse runs only on success. It uses 10000 and 10000 as connection and read timeouts
      * instead of the 10000 and 30000 that post passes.
      */
     public static LoadSettings getUserPermissions(LoginCredentials loginCredentials) {
        LoadSettings konfiguracja = new LoadSettings();
        konfiguracja.grupaCen = null;
        konfiguracja.magazyn = null;
        konfiguracja.modulyAktywne = null;
        konfiguracja.mws = null;

        PairList parameters = new PairList();

        parameters.addPair("id_magazynu", loginCredentials.warehouseId);
        parameters.addPair("grupa_cen", loginCredentials.priceGroup);
        parameters.addPair("id_zasobu_parametr", loginCredentials.resourceParameter);

        RestApiClient.executeRequest("uzytk/konfiguprawnienia", parameters, false, konfiguracja, 10000, 10000);

        if (konfiguracja.success == true) {
            konfiguracja.parse();
        }

        return konfiguracja;
    }



    /**
     * The quantity goes through DateFormatter.format with the pattern %.3f, and booleans travel as
     * "1" or "0". Java's precise rethrow lets throw e compile without a throws clause, because the
     * try body throws no checked exception. Errors are therefore logged and then propagate
     * unchecked.
     */
    public static ParseResult transferWarehouseStock(String zzid_towaru, String tryb, String nowy_adres, BigDecimal zzilosc, String zzkomentarz, String zzpartia, boolean ustaw_jako_domyslne) {

        ParseResult result = new DefaultResultWrapper();

        try {
            ArrayList<ApiParameter> params = new ArrayList<>();

            params.add(new ApiParameter("ID_TOWARU", zzid_towaru));
            params.add(new ApiParameter("SRC_MWS", tryb));
            params.add(new ApiParameter("DST_MWS", nowy_adres));

            String zzilosc_string = DateFormatter.format("%.3f",zzilosc);

            params.add(new ApiParameter("ILOSC", zzilosc_string));
            params.add(new ApiParameter("UWAGI", zzkomentarz));
            params.add(new ApiParameter("PARTIA", zzpartia));

            String ustaw_jako_domyslne_string = ustaw_jako_domyslne ? "1" : "0";

            params.add(new ApiParameter("DEF_MWS", ustaw_jako_domyslne_string));

            RestApiClient.post("towary/przesunmws", params, false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("PrzesunTowarMWS błąd:"), "xd0");
            throw e;
        }

        return result;
    }



    /**
     * The warehouse ids are joined with semicolons into one field, so {"01","02"} is sent as
     * lista_mag=01;02.
     */
    public static StockLevelsResult getStockByWarehouses(String[] zzlista_mag) {
        StockLevelsResult result = new StockLevelsResult();

        try {
            ArrayList<ApiParameter> parameters = new ArrayList<>();

            String listaMag = TextUtils.join(";", zzlista_mag);

            parameters.add(new ApiParameter("lista_mag", listaMag));

            RestApiClient.post("towary/stanymag", parameters, false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("StanyMagZwroc błąd:"), "xd0");
            throw e;
        }

        return result;
    }


    /**
     * Sends no parameters except the connex signature that executeRequest always adds. It uses
     * shorter timeouts, 5000 and 10000, and retries is zeroed before the call.
     */
    public static VersionCheckResult getSystemInfo()
    {
        VersionCheckResult info = new VersionCheckResult();
        info.retries = 0;

        ArrayList<AbstractMap.SimpleEntry<String, String>> parameters = new ArrayList<>();
        RestApiClient.executeRequest("system/info", parameters, false, info,
                5000, 10000);

        if (info.success == true) info.parse();

        return info;
    }




    /**
     * Exceptions are logged and swallowed, so the returned result may be unparsed.
     */
    public static LabelResult getProductLabelBmp(LabelParamsBuilder labelRequest) {

        LabelResult result = new LabelResult();

        try {
            RestApiClient.post("towary/zwrocetykiete",labelRequest.getParameters(), false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("TowarEtykietaBMPZwroc błąd:"), "xd0");
        }

        return result;
    }


    public static LabelTemplatesResult getLabelTemplates() {

        LabelTemplatesResult result = new LabelTemplatesResult();

        try {
            // A null parameter list is skipped by executeRequest, so only connex is posted.
            RestApiClient.post("towary/szablonyetykiet", null, false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("TowarEtykietaBMPZwroc błąd:"), "xd0");
        }

        return result;
    }



    public static ParseResult fetchTransfers(String zzrodloWywolania, String zzormsid)
    {
        ParseResult result = new ParseResult();

        ArrayList<ApiParameter> parameters = new ArrayList<>();
        parameters.add(new ApiParameter("ms_adres",zzrodloWywolania));
        parameters.add(new ApiParameter("tryb",zzormsid));


        RestApiClient.post("przesunieciamws/pobierz", parameters, false, result);

        if (result.success == true) {
            result.parse();
        }

        return result;

    }


    /**
     * All four values, including the old quantity next to the new one, are packed into one JSON
     * object sent as the parametry field.
     */
    public static ParseResult updateCartItemQuantity(CartItemUpdate updateRequest) {

        ParseResult result = new ParseResult();

        ArrayList<ApiParameter> params = new ArrayList<>();

        JsonObject parametry = new JsonObject();
        parametry.addProperty("ID_TOW_KOSZ", updateRequest.cartId);
        parametry.addProperty("ID_TOW_KOSZ_POZ", updateRequest.positionId);
        parametry.addProperty("ILOSC", updateRequest.quantity);
        parametry.addProperty("ILOSC_STARA", updateRequest.oldQuantity);

        TextViewUtils.addParameter("parametry", parametry.toString(), params);

        RestApiClient.post("koszyki/pozzmien", params, false, result);

        if(result.success == true) {
            result.parse();
        }

        return result;
    }


    public static ParseResult moveProductToOtherWarehouse(String zzid_towaru, String zzmsid_nowe, boolean czy_przesunac, boolean czy_zmienic_domyslne_ms) {
        ParseResult result = new ParseResult();

        try {
            ArrayList<ApiParameter> params = new ArrayList<>();

            params.add(new ApiParameter("ID_TOWARU", zzid_towaru));
            params.add(new ApiParameter("nowy_adres_ms", zzmsid_nowe));
            // The source address is always sent as an empty string.
            params.add(new ApiParameter("zrodlowy_adres_ms", ""));
            params.add(new ApiParameter("czy_przesunac", czy_przesunac ? "1" : "0"));
            params.add(new ApiParameter("czy_zmienic_domyslne_ms", czy_zmienic_domyslne_ms ? "1" : "0"));

            RestApiClient.post("towary/przesunnainnyms", params, false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("TowarPrzeniesNaInneMS błąd:"), "xd0");
            throw e;
        }

        return result;
    }


    public static PriceChangeResult changeProductPrices(String zzid_towaru, String zzgrupa_cen, BigDecimal zzcena) {
        PriceChangeResult result = new PriceChangeResult();

        try {
            PairList parameters = new PairList();
            parameters.addPair("ID_TOWARU", zzid_towaru);
            parameters.addPair("grupa_cen", zzgrupa_cen);
            // toPlainString avoids exponent notation, so new BigDecimal("1E+2") is sent as "100".
            // A null price throws NullPointerException, which is logged and rethrown.
            parameters.addPair("cena", zzcena.toPlainString());


            RestApiClient.post("towary/towarzmiencene", parameters, false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("TowarZmienCene błąd:"), "xd0");
            throw e;
        }

        return result;
    }


    /**
     * Any exception is logged and then wrapped into an ApiException with code 100096, so callers
     * see only the declared DataException path.
     */
    public static CartResult addToCart(BasketXmlRequest requ) throws DataException
    {
        CartResult result = new CartResult();

        try {
            RestApiClient.post("koszyki/dodaj", requ.getParameters(), false, result);

            if (result.success == true) {
                result.parse();
            }
        } catch (Exception e) {
            Strings.logError(e, new StringBuilder("DodajKoszykTow błąd:"), "xd0");
            throw ApiException.create("Problem przy wysyłaniu koszyka: ", 100096, e);
        }

        return result;
    }


    /**
     * Sends the same three credential fields as getUserPermissions, but to the authenticate
     * endpoint with post's default timeouts.
     */
    public static ItemListLoader authenticateUser(LoginCredentials loginCredentials) {
        ItemListLoader loginResult = new ItemListLoader();

        PairList parameters = new PairList();

        parameters.addPair("id_magazynu", loginCredentials.warehouseId);
        parameters.addPair("grupa_cen", loginCredentials.priceGroup);
        parameters.addPair("id_zasobu_parametr", loginCredentials.resourceParameter);

        RestApiClient.post("uzytk/autentykuj", parameters, false, loginResult);

        if (loginResult.success == true) {
            loginResult.parse();
        }

        return loginResult;
    }



    /**
     * Reads a string resource through the Context in payload and posts connex, dbid and forcegen=0
     * as a form to getdb under the URL held in extra. The first entry whose type text equals that
     * string is used. A missing entry or an empty id reports an error and returns null. A non-200
     * response disconnects and throws. Every Throwable leaves through sneakyThrow, so checked
     * exceptions escape without a throws clause.
     */
    public final DownloadStream downloadDatabase(DatabaseList databases) {
        try {
            String connexSignature = buildConnex();
            String selectedType = ((Context) payload).getString(2131952143);
            ArrayList entries = databases.entries;
            int size = entries.size();

            // Look for the database entry of the type chosen in the settings
            DatabaseEntry selected = null;
            for (int i = 0; i < size; i++) {
                DatabaseEntry entry = (DatabaseEntry) entries.get(i);
                if (DateFormatter.toText(entry.type).equals(selectedType)) {
                    selected = entry;
                    break;
                }
            }

            if (selected != null) {
                String dbId = selected.id;
                if (!dbId.isEmpty()) {
                    String serverUrl = (String) extra;
                    // For example, a server URL "base" becomes "base/getdb", while "base/" becomes
                    // the same without doubling the slash.
                    String path = (!serverUrl.endsWith("/") ? serverUrl.concat("/") : serverUrl).concat("getdb");
                    URL url = new URL(path);
                    Log.d("RestApiClient", "WSIHurtServeRESTClient.PrzygotujKlientaHTTPDlaMetody sciezka:".concat(path));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // The form below is written as the request body, which HttpURLConnection allows only with doOutput set.
                    conn.setDoOutput(true);
                    conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    HashMap<String, String> params = new HashMap<>();
                    params.put("connex", connexSignature);
                    params.put("dbid", dbId);
                    params.put("forcegen", "0");

                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    try {
                        writer.write(HttpTransport.encodeForm(params));
                        writer.flush();
                    } catch (Exception e) {
                        conn.disconnect();
                        throw e;
                    }
                    // The writer and stream are closed only after a successful write; on a write
                    // error the connection is dropped and the error rethrown.
                    writer.close();
                    os.close();

                    conn.connect();

                    DownloadStream download = new DownloadStream();
                    int responseCode = conn.getResponseCode();
                    download.responseCode = responseCode;
                    String responseMessage = conn.getResponseMessage();
                    download.contentLength = conn.getContentLength();
                    // The input stream is opened only for 200, and the caller then owns it and the
                    // open connection.
                    download.stream = responseCode == 200 ? conn.getInputStream() : null;

                    if (responseCode != 200) {
                        conn.disconnect();
                        throw new Exception("connection.getResponseMessage:" + (responseMessage == null ? "" : responseMessage) + " (Kod HTTP:" + responseCode + ").");
                    }

                    return download;
                }
            }

            AbstractBase.reportError("Nie wybrano rodzaju bazy do pobrania identyfikatora w ustawieniach aplikacji");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    /**
     * The goods database download of the main screen: its one-entry list (type name, database id)
     * is posted to getdb.
     */
    public final HttpResult download(Object argument) {
        DatabaseList databases = new DatabaseList();
        for (Object item : (ArrayList) ((TaskArgument) argument).value) {
            MenuEntry entry = (MenuEntry) item;
            databases.entries.add(new DatabaseEntry(entry.name, entry.value));
        }
        DownloadStream stream = downloadDatabase(databases);
        HttpResult result = new HttpResult();
        if (stream != null) {
            result.statusCode = stream.responseCode;
            result.contentLength = stream.contentLength;
            result.body = stream.stream;
        }
        return result;
    }

    @Override
    public String toString() {

        // Kind 0 prints the first nine goalStrengthVector values in brackets followed by payload,
        // so a null payload gives "[ ] null". Kind 7 prints the lower and upper insets; other
        // kinds fall back to Object.toString.
        switch(kind){
            case 0:
                String str = "[ ";

                if (payload != null)
                    for (int i = 0; i < 9; i++) {
                        str = str.concat(((SolverVariable)payload).goalStrengthVector[i] + " ");
                    }

                str = str.concat("] ") + payload;

                return  str;
            case 7:
                return "Bounds{lower=" + (EdgeInsets)payload + " upper=" + (EdgeInsets)extra + "}";

        }

        return super.toString();
    }


    /**
     * Only kind 4 allocates its collections here. These are the holder-record map and change list
     * used by removeFlags, clearFlag, removeEntry and putChild. Other kinds leave both fields
     * null.
     */
    public RestApiClient(byte kind){
        this.kind = kind;
        switch(kind){
            case 0:  break;

            case 4:
                payload = new SimpleArrayMap(0);
                extra = new LongSparseArray();
                break;
        }
    }

    /**
     * Default timeouts for every endpoint wrapper that does not call executeRequest itself.
     */
    public static void post(String metoda, ArrayList parametry,
                            boolean czy_parsowac, ResultBase result)
    {
        executeRequest(metoda, parametry, czy_parsowac, result, 10000,
                30000);
    }




    /**
     * If the URL cannot be built, it returns without touching result, so success stays at whatever
     * the result object starts with. Parameters are put after connex into a HashMap, so a later
     * duplicate name wins, and a parameter named connex would replace the signature. Parsing here
     * happens only when czy_parsowac is set; the named wrappers in this file pass false and parse
     * for themselves.
     */
    public static void executeRequest(String metoda, ArrayList parametry,
                                          boolean czy_parsowac, ResultBase result,
                                          int connectionTimeout, int readTimeout)
    {
        AplikacjaIMag app = AplikacjaIMag.instance;

        String serverUrl = app.getDefaultSetting();
        if (!serverUrl.endsWith("/")) serverUrl += "/";
        String metodaUrl = metoda;

        URL url;

        try {
            url = new URL(serverUrl + metodaUrl);
        } catch (Exception e1) {
            return;
        }

        String connexSignature = buildConnex();

        HashMap<String, String> params = new HashMap<>();
        params.put("connex", connexSignature);


        if (parametry != null)
            for (Object item : parametry) {
                // Every element must be a name/value entry (ApiParameter or the older PropertyInfoExt).
                // A null value is put into the map as null.
                AbstractMap.SimpleEntry par = (AbstractMap.SimpleEntry) item;
                Object value = par.getValue();
                params.put((String) par.getKey(), value != null ? value.toString() : null);
            }

        HttpTransport.execute(url.toString(), params, result, connectionTimeout, readTimeout);

        Log.d("RestApiClient", "Wykonano.");

        if (result.success == true) {
            if (czy_parsowac) {
                result.parse();
            }

            Log.d("RestApiClient" + " ", "Koniec");
        }
    }



    /**
     * A fresh Date goes into every signature, so each request is signed with the time of that
     * call. The signature also carries the company session data, the version label and the
     * device's ANDROID_ID.
     */
    public static String buildConnex() {
        AplikacjaIMag app = AplikacjaIMag.instance;

        RequestSigner infoFirma = app.getCompanyInfo();
        String infoProgram = app.getVersionLabel("", true);
        ContentResolver resolver = app.getContentResolver();
        String uuid = Settings.Secure.getString(resolver,
                Settings.Secure.ANDROID_ID);
        Date date = new Date();

        return RequestSigner.buildSignature(infoFirma.sessionId, infoFirma.branch, infoFirma.userName, infoFirma.host, date, "SIGNATURE_KEY_PLACEHOLDER",
                infoFirma.serverId,  infoProgram, uuid);
    }



    /**
     * Treats payload as a position map where -1 marks an empty slot, and opens count empty slots
     * at index. For a length-10 array, insertGap(2,3) copies slots 2 to 6 to 5 to 9 and fills
     * slots 2 to 4 with -1. Span items at or after index move up by 3. An index past the end does
     * nothing.
     */
    public void insertGap(int index, int count) {
        int[] values = (int[]) payload;
        if (values == null || index >= values.length) {
            return;
        }
        int requiredSize = index + count;
        ensureCapacity(requiredSize);
        System.arraycopy(
                (int[]) payload, index, (int[]) payload, requiredSize, ((int[]) payload).length - index - count);
        Arrays.fill((int[]) payload, index, requiredSize, -1);
        if (extra != null) {
            for (int i = ((ArrayList) extra).size() - 1; i >= 0; i--) {
                SpanItem item = (SpanItem) ((ArrayList) extra).get(i);
                if (item.size >= index) {
                    item.size += count;
                }
            }
        }
    }

    /**
     * The reverse of insertGap. For a length-10 array, removeRange(2,3) copies slots 5 to 9 down
     * to 2 to 6 and fills the last three slots with -1. Span items inside 2 to 4 are dropped, and
     * later ones move down by 3. The list is walked backwards so that removing by index does not
     * skip an element.
     */
    public void removeRange(int index, int count) {
        int[] values = (int[]) payload;
        if (values == null || index >= values.length) {
            return;
        }
        int requiredSize = index + count;
        ensureCapacity(requiredSize);
        System.arraycopy(
                (int[]) payload,
                requiredSize,
                (int[]) payload,
                index,
                ((int[]) payload).length - index - count);
        Arrays.fill((int[]) payload, ((int[]) payload).length - count, ((int[]) payload).length, -1);
        if (extra != null) {
            for (int i = ((ArrayList) extra).size() - 1; i >= 0; i--) {
                SpanItem item = (SpanItem) ((ArrayList) extra).get(i);
                if (item.size >= index) {
                    if (item.size < requiredSize) {
                        ((ArrayList) extra).remove(i);
                    } else {
                        item.size -= count;
                    }
                }
            }
        }
    }

    /**
     * Clears the given bits and returns the record's pre info for bit 4 or its post info for bit
     * 8. It returns null when the holder has no record or none of the bits were set.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo removeFlags(RecyclerView.ViewHolder holder, int flags) {
        RecyclerView.ItemAnimator.ItemHolderInfo info = null;
        SimpleArrayMap map = (SimpleArrayMap) payload;
        int index = map.indexOfKey(holder);
        if (index >= 0) {
            CallbackEntry record = (CallbackEntry) map.valueAt(index);
            if (record != null && (record.flags & flags) != 0) {
                record.flags &= ~flags;
                if (flags == 4) {
                    info = record.pre;
                } else if (flags == 8) {
                    info = record.post;
                } else {
                    AbstractBase.fail("Must provide flag PRE or POST");
                    return null;
                }
                // Recycle the record once neither PRE nor POST is set
                if ((record.flags & (4 | 8)) == 0) {
                    map.removeAt(index);
                    record.flags = 0;
                    record.pre = null;
                    record.post = null;
                    CallbackEntry.pool.release(record);
                }
            }
        }
        return info;
    }

    /**
     * Clears only bit 1 and keeps the record in the map even if no bits remain.
     */
    public void clearFlag(RecyclerView.ViewHolder holder) {
        CallbackEntry record = (CallbackEntry) ((SimpleArrayMap) payload).get(holder);
        if (record == null) return;
        record.flags &= ~1;
    }

    /**
     * Setting the DELETED marker and the garbage flag removes the slot without shifting the
     * arrays; only the match found nearest the end is marked. The holder's record is then taken
     * out of the map, cleared and returned to the pool.
     */
    public void removeEntry(RecyclerView.ViewHolder holder) {
        // Mark the holder's slot in the change list as deleted
        LongSparseArray changedHolders = (LongSparseArray) extra;
        for (int index = changedHolders.size() - 1; index >= 0; index--) {
            if (holder == changedHolders.valueAt(index)) {
                Object[] values = changedHolders.values;
                if (values[index] != CollectionMarkers.DELETED) {
                    values[index] = CollectionMarkers.DELETED;
                    changedHolders.garbage = true;
                }
                break;
            }
        }

        CallbackEntry record = (CallbackEntry) ((SimpleArrayMap) payload).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.pre = null;
            record.post = null;
            CallbackEntry.pool.release(record);
        }
    }


    /**
     * Reuses an existing record so that a pre info stored earlier survives next to the new post
     * info.
     */
    public void putChild(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo setRequest) {
        SimpleArrayMap viewRecords = (SimpleArrayMap) payload;
        CallbackEntry record = (CallbackEntry) viewRecords.get(viewHolder);
        if (record == null) {
            record = CallbackEntry.obtain();
            viewRecords.put(viewHolder, record);
        }
        record.post = setRequest;
        record.flags |= 8;
    }



    /**
     * Keeps the array length but marks every slot empty, and drops the span list entirely.
     */
    public void clear() {
        if ((int[]) payload != null) Arrays.fill((int[]) payload, -1);
        extra = null;
    }

    /**
     * A null array is created with max(ix,10)+1 slots, so ix 3 gives 11. A short array doubles
     * until its length exceeds ix; for example, length 11 with ix 30 grows to 22 and then 44. New
     * slots are filled with -1 and old values are copied over.
     */
    public void ensureCapacity(int ix) {
        if ((int[]) payload == null) {
            int[] newMaintainedList = new int[Math.max(ix, 10) + 1];
            payload = newMaintainedList;
            Arrays.fill((int[]) payload, -1);
        } else if (ix >= ((int[]) payload).length) {
            int[] newMaintainedList;
            int oldLength = ((int[]) payload).length;
            int size = ((int[]) payload).length;
            while (size <= ix) {
                size <<= 1;
            }
            newMaintainedList = new int[size];
            System.arraycopy((int[]) payload, 0, newMaintainedList, 0,
                    ((int[]) payload).length);
            payload = newMaintainedList;
            Arrays.fill((int[]) payload, oldLength, ((int[]) payload).length, -1);
        }
    }

    /**
     * Generic constructor used when a kind stores its two objects directly, for example the insets
     * and span-map kinds.
     */
    public RestApiClient(Object iv, Object jv, byte kv){
        kind = kv;
        payload = iv;
        extra = jv;
    }

    /**
     * A single BoundsCheck is created here and reused by every findViewByPosition and
     * isMatchingView call, which overwrite its fields each time.
     */
    public RestApiClient(BoundsCheckCallback information){
        kind = 3;
        payload = information;
        BoundsCheck boundsRequest = new BoundsCheck();
        boundsRequest.mode = 0;
        extra = boundsRequest;
    }

    /**
     * The server URL is read once here; downloadDatabase uses this stored value rather than
     * reading the setting again. The shared-preferences result is not kept.
     */
    public RestApiClient(Context ctx) {
        kind = 6;
        PreferenceManager.getDefaultSharedPreferences(ctx);
        payload = ctx;

        extra = AplikacjaIMag.instance.getDefaultSetting();
    }

    public RestApiClient(WindowInsetsAnimation.Bounds bounds) {
        this(EdgeInsets.fromInsets(bounds.getLowerBound()), EdgeInsets.fromInsets(bounds.getUpperBound()), (byte)7);
    }
    /**
     * Left padding takes the initial start value in left-to-right layouts and the end value in
     * right-to-left ones, plus the system left inset. For example, start 16 with a left inset of
     * 24 gives 40. Bottom padding becomes the system window bottom inset plus the initial bottom,
     * and that inset is also stored in the behavior. Layout params are reapplied only when a
     * margin actually changed, and top padding is left as the view already has it.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets){
        BottomSheetInsetsState rule = (BottomSheetInsetsState) payload;
        Counts initialPadding = (Counts) extra;
        int start = initialPadding.first;
        int end = initialPadding.second;
        int bottom = initialPadding.third;
        InsetsImpl impl = insets.impl;
        EdgeInsets systemInsets = impl.getInsets(519);
        EdgeInsets gestureInsets = impl.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) rule.behavior;
        int top = systemInsets.top;
        int right = systemInsets.right;
        int left = systemInsets.left;
        behavior.insetTop = top;
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomEnabled = behavior.paddingBottomSystemWindowInsets;
        if (paddingBottomEnabled) {
            paddingBottom = (behavior.insetBottom = insets.getSystemWindowInsetBottom()) + bottom;
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            paddingLeft = (isRtl ? end : start) + left;
        }
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (isRtl ? start : end) + right;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left;
            marginsChanged = true;
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right;
            marginsChanged = true;
        }
        if (behavior.marginTopSystemWindowInsets && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean useGestureInsets = rule.useGestureInsets;
        if (useGestureInsets) {
            behavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // behavior.updatePeekHeight() runs only when bottom padding or gesture insets are in use.
        if (!paddingBottomEnabled && !useGestureInsets) {
            return insets;
        }
        behavior.updatePeekHeight();
        return insets;
    }

    /**
     * Walks children from pos toward removePos, excluding removePos itself, stepping by +1 or -1.
     * The first child matching the accepted mode is returned at once. A child matching the
     * rejected mode is only remembered, so the last such child is returned when no accepted match
     * appears, and null when there is neither.
     */
    public View findViewByPosition(int pos, int removePos, int accepted, int rejected) {
        BoundsCheck boundsRequest = (BoundsCheck)this.extra;
        View view = null;
        BoundsCheckCallback information = (BoundsCheckCallback)payload;
        int start = information.getEnd();
        int end = information.getSpace();
        int next = removePos > pos ? 1 : -1;
        for (int i = pos; i != removePos; i += next) {
            View current = null;
            switch(information.side) {
                case 0 :
                    current = information.layoutManager.getChildAt(i);
                    break;

                default:
                    current = information.layoutManager.getChildAt(i);
                    break;
            }
            int childStart = information.getStartWithMargin(current);
            int childEnd = information.getEndWithMargin(current);
            boundsRequest.boundsStart = start;
            boundsRequest.boundsEnd = end;
            boundsRequest.viewStart = childStart;
            boundsRequest.viewEnd = childEnd;
            if (accepted != NONE) {
                boundsRequest.mode = accepted;
                if (boundsRequest.matches()) {
                    return current;
                }
            }
            if (rejected != NONE) {
                boundsRequest.mode = rejected;
                if (boundsRequest.matches()) {
                    view = current;
                }
            }
        }
        return view;
    }

    /**
     * Checks one child against the callback's bounds using a fixed mode, through the shared
     * BoundsCheck.
     */
    public boolean isMatchingView(View child) {
        BoundsCheck boundsRequest = (BoundsCheck)extra;
        BoundsCheckCallback information = (BoundsCheckCallback)payload;
        int start = information.getEnd();
        int end = information.getSpace();
        int childStart = information.getStartWithMargin(child);
        int childEnd = information.getEndWithMargin(child);
        boundsRequest.boundsStart = start;
        boundsRequest.boundsEnd = end;
        boundsRequest.viewStart = childStart;
        boundsRequest.viewEnd = childEnd;
        boundsRequest.mode = 24579;
        return boundsRequest.matches();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
