package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson (short name): objects from the program's JSON tree or text; fields named by JsonName.
 */
public class in {
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(
            f -> f.isAnnotationPresent(JsonName.class) ? f.getAnnotation(JsonName.class).value() : f.getName()).create();

    public Object a(JsonValue json, ns0 type) {
        return gson.fromJson(json.toString(), type.b);
    }

    public Object c(String json, Class type) {
        return JsonValue.class.isAssignableFrom(type) ? JsonTree.parse(json) : gson.fromJson(json, type);
    }
}
