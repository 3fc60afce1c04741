/*
 * A pooled record of an item's flags and its pre/post layout info. obtain hands out a pooled entry
 * when one is free and otherwise allocates a new one.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/** Copy of RecyclerView ViewInfoStore.InfoRecord: flags and the pre/post layout records, pooled. */
public final class CallbackEntry {
    public static final Pools.SimplePool<CallbackEntry> pool = new Pools.SimplePool<>(20);
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo pre;
    public RecyclerView.ItemAnimator.ItemHolderInfo post;

    public static CallbackEntry obtain() {
        // acquire returns null when the pool, which holds at most 20 entries, is empty.
        CallbackEntry entry = pool.acquire();
        return entry == null ? new CallbackEntry() : entry;
    }
}
