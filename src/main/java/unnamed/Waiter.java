/*
 * Linked waiter node; the no-argument constructor stores the current thread through Task.updater.
 */
package unnamed;

public final class Waiter {
    public static final Waiter TOMBSTONE = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter() {
        Task.updater.setThread(this, Thread.currentThread());
    }

    public Waiter(int unused) {
    }
}
