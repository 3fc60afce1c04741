/*
 * Turns a successful, non-empty JSON response into a StatusHolder built from its return code and
 * komunikat message; parse failures go to parseError instead.
 */
package unnamed;

import android.util.Log;

/**
 * Przetwarzanie wyników.
 */
public final class DocumentSendResult extends ResponseBase {

    /** Ew. wynik po sparsowaniu */
    public StatusHolder result;

    @Override
    public final void parse() {
        if (succeeded) {
            if (response != null && response.length()!=0) {
                parseError = null;
                Log.d("DocumentSendResult", ",:ParsujWynik:" + response.toString());
                try {
                    JsonValue parsed = parseResponse();
                    if (parsed != null) {
                        JsonObject parse = parsed.asObject();
                        // Defaults used when a key is absent: -1 for the code and null for the
                        // message.
                        int rResult = -1;
                        String komunikat = null;
                        JsonFieldMap fieldMap = parse.members;
                        if (fieldMap.containsKey("return")) {
                            JsonValue value = parse.get("return");
                            rResult = value.asInt();
                        }
                        if (fieldMap.containsKey("komunikat")) {
                            JsonValue value = parse.get("komunikat");
                            komunikat = value.asString();
                        }
                        result = new StatusHolder(rResult, komunikat);
                    }
                } catch (Exception e) {
                    // On failure result keeps whatever it held before; parseError is reset only
                    // when a non-empty successful response arrives.
                    parseError = e.getMessage();
                }
            }
        }
    }
}
