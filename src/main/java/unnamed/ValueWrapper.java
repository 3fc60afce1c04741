package unnamed;

public final class ValueWrapper {

    public ValueWrapper(final ContentInfoWrapper2 worker) {
        delegate = worker;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    public final ContentInfoWrapper2 delegate;
}
