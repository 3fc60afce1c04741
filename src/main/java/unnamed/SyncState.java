/*
 * A mutable holder of an active flag and a timestamp, with no behaviour of its own.
 */
package unnamed;

public final class SyncState {
    public boolean active;
    public long timestamp;
}
