package unnamed;

/**
 * Callback that receives a Diagnostic and returns a boolean result.
 */
public interface ErrorHandler {
    /**
     * Handle error message event.
     * @param msg the error message event object
     */
    boolean handleError(Diagnostic msg);
}
