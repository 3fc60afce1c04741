/*
 * An Error that carries an Exception and reports it through getCause instead of the standard
 * Throwable cause field.
 */
package unnamed;

public final class WrappedError extends Error {
    public final Exception cause;

    public WrappedError(final String message, final Exception e) {
        super(message);
        this.cause = e;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
