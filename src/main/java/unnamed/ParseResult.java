/*
 * Holds a call's status and response text and turns the buffered body into parsed data. parse()
 * runs the subclass's parseBody only when the call succeeded and the buffer is non-empty, and it
 * stores any exception as a message instead of throwing. describe() builds a Polish summary for
 * display from the status, body, HTTP code and parse error.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class ParseResult extends ResultBase {

    public static String describe(ParseResult result) {
        // A null result gets a fixed message instead of throwing.
        if (result == null) {
            return "Wynik wywołania jest pusty (null).";
        }
        String text;
        if (result.ok) {
            Locale.getDefault();
            text = StringUtil.concat("Odpowiedź: ", result.body, ",");
        } else {
            Locale.getDefault();
            String query = DataUtils.extractMessage(result.body);
            int httpCode = result.httpCode;
            // The HTTP code is appended except for 400: code 500 adds " (Kod HTTP:500)", while
            // code 400 adds nothing.
            text = StringUtil.concat("Błąd: ", query, httpCode != 400 ? " (Kod HTTP:" + httpCode + ")" : "");
        }
        // getParseError never returns null, so checking for empty is enough.
        if (!result.getParseError().isEmpty()) {
            return text.concat("\n(Błąd parsowania: " + result.getParseError() + ")");
        }
        return text;
    }

    public void parse() {
        Log.d("ParseResult", "ParsujWynik...");
        if (this.ok) {
            StringBuffer stringBuffer = this.buffer;
            if (stringBuffer != null && stringBuffer.length() != 0) {
                // Cleared before each attempt so that an earlier failure does not survive a
                // successful reparse.
                this.parseError = null;
                try {
                    parseBody();
                    return;
                } catch (Exception e) {
                    // The message includes the runtime subclass name to show which parser failed.
                    this.parseError = e.toString() + " (w klasie:" + getClass().getSimpleName() + ")";
                    return;
                }
            }
        }
        Log.d("ParseResult", "ParsujWynik: brak wyniku, wyjscie z parsowania (ok=" + this.ok + ")");
    }

    /**
     * Does nothing by default; subclasses override it to fill their fields from buffer.
     */
    public void parseBody() throws IOException, ParseException, XmlPullParserException {
    }

    public final String getParseError() {
        String parseError = this.parseError;
        return parseError != null ? parseError : "";
    }
}
