/*
 * Reads the reply to adding an inventory sheet into an ArkuszDodajOpis of the sheet id and its
 * matched and unmatched counts.
 */
package unnamed;

import com.google.gson.JsonObject;

/**
 * inwentaryzacje/arkuszdodaj: {"ID_ARKUSZA":"{..}","R_ILOSC_DOPASOWANYCH":n,"R_ILOSC_NIEDOPASOWANYCH":n}
 * (the older client's ArkuszInwentaryzacjiDodajResult).
 */
public final class ArkuszDodajWynik extends ParseResult {
    public ArkuszDodajOpis info;

    @Override
    public void parseBody() {
        JsonObject json = getJSON().getAsJsonObject();
        // The regex removes every brace wherever it appears, so "{12}" becomes "12"; a missing key
        // makes Gson's get return null and the chained call throw.
        info = new ArkuszDodajOpis(json.get("ID_ARKUSZA").getAsString().replaceAll("[{}]", ""),
                json.get("R_ILOSC_DOPASOWANYCH").getAsInt(), json.get("R_ILOSC_NIEDOPASOWANYCH").getAsInt());
    }
}
