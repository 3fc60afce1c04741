/*
 * TimestampedEvent carrying a mutable index, which stays 0 until assigned.
 */
package unnamed;

public final class IndexedState extends TimestampedEvent {
    public int index;

    public IndexedState(Object obj) {
        super(obj);
    }
}
