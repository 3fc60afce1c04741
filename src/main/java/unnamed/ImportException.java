/*
 * Checked exception that carries a message and its underlying cause.
 */
package unnamed;

public final class ImportException extends Exception {
    public ImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
