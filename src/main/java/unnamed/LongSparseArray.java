package unnamed;

/** Copy of androidx LongSparseArray's read side: values f, garbage flag a, size g(), value at h(i). */
public final class LongSparseArray {
    public Object[] f = new Object[0];
    public boolean a;

    public int g() {
        return f.length;
    }

    public Object h(int index) {
        return f[index];
    }
}
