/*
 * Overrides the base class's atomic operations on task and waiter objects through five reflective
 * field updaters, one per field, supplied by the caller. The three compare-and-set methods retry
 * while the field still holds the expected value, so a spurious compareAndSet failure never yields
 * false. They return false only once another thread has changed the field. The two setters use
 * lazySet, an ordered store that other threads may see a little later.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicQueueUpdater extends ApiException {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicQueueUpdater(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casNode(Task task, Waiter waiter, Waiter waiter2) {
        // Looping covers spurious compareAndSet failures; the expected value is compared by
        // identity (==), not equals.
        do {
            if (this.nodeUpdater.compareAndSet(task, waiter, waiter2)) {
                return true;
            }
        } while (this.nodeUpdater.get(task) == waiter);
        return false;
    }

    @Override
    public final boolean casState(Task future, State state) {
        do {
            // The new value is always State.TERMINAL: casState(f, s) moves f from s to TERMINAL,
            // or returns false once the field no longer holds s.
            if (this.stateUpdater.compareAndSet(future, state, State.TERMINAL)) {
                return true;
            }
        } while (this.stateUpdater.get(future) == state);
        return false;
    }

    @Override
    public final boolean casValue(Task future, Object obj, Object obj2) {
        do {
            if (this.valueUpdater.compareAndSet(future, obj, obj2)) {
                return true;
            }
        } while (this.valueUpdater.get(future) == obj);
        return false;
    }

    @Override
    public final void setNext(Waiter waiter, Waiter waiter2) {
        // lazySet writes the link without a full volatile fence, so readers may observe it after a
        // short delay.
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
