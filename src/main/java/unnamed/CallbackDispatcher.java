/*
 * Routes back-gesture events in one of two ways, picked by the constructor through the mode field.
 * In mode 0, callbacks is an ArrayList, and each onBackStarted, onBackProgressed and onBackInvoked
 * call goes to every OnPageChangeListener in it, in index order. In mode 1, callbacks is a
 * PageUpdater: start and invoke events both call update(false), and progress events are dropped.
 * The cast in each branch relies on mode and the runtime type of callbacks staying paired as the
 * constructors set them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackDispatcher extends OnPageChangeListener {
    // 0: forwards every event to a list of listeners, 1: asks a PageUpdater to update
    public final byte mode;
    public final Object callbacks;

    public CallbackDispatcher() {
        this.mode = 0;
        // The list starts empty with capacity 3; listeners are added to it through the public
        // callbacks field.
        this.callbacks = new ArrayList(3);
    }

    public CallbackDispatcher(final PageUpdater updater) {
        this.mode = 1;
        this.callbacks = updater;
    }

    @Override
    public final void onBackStarted(final int n) {
        switch (this.mode) {
            default: {
                ((PageUpdater) this.callbacks).update(false);
                return;
            }
            case 0: {
                try {
                    final ArrayList list = (ArrayList) this.callbacks;
                    // The size is read once before the loop, so a listener appended during
                    // dispatch is not reached in the same pass.
                    for (int size = list.size(), i = 0; i < size; ++i) {
                        ((OnPageChangeListener) list.get(i)).onBackStarted(n);
                    }
                }
                catch (final ConcurrentModificationException cause) {
                    // The ConcurrentModificationException is rethrown as an IllegalStateException
                    // with a plain message, keeping the original as its cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            }
        }
    }

    @Override
    public final void onBackProgressed(final int n, final float n2, final int n3) {
        switch (this.mode) {
            default: {
                // In mode 1, progress updates have no effect; only start and invoke reach the
                // PageUpdater.
                return;
            }
            case 0: {
                try {
                    final ArrayList list = (ArrayList) this.callbacks;
                    for (int size = list.size(), i = 0; i < size; ++i) {
                        ((OnPageChangeListener) list.get(i)).onBackProgressed(n, n2, n3);
                    }
                }
                catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            }
        }
    }

    @Override
    public final void onBackInvoked(final int n) {
        switch (this.mode) {
            default: {
                ((PageUpdater) this.callbacks).update(false);
                return;
            }
            case 0: {
                try {
                    final ArrayList list = (ArrayList) this.callbacks;
                    for (int size = list.size(), i = 0; i < size; ++i) {
                        ((OnPageChangeListener) list.get(i)).onBackInvoked(n);
                    }
                }
                catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            }
        }
    }
}
