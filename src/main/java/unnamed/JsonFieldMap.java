package unnamed;

import java.util.LinkedHashMap;

/**
 * The members of a JSON object, in reading order.
 */
public final class JsonFieldMap extends LinkedHashMap<String, JsonValue> {
}
