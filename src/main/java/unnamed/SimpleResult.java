/*
 * Immutable pair of an outcome flag and the message that goes with it.
 */
package unnamed;

public class SimpleResult {
    public final boolean success;
    public final String message;

    public SimpleResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
