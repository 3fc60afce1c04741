/*
 * Wraps a ContentInfoSource and delegates toString to it; a null worker makes toString throw
 * NullPointerException.
 */
package unnamed;

public final class ValueWrapper {

    public ValueWrapper(final ContentInfoSource worker) {
        delegate = worker;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    public final ContentInfoSource delegate;
}
