/*
 * Final exception type whose three constructors hand a message, a cause, or both unchanged to
 * BaseException.
 */
package unnamed;

public final class AppRuntimeException extends BaseException {

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}
