package unnamed;

/**
 * Copy of material BottomSheetBehavior's inset state: x inset top, w inset bottom, n_2 gesture
 * bottom inset; p..v the padding/margin flags; L() updates the peek height.
 */
public class BottomSheetBehavior {
    public int x;
    public int w;
    public int n_2;
    public boolean p;
    public boolean q;
    public boolean r;
    public boolean t;
    public boolean u;
    public boolean v;

    public void L() {
    }
}
