package unnamed;

/**
 * Copy of RecyclerView ViewBoundsCheck.BoundFlags: mode holds, per pair (child start/end against
 * bounds start/end, 4 bits each), the accepted relations GT=1, EQ=2, LT=4.
 */
public final class BoundsCheck {
    public int mode;
    public int boundsStart;
    public int boundsEnd;
    public int viewStart;
    public int viewEnd;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    private boolean accepts(int shift, int x, int y) {
        return (mode & (7 << shift)) == 0 || (mode & (compare(x, y) << shift)) != 0;
    }

    public boolean matches() {
        return accepts(0, viewStart, boundsStart) && accepts(4, viewStart, boundsEnd)
                && accepts(8, viewEnd, boundsStart) && accepts(12, viewEnd, boundsEnd);
    }
}
