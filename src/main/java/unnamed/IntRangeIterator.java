/*
 * Steps through integers from first to last by a fixed step, boxing each one, as a read-only
 * iterator that rejects remove.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean finished;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z = true;
        // The range is empty when first lies past last in the step's direction: above it for a
        // positive step, below it for a zero or negative one.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.finished = z;
        // An empty range parks next on last, so a call to next() reaches the last-value branch
        // with the flag false and throws.
        this.next = !z ? this.last : first;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.finished;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int current = this.next;
        // Reaching last clears the flag, so hasNext turns false only after last is returned; last
        // must be reachable from first in whole steps, e.g. 1 to 5 by 2 yields 1, 3, 5.
        if (current == this.last) {
            if (this.finished) {
                this.finished = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + current;
        }
        return Integer.valueOf(current);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
