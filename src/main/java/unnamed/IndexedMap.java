/*
 * Adapts androidx SimpleArrayMap to java.util.Map. It adds bulk key checks and removals that work
 * through the superclass's containsKey and remove, and a putAll that reserves capacity once before
 * copying entries.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map facade over SimpleArrayMap. Entry, key and value views are made on first use and cached, so
 * repeated calls return the same object.
 */
public final class IndexedMap extends SimpleArrayMap implements Map {
    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    /**
     * Starts as a copy of the given map's entries.
     */
    public IndexedMap(SimpleArrayMap callbackMap) {
        super(callbackMap);
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView = this.entrySetView;
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this, (byte) 2);
            this.entrySetView = entrySetView;
        }
        return entrySetView;
    }

    /**
     * Stops at the first missing key. An empty collection returns true.
     */
    public final boolean containsAllKeys(Collection keys) {
        for (Object key : keys) {
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Change is detected by comparing modCount before and after the loop, so the result is true
     * only if some removal changed modCount. Keys that are absent, or repeated after their first
     * removal, change nothing.
     */
    public final boolean removeAllKeys(Collection keys) {
        int countBefore = this.modCount;
        for (Object key : keys) {
            super.remove(key);
        }
        return countBefore != this.modCount;
    }

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keySetView;
        if (keySetView != null) {
            return keySetView;
        }
        KeySetView newKeySetView = new KeySetView(this);
        this.keySetView = newKeySetView;
        return newKeySetView;
    }

    @Override
    public final void putAll(Map map) {
        // Capacity is reserved once before the loop, so the puts that follow do not grow the
        // backing arrays step by step.
        Iterator it = map.entrySet().iterator();
        int count = this.modCount;
        ensureCapacity(map.size() + count);
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valuesView;
        if (valuesView != null) {
            return valuesView;
        }
        ValuesView newValuesView = new ValuesView(this);
        this.valuesView = newValuesView;
        return newValuesView;
    }

    /**
     * Empty map with room for the given number of entries.
     */
    public IndexedMap(int capacity) {
        super(capacity);
    }
}
