/*
 * Gathers (layout position, pixel distance) pairs for a RecyclerView prefetch pass into a flat int
 * array that grows on demand. collectPrefetchPositions clears the count and the array. It then has
 * the view's layout helper add pairs, either from an index in a nested pass or around layoutX and
 * layoutY. Finally, any count above the helper's previous maximum is recorded on the helper.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchPositionCollector {

    public int layoutX;
    public int layoutY;

    public int[] positions;
    public int count;

    public final void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            Preconditions.fail("Layout positions must be non-negative");
        } else if (pixelDistance < 0) {
            Preconditions.fail("Pixel distance must be non-negative");
        } else {
            // each entry takes two slots: the position and its distance
            int index = this.count << 1;
            int[] current = this.positions;
            int[] grown;
            if (current == null) {
                // The first use allocates room for two pairs, filled with -1 as the empty marker.
                grown = new int[4];
                Arrays.fill(grown, -1);
                this.positions = grown;
            } else if (index >= current.length) {
                // Doubles the size, since count << 2 ints hold 2 * count pairs; at count 2 a 4-int
                // array becomes 8.
                grown = new int[this.count << 2];
                System.arraycopy(current, 0, grown, 0, current.length);
                this.positions = grown;
            }

            current = this.positions;
            current[index] = layoutPosition;
            current[index + 1] = pixelDistance;
            ++this.count;
        }
    }

    public final void collectPrefetchPositions(RecyclerView view, boolean nested) {
        // Resetting count reuses the array, and filling it with -1 clears the pairs from the
        // previous pass.
        this.count = 0;
        int[] current = this.positions;
        if (current != null) {
            Arrays.fill(current, -1);
        }

        ItemHolder layout = view.q;
        if (view.p != null && layout != null && layout.enabled) {
            // A nested pass collects from an index taken from the view; otherwise collection works
            // around the stored layoutX and layoutY.
            if (nested) {
                if (!view.h.h()) {
                    layout.collectFromIndex(view.p.d(), this);
                }
            } else if (!view.N()) {
                layout.collectAroundPosition(this.layoutX, this.layoutY, view.k0, this);
            }

            int collected = this.count;
            // Only a count above the previous maximum updates the helper, storing that count
            // together with the nested flag.
            if (collected > layout.maxCount) {
                layout.maxCount = collected;
                layout.lastFling = nested;
                view.f.B();
            }
        }
    }
}
