package unnamed;

/** Copy of androidx LongSparseArray's read side: its values, garbage flag, size and value at an index. */
public final class LongSparseArray {
    public Object[] values = new Object[0];
    public boolean garbage;

    public int size() {
        return values.length;
    }

    public Object valueAt(int index) {
        return values[index];
    }
}
