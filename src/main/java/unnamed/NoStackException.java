/*
 * One shared instance, given BaseException.EMPTY_STACK_TRACE as its stack trace at class load.
 */
package unnamed;

public final class NoStackException extends BaseException {

    public static final NoStackException INSTANCE;

    static {
        INSTANCE = new NoStackException();
        INSTANCE.setStackTrace(BaseException.EMPTY_STACK_TRACE);

    }
}
