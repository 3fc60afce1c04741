/*
 * Sends form-encoded HTTP POST requests through HttpURLConnection and gathers the outcome into a
 * serializable Response holder. HttpDoPOST opens the connection with CreateHttpConnection and
 * writes the body built by KonwertujHashMapNaDanePOST. WywolajZwrocWynikZapytania then copies the
 * status, content type, length and body into the same Response. Exceptions are caught and recorded
 * in that object rather than thrown. The static timeouts act as defaults whenever a caller passes
 * null, and Response adds Gson helpers for reading the stored body as JSON.
 */
package pl.quarotra.imm.wspolne;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UzytkiSieciowe {

    public enum ContentType {HTTP_URL_ENCODED, JSON, XML}

    /**
     * Mutable static defaults in milliseconds (10 s connect, 30 s read). Changing them affects
     * every later call that uses the short overload or passes null timeouts.
     */
    public static int CONNECT_TIMEOUT = 10000;
    public static int READ_TIMEOUT = 30000;

    /**
     * Wyslij komunikat POST do http, pod podany adres url
     *
     * @param adres
     * @param pola
     * @return
     */
    public static Response HttpDoPOST(final String adres, final HashMap<String, String> pola) {
        // Short form: a fresh Response, URL-encoded content type and the current default timeouts.
        return HttpDoPOST(adres, pola, null, ContentType.HTTP_URL_ENCODED, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    /**
     * Wyslij komunikat POST do http, pod podany adres url
     *
     * @param adres
     * @param pola
     * @param zwrotka
     * @return
     */
    public static Response HttpDoPOST(String adres, final HashMap<String, String> pola, Response zwrotka, final ContentType contentType, final Integer connectTimeout, final Integer readTimeout) {

        HttpURLConnection urlConnection = null;
        final Response zwrocWynik;

        // A caller may pass its own Response, which is then filled in place and returned;
        // otherwise a new one is created.
        if (zwrotka == null) {
            zwrotka = new Response();
        }

        zwrocWynik = zwrotka;

        try {
            // Output is enabled only when fields are given; with null pola the converter returns
            // null and no body is written.
            urlConnection = CreateHttpConnection(adres, "POST", (pola != null), true, connectTimeout, readTimeout);

            // Only the URL-encoded type sets a Content-Type header here; JSON and XML leave it
            // unset.
            if (contentType == ContentType.HTTP_URL_ENCODED) {
                urlConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }

            // - - - wstawiamy dane POST
            final String postDaneString = KonwertujHashMapNaDanePOST(pola);
            if (postDaneString != null) {
                final OutputStream os = urlConnection.getOutputStream();
                final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                // The finally block releases the writer and stream even if writing fails, and the
                // exception still reaches the catch below.
                try {
                    writer.write(postDaneString);
                    writer.flush();
                } finally {
                    writer.close();

                    os.close();
                }
            }


            WywolajZwrocWynikZapytania(urlConnection, zwrocWynik);

        } catch (Exception e) {

            // Failures such as a malformed URL or a timeout land here, and resp_code keeps its
            // previous value (-1 for a new Response). When getMessage is null, the cause is
            // concatenated instead, so with no cause the message becomes the text "null".
            zwrocWynik.ok = false;

            if (e instanceof SocketTimeoutException) {
                zwrocWynik.resp_message = String.format("Upłynął limit czasu oczekiwania (%s)", (e.getMessage() == null ? "" + e.getCause() : e.getMessage()));
            } else {
                zwrocWynik.resp_message = (e.getMessage() == null ? "" + e.getCause() : e.getMessage());
            }
        }


        return zwrocWynik;
    }

    public static void WywolajZwrocWynikZapytania(final HttpURLConnection connection, final Response zwrocWynik) throws Exception {
        zwrocWynik.resp_code = connection.getResponseCode();
        zwrocWynik.resp_message = connection.getResponseMessage();
        // ok is true only for exactly 200; for example, 201 or 204 are recorded as not ok.
        zwrocWynik.ok = (connection.getResponseCode() == 200);
        zwrocWynik.resp_typ = connection.getContentType();
        zwrocWynik.resp_content_lenght = connection.getContentLength();

        // For codes of 400 and above the body is read from the error stream, because
        // getInputStream throws for such codes. If the error stream is null, resp_body stays
        // unset.
        zwrocWynik.ObsluzInputStream(zwrocWynik.resp_code >= 400 ? connection.getErrorStream() : connection.getInputStream());
    }

    /**
     * Utwórz połączenie Http
     *
     * @param Adres
     * @param Metoda
     * @param DoOutput
     * @param DoInput
     * @return
     * @throws Exception
     */
    public static HttpURLConnection CreateHttpConnection(final String Adres, final String Metoda, final boolean DoOutput, final boolean DoInput, final Integer connectTimeout, final Integer readTimeout) throws Exception {

        final URL url = new URL(Adres);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Null timeouts fall back to the static defaults.
        connection.setConnectTimeout((connectTimeout != null ? connectTimeout.intValue() : CONNECT_TIMEOUT));
        connection.setReadTimeout((readTimeout != null ? readTimeout.intValue() : READ_TIMEOUT));
        connection.setRequestMethod(Metoda);
        connection.setDoOutput(DoOutput);
        connection.setDoInput(DoInput);

        return connection;
    }

    /**
     * Konwertuj kolekcje pol POSTA
     *
     * @param map
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String KonwertujHashMapNaDanePOST(final HashMap<String, String> map) throws UnsupportedEncodingException {

        if (map == null)
            return null;

        final StringBuilder sbPost = new StringBuilder();

        // Pairs come out in HashMap iteration order, not insertion order. For example, {"a":"x
        // y","b":null} yields "a=x+y&b=" in some order, since an empty or null value leaves only
        // "key=".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sbPost.length() > 0) {
                sbPost.append("&");
            }
            final String key = entry.getKey();
            final String value = entry.getValue();

            sbPost.append(URLEncoder.encode(key, "UTF-8"));
            sbPost.append("=");

            if (!TextUtils.isEmpty(value))
                sbPost.append(URLEncoder.encode(value, "UTF-8"));
        }

        return sbPost.toString();
    }

    /**
     * Wrapper na odpowiedz
     */
    public static class Response implements Serializable {
        public String req_metoda_http;
        public String req_url;
        /**
         * Defaults to "text" until overwritten by the connection's content type, which may be
         * null.
         */
        public String resp_typ = "text";
        public String resp_message;
        public StringBuffer resp_body;
        public String info_extra;

        /**
         * ok=false and resp_code=-1 mark a request that never produced a response.
         */
        public boolean ok = false;
        public int resp_code = -1;
        public int resp_content_lenght;

        /**
         * Reads lines using the platform default charset and appends "\n" after each one, so
         * "a\r\nb" becomes "a\nb\n"; a null stream gives null.
         */
        public static String InputStreamToString(final InputStream inputSream) throws Exception {

            if (inputSream == null)
                return null;

            final StringBuffer sb = new StringBuffer();
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputSream));

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            return sb.toString();
        }

        /**
         * Expects a JSON array of objects and flattens each object into a string map. Non-array
         * input, or member values that are nested objects, arrays or JSON null, make Gson's getAs
         * methods throw.
         */
        public static List<Map<String, String>> getJsonToArrayList(final JsonElement sourceJsonElement) {
            final List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

            for (JsonElement listJsonElement : sourceJsonElement.getAsJsonArray()) {

                final Map<String, String> objectMap = new HashMap<String, String>();

                for (String key : listJsonElement.getAsJsonObject().keySet()) {
                    objectMap.put(key, listJsonElement.getAsJsonObject().get(key).getAsString());
                }

                mapList.add(objectMap);
            }

            return mapList;

        }

        /**
         * obsluz inputStream i zapisz wynik w resp_body
         *
         * @param inputSream
         */
        public void ObsluzInputStream(final InputStream inputSream) throws Exception {

            // A null stream returns early and leaves any previous resp_body untouched.
            if (inputSream == null)
                return;

            final StringBuffer sb = new StringBuffer();
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputSream));

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {

                sb.append(line);
                sb.append("\n");
            }

            // Replaces, rather than appends to, the stored body; every line, including the last,
            // ends with "\n".
            this.resp_body = sb;

        }

        public boolean isResponseJSON() {

            return resp_typ != null && resp_typ.toLowerCase().contains("json");
        }

        /**
         * @return jeżeli komunikat jest typu JSON zwróc go, w przeciwnym razie wartość null
         */
        public JsonElement getJSON() {

            // Uses the same "json" substring test as isResponseJSON. A malformed body makes Gson
            // throw instead of returning null.
            if (resp_body != null && resp_typ != null && resp_typ.toLowerCase().contains("json")) {

                return new Gson().fromJson(resp_body.toString(), JsonElement.class);
            }

            return null;
        }
    }

}
