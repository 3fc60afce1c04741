/*
 * A named request parameter; its constructor only forwards key and value.
 */
package unnamed;

public final class RequestParam extends ApiParameter {
    public RequestParam(String key, Object value) {
        super(key, value);
    }
}
