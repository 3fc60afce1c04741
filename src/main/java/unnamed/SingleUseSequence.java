/*
 * Lets a wrapped Sequence be iterated once: getAndSet(null) gives it to exactly one caller, even
 * concurrently, and later calls go to Preconditions.fail.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSequence implements Sequence {
    public final AtomicReference source;

    public SingleUseSequence(Sequence sequence) {
        this.source = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        Sequence delegate = (Sequence) source.getAndSet(null);
        if (delegate != null) {
            return delegate.iterator();
        }
        Preconditions.fail("This sequence can be consumed only once.");
        return null;
    }
}
