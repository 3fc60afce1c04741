/*
 * Holds a copy-on-write listener set, whose iterators see snapshots, and a volatile HostActivity
 * reference.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners;
    public volatile HostActivity state;

    public ListenerRegistry() {
        this.listeners = new CopyOnWriteArraySet();
    }
}
