/*
 * A PrinterException subtype whose one constructor passes a message and its cause to the base
 * class.
 */
package unnamed;

public final class ProcessingException extends PrinterException {
    public ProcessingException(String message, Exception cause) {
        super(message, cause);
    }
}
