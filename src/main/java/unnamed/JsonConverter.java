package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON reading and writing through Gson.
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public Object fromJson(String json, Class<?> type) {
        return gson.fromJson(json, type);
    }

    public Object fromJson(JsonValue json, TypeRef type) {
        return gson.fromJson(json.toString(), type.type);
    }

    public String toJson(Object value, Type type) {
        return gson.toJson(value, type);
    }
}
