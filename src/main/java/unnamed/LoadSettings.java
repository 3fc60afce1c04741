/*
 * Parses a settings response body into four optional sections with Gson, each read only when
 * findNonEmpty accepts its key. Afterwards warehouse and priceGroup refer to the same objects as
 * magazyn and grupaCen.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class LoadSettings extends ParseResult {
    public GrupaCen grupaCen;
    public Magazyn magazyn;
    public ModulyAktywne modulyAktywne;
    public Mws mws;
    public Magazyn warehouse;
    public GrupaCen priceGroup;
    public ListItem salesPoint;

    public static JsonValue findNonEmpty(JsonObject json, String key) {
        // A key counts only when present and its text form is neither empty nor "null"; in any
        // other case null is returned.
        if (json.members.containsKey(key)) {
            JsonValue element = json.get(key);
            String text = element.toString();
            if (!TextUtils.isEmpty(text) && !text.equals("null")) {
                return element;
            }
        }
        return null;
    }

    @Override
    public final void parseBody() {
        Gson gson = new Gson();
        JsonObject json = getBody().asObject();

        JsonValue grupaCenElement = findNonEmpty(json, "grupa_cen");
        if (grupaCenElement != null) {
            // The section is turned back into a string and parsed by Gson into the target class; a
            // missing or rejected key leaves the field as it was.
            grupaCen = gson.fromJson(grupaCenElement.asObject().toString(), TypeToken.get(GrupaCen.class));
        }

        JsonValue magazynElement = findNonEmpty(json, "magazyn");
        if (magazynElement != null) {
            magazyn = gson.fromJson(magazynElement.asObject().toString(), TypeToken.get(Magazyn.class));
        }

        JsonValue modulyElement = findNonEmpty(json, "moduly_aktywne");
        if (modulyElement != null) {
            modulyAktywne = gson.fromJson(modulyElement.asObject().toString(), TypeToken.get(ModulyAktywne.class));
        }

        JsonValue mwsElement = findNonEmpty(json, "mws");
        if (mwsElement != null) {
            mws = gson.fromJson(mwsElement.asObject().toString(), TypeToken.get(Mws.class));
        }
        // Assigned after all parsing, so they alias whatever magazyn and grupaCen now hold,
        // including earlier values when a key was absent; salesPoint is not set here.
        warehouse = magazyn;
        priceGroup = grupaCen;
    }
}
