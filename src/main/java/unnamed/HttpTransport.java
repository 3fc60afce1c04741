/*
 * Sends URL-encoded form POSTs through UzytkiSieciowe. post creates a PostResult and sends with
 * the default timeouts, execute fills any ResultBase and then marks it received, and encodeForm
 * returns only the form body.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import pl.quarotra.imm.wspolne.UzytkiSieciowe;

/**
 * Form POST to iMMSerwer; the same HttpURLConnection code as the older client (UzytkiSieciowe).
 */
public final class HttpTransport {

    public static PostResult post(String url, HashMap<String, String> params) {
        PostResult result = new PostResult();
        execute(url, params, result, UzytkiSieciowe.CONNECT_TIMEOUT, UzytkiSieciowe.READ_TIMEOUT);
        return result;
    }

    public static void execute(String url, HashMap<String, String> params, ResultBase result, int connectTimeout, int readTimeout) {
        UzytkiSieciowe.HttpDoPOST(url, params, result, UzytkiSieciowe.ContentType.HTTP_URL_ENCODED, connectTimeout, readTimeout);
        // Runs only after HttpDoPOST has returned, so the result is flagged received once the POST
        // step is over.
        result.setReceived();
    }

    public static String encodeForm(HashMap<String, String> params) throws UnsupportedEncodingException {
        return UzytkiSieciowe.KonwertujHashMapNaDanePOST(params);
    }
}
