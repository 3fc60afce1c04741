package unnamed;

/**
 * Copy of material BottomSheetBehavior's inset state: the top, bottom and gesture bottom insets;
 * the padding/margin flags; updatePeekHeight.
 */
public class BottomSheetBehavior {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    public void updatePeekHeight() {
    }
}
