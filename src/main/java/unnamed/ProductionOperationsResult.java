/*
 * Parses a JSON array reply into one ProductionOrderOperation per element, leaving both leading
 * ids at 0 and the trailing fields null.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * produkcja/operacjelista: [{ID_ZLECENIA,ID_OPERACJI,NAZWA,STANOWISKO_ROBOCZE,CZY_KOMPLETACJA,SEKWENCJA}].
 */
public final class ProductionOperationsResult extends ParseResult {
    public ArrayList<ProductionOrderOperation> operations = new ArrayList<>();

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Integer number(JsonObject o, String key) {
        String v = text(o, key);
        // Null or empty text gives null; any other text must be an integer, or
        // NumberFormatException is thrown.
        return v == null || v.isEmpty() ? null : Integer.valueOf(v);
    }

    @Override
    public void parseBody() {
        // The list is replaced on every parse, so a second call does not append to earlier
        // results.
        operations = new ArrayList<>();
        for (JsonElement e : getJSON().getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Integer sequence = number(o, "SEKWENCJA");
            String completion = text(o, "CZY_KOMPLETACJA");
            // CZY_KOMPLETACJA counts as true for "1", "T" or "true", and a missing SEKWENCJA
            // becomes 0.
            operations.add(new ProductionOrderOperation(0, 0, number(o, "ID_ZLECENIA"), number(o, "ID_OPERACJI"), text(o, "NAZWA"),
                    text(o, "STANOWISKO_ROBOCZE"), sequence == null ? 0 : sequence, "1".equals(completion) || "T".equals(completion) || "true".equals(completion),
                    null, null, null, null, null, null));
        }
    }
}
