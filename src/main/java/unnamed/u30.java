package unnamed;

/**
 * A JSON object or array (gson's JsonElement under its short name): the short accessors.
 */
public abstract class u30 extends ServerResponse {
    public boolean a() {
        return asBoolean();
    }

    public int b() {
        return asInt();
    }

    public String e() {
        return asString();
    }
}
