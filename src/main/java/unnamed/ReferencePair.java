package unnamed;

/**
 * Pairs a callback with a base object. Both are fixed at construction and neither is checked for
 * null.
 */
public final class ReferencePair {
    public final ResultCallback first;
    public final AbstractBase second;

    public ReferencePair(ResultCallback callback, AbstractBase base) {
        this.first = callback;
        this.second = base;
    }
}
