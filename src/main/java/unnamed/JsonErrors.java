/*
 * Throws an IllegalStateException with the given message at once; fail never returns normally.
 */
package unnamed;

public final class JsonErrors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
