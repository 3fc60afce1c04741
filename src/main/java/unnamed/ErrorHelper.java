/*
 * Raises IllegalArgumentException with the given message; fail never returns normally.
 */
package unnamed;

public final class ErrorHelper {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
