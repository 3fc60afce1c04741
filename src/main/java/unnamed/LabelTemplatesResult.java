/*
 * Reads the "szablony" array of the JSON reply straight into LabelTemplate objects with gson.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * towary/szablonyetykiet: {"szablony":[{symbol,opis,szerokosc,wysokosc}]}.
 */
public final class LabelTemplatesResult extends ParseResult {
    public LabelTemplate[] templates;

    @Override
    public void parseBody() {
        // If the "szablony" member is missing, gson yields null templates.
        templates = new Gson().fromJson(getJSON().getAsJsonObject().getAsJsonArray("szablony"), LabelTemplate[].class);
    }
}
