package unnamed;

import com.google.gson.Gson;

/**
 * Gson (short name): objects from the program's JSON tree or text.
 */
public class in {
    private final Gson gson = new Gson();

    public Object a(JsonValue json, ns0 type) {
        return gson.fromJson(json.toString(), type.b);
    }

    public Object c(String json, Class type) {
        return JsonValue.class.isAssignableFrom(type) ? JsonTree.parse(json) : gson.fromJson(json, type);
    }
}
