/*
 * Turns a JSON response body into a StatusHolder that holds a return code and a message. parse
 * does nothing unless the request succeeded and the body is non-empty.
 */
package unnamed;

import android.util.Log;

/**
 * Reads the "return" code and the "komunikat" message from the response body.
 */
public final class AssemblySendResult extends ParseResult {
    public StatusHolder result;

    @Override
    public final void parse() {
        if (!this.success || this.body == null || this.body.length() == 0) {
            return;
        }
        this.parseError = null;
        Log.d("AssemblySendResult", ":ParsujWynik:" + this.body.toString());

        try {
            JsonValue root = this.getRoot();
            if (root != null) {
                JsonObject object = root.asObject();
                JsonFieldMap members = object.members;
                // A missing "return" key gives -1, and a missing "komunikat" key gives a null
                // message.
                this.result =
                        new StatusHolder
                                (
                                        members.containsKey("return") ? object.get("return").asInt() : -1,
                                        members.containsKey("komunikat") ? object.get("komunikat").asString() : null
                                );
            }
        } catch (Exception e) {
            // On any exception, result stays unset and the exception message is kept in
            // parseError.
            this.parseError = e.getMessage();
            return;
        }

    }
}
