/*
 * Builds the REST address that asks the web service to create a production receipt, from the base
 * address held by the application singleton and the fields of a PrzyjecieZProdukcji record.
 */
package pl.quarotra.imm;

import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WSMethodConstructor {

    public static String WSiProdProdukcjaUtworzPrzyjecie(PrzyjecieZProdukcji przyjecie , int is_brudnopis){
        String res="";
        String rest_ws_url = AplikacjaIMag.getInstance().GetRestWSURL();
        if (!rest_ws_url.endsWith("/")) rest_ws_url = rest_ws_url + "/";
        // Text fields pass through enc, but ILOSC is appended with toString and not encoded.
        // SYMBOL is sent under the name INDEKS_ARTYKULU.
        res = rest_ws_url
                + "produkcja/utworzprzyjecie"
                + "?NR_ZLECENIA="+enc(przyjecie.NR_ZLECENIA)
                + "&NR_PARTII="+enc(przyjecie.NR_PARTII)
                + "&INDEKS_ARTYKULU="+enc(przyjecie.SYMBOL)
                + "&ILOSC="+przyjecie.ILOSC.toString()
        ;

        if (is_brudnopis==1){
            res = res + "&FORCE=1";
        }

        return res;
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. UTF-8 is a standard
     * charset, so the catch is not expected to run.
     */
    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
