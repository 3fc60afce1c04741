package unnamed;

/**
 * Checked exceptions from here carry no stack trace, since fillInStackTrace never calls super.
 */
public abstract class BaseException extends Exception {

    /**
     * True when the Maven Surefire test class path property is set.
     */
    public static final boolean testClassPathPresent = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] EMPTY_STACK_TRACE = {};

    /**
     * Synchronized; skips capturing a stack trace.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    public BaseException() {
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
