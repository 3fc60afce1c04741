/*
 * Exposes the inherited parsed JSON as body(), which simply returns getJson().
 */
package unnamed;

public final class PostResult extends ResultBase {
    public JsonValue body() {
        return getJson();
    }
}
