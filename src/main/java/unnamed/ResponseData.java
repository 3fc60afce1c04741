package unnamed;

/**
 * The object at the root of a JSON reply.
 */
public final class ResponseData {
    private final JsonObject root;

    public ResponseData(JsonObject root) {
        this.root = root;
    }

    public JsonObject getRoot() {
        return root;
    }
}
