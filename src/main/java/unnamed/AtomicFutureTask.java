package unnamed;

import java.lang.reflect.Field;

public abstract class AtomicFutureTask implements Disposable, Runnable {

    /**
     * Rethrows any Throwable unwrapped through an unchecked generic cast. The return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T { throw (T) t;}
    /** Offset of field {@code a}, obtained through Unsafe. */
    public static final long valueOffset;

    // looked up by its name "a" below
    private volatile Object a;

    static {
        Field f = null;

        // The offset is resolved once, at class load. Any failure escapes and fails class
        // initialization.
        try {
            f = AtomicFutureTask.class.getDeclaredField("a");
            valueOffset = UnsafeAccess.unsafe.objectFieldOffset(f);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
}
