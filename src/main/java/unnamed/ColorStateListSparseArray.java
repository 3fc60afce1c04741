/*
 * Maps int keys to ColorStateList values in two parallel arrays kept sorted by key, with size
 * counting the used slots. put binary-searches for the key and then either overwrites the existing
 * entry, reuses a slot marked ApiException.DELETED at the insertion point, or grows the arrays and
 * shifts the tail to insert. Keys larger than the last one are appended without a search. clone
 * duplicates both arrays, so the copy can be changed without touching this map, while the stored
 * values stay shared.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class ColorStateListSparseArray implements Cloneable {

    public int[] keys;
    public Object[] values;
    public int size;

    /**
     * Picks the starting capacity as the first 2^n - 12 bytes that holds 40 bytes: 16-12=4 and
     * 32-12=20 are too small, 64-12=52 fits, so both arrays start with 52/4 = 13 slots.
     */
    public ColorStateListSparseArray() {
        // smallest (1 << n) - 12 bytes holding 40 bytes, counted in ints
        int shift = 4;
        int byteSize;
        while (true) {
            byteSize = 40;
            if (shift >= 32) {
                break;
            }
            byteSize = (1 << shift) - 12;
            if (40 <= byteSize) {
                break;
            }
            shift++;
        }
        int capacity = byteSize / 4;
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void put(int key, ColorStateList value) {
        int size = this.size;
        int[] keys;
        // Searches only when the key could fall inside the existing range; an empty map or a key
        // above the last one goes to the append branch.
        if (size != 0 && key <= this.keys[size - 1]) {
            int index = ApiException.binarySearch(this.keys, this.size, key);
            if (index >= 0) {
                this.values[index] = value;
            } else {
                // A negative search result holds the insertion point as its bitwise complement,
                // e.g. -3 means index 2.
                int insertAt = ~index;
                int currentSize = this.size;
                if (insertAt < currentSize) {
                    Object[] values = this.values;
                    // A deleted slot exactly at the insertion point can take the key directly
                    // without shifting, because the key order still holds there.
                    if (values[insertAt] == ApiException.DELETED) {
                        this.keys[insertAt] = key;
                        values[insertAt] = value;
                        return;
                    }
                }

                keys = this.keys;
                if (currentSize >= keys.length) {
                    // Growth follows the constructor's rule: the needed bytes are (size + 1) * 4,
                    // rounded up to the next 2^n - 12. A full 13-slot array needs 56 bytes, the
                    // next fit is 128-12=116, giving 29 slots.
                    int byteSize = currentSize + 1 << 2;
                    for (int shift = 4; shift < 32; shift++) {
                        int candidate = (1 << shift) - 12;
                        if (byteSize <= candidate) {
                            byteSize = candidate;
                            break;
                        }
                    }
                    int capacity = byteSize / 4;
                    this.keys = Arrays.copyOf(this.keys, capacity);
                    this.values = Arrays.copyOf(this.values, capacity);
                }

                currentSize = this.size;
                // Copies keys and values from insertAt onward up one slot to open the gap; skipped
                // when inserting at the end.
                if (currentSize - insertAt != 0) {
                    keys = this.keys;
                    ArrayOpsKt.copyInts(insertAt + 1, keys, insertAt, keys, currentSize);
                    currentSize = this.size;
                    Object[] values = this.values;
                    ArrayOpsKt.copyObjects(values, values, insertAt + 1, insertAt, currentSize);
                }

                this.keys[insertAt] = key;
                this.values[insertAt] = value;
                ++this.size;
            }
        } else {
            size = this.size;
            keys = this.keys;
            if (size >= keys.length) {
                int byteSize = size + 1 << 2;
                for (int shift = 4; shift < 32; shift++) {
                    int candidate = (1 << shift) - 12;
                    if (byteSize <= candidate) {
                        byteSize = candidate;
                        break;
                    }
                }
                int capacity = byteSize / 4;
                this.keys = Arrays.copyOf(this.keys, capacity);
                this.values = Arrays.copyOf(this.values, capacity);
            }

            keys = this.keys;
            size = this.size;
            keys[size] = key;
            this.values[size] = value;
            this.size = size + 1;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        copy.getClass();
        ColorStateListSparseArray clone = (ColorStateListSparseArray) copy;
        // Arrays are cloned so that put on the copy doesn't write into this map's arrays.
        clone.keys = (int[]) this.keys.clone();
        clone.values = (Object[]) this.values.clone();
        return clone;
    }

    @Override
    public final String toString() {
        int size = this.size;
        if (size <= 0) {
            return "{}";
        } else {
            StringBuilder builder = new StringBuilder(size * 28);
            builder.append('{');
            size = this.size;

            for(int i = 0; i < size; ++i) {
                if (i > 0) {
                    builder.append(", ");
                }

                builder.append(this.keys[i]);
                builder.append('=');
                Object value = this.values[i];
                // A map that contains itself is printed as a label instead of recursing into its
                // own toString.
                if (value != this) {
                    builder.append(value);
                } else {
                    builder.append("(this Map)");
                }
            }

            builder.append('}');
            return builder.toString();
        }
    }
}
