package unnamed;

/** ResourcesCompat's per-thread TypedValue, as the inlined drawable loading reads it. */
public final class ResourceCache {
    public static final ThreadLocal tempValue = new ThreadLocal();
}
