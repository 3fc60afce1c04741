/*
 * Converts text parsed by gson into the program's own tree, and writes that tree back out through
 * a gson JsonWriter. Both directions recurse through objects and arrays and keep the order of
 * object members. Gson primitives become PrimitiveValue holding a Boolean, Number or String, and
 * JSON null becomes the shared NullValue.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Reads and writes the program's JSON tree (JsonValue) with the gson library.
 */
public final class JsonTree {

    /**
     * Malformed text makes gson's parser throw before any conversion happens.
     */
    public static JsonValue parse(String text) {
        return convert(JsonParser.parseString(text));
    }

    /**
     * Nested objects and arrays are converted depth first. An object keeps its members in reading
     * order because JsonFieldMap is a LinkedHashMap.
     */
    private static JsonValue convert(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.members.put(m.getKey(), convert(m.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            ArrayValue a = new ArrayValue();
            for (JsonElement x : e.getAsJsonArray()) a.items.add(convert(x));
            return a;
        }
        if (e.isJsonNull()) return NullValue.INSTANCE;
        JsonPrimitive p = e.getAsJsonPrimitive();
        // Booleans and numbers are checked first, and any other primitive is kept as its string.
        return p.isBoolean() ? new PrimitiveValue(p.getAsBoolean()) : p.isNumber() ? new PrimitiveValue(p.getAsNumber()) : new PrimitiveValue(p.getAsString());
    }

    public static void write(JsonValue v, JsonWriter w) throws IOException {
        if (v instanceof JsonObject) {
            w.beginObject();
            for (Map.Entry<String, JsonValue> m : ((JsonObject) v).members.entrySet()) {
                w.name(m.getKey());
                write(m.getValue(), w);
            }
            w.endObject();
        } else if (v instanceof ArrayValue) {
            w.beginArray();
            // The cast assumes that every array item is a JsonValue.
            for (Object x : ((ArrayValue) v).items) write((JsonValue) x, w);
            w.endArray();
        } else if (v instanceof PrimitiveValue) {
            Object x = ((PrimitiveValue) v).value;
            if (x instanceof Number) w.value((Number) x);
            else if (x instanceof Boolean) w.value((Boolean) x);
            else w.value((String) x);
        } else {
            // NullValue, a null reference and any other subtype are all written as JSON null.
            w.nullValue();
        }
    }
}
