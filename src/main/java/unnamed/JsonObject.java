package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * A JSON object (gson's JsonObject).
 */
public final class JsonObject extends JsonValue {
    public final JsonFieldMap members = new JsonFieldMap();

    public JsonValue get(String key) {
        return members.get(key);
    }

    /** The array under key, or null. */
    public ArrayValue getItem(String key) {
        JsonValue value = members.get(key);
        return value instanceof ArrayValue ? (ArrayValue) value : null;
    }

    /** Adds a property: null as JSON null, numbers and booleans as such, anything else as its text. */
    public void addProperty(String key, Object value) {
        members.put(key, value == null ? NullValue.INSTANCE : value instanceof Number ? new PrimitiveValue((Number) value)
                : value instanceof Boolean ? new PrimitiveValue((Boolean) value) : new PrimitiveValue(value.toString()));
    }

    public Set<Map.Entry<String, JsonValue>> entrySet() {
        return members.entrySet();
    }

    public Set<String> keySet() {
        return members.keySet();
    }
}
