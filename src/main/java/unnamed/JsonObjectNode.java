package unnamed;

public abstract class JsonObjectNode extends u30 {
    public final JsonFieldMap members = new JsonFieldMap();

    public JsonValue getField(String key) {
        return members.get(key);
    }
}
