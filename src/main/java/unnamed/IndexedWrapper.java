/*
 * Timestamped event that adds an integer index to the payload handed to the superclass.
 */
package unnamed;

public final class IndexedWrapper extends TimestampedEvent {
    public final int index;

    public IndexedWrapper(final int index, final Object payload) {
        super(payload);
        this.index = index;
    }
}
