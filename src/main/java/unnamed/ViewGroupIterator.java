/*
 * Walks a ViewGroup's children by index, reading the child count afresh on each hasNext call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ViewGroupIterator implements Iterator, KMappedMarker {

    public final ViewGroup parent;
    public int index;

    public ViewGroupIterator(final ViewGroup v) {
        parent = v;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.parent.getChildCount();
    }

    @Override
    public final Object next() {
        int i = this.index;
        this.index = i + 1;
        View c = this.parent.getChildAt(i);
        if (c == null) {
            throw new IndexOutOfBoundsException();
        }
        return c;
    }

    @Override
    public final void remove() {
        // Steps the index back before removing, so after returning child 2 (index now 3) the view
        // shifted into position 2 comes next instead of being skipped.
        int i = this.index - 1;
        this.index = i;
        parent.removeViewAt(i);
    }
}
