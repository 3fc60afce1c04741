package unnamed;

public abstract class y30 extends JsonObjectNode {
    public final JsonFieldMap a = members;

    public JsonValue h(String key) {
        return members.get(key);
    }
}
