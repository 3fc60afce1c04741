/*
 * Measures where a child view starts and ends along one axis of a LayoutHost, counting item
 * decoration insets and margins, and reports the host's padded limits on that same axis. The side
 * byte is fixed at construction and picks the axis. Every method switches on it: 0 reads
 * left/right/width values, and any other value reads top/bottom/height values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class BoundsCheckCallback {

    /**
     * Edge minus the item decoration inset and margin: left 100, inset 8, margin 4 gives 88.
     */
    public final int getStartWithMargin(final View child) {
        switch (side) {
            case 0: {
                // The child's layout params must be MarginLayoutParams, otherwise this cast throws
                // ClassCastException. The same holds for the other three casts below.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                return child.getLeft() - layoutManager.getLeftDecorationWidth(child) - layoutParams.leftMargin;
            }

            default: {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                return child.getTop() - layoutManager.getTopDecorationHeight(child) - layoutParams.topMargin;
            }
        }
    }

    /**
     * Outer edge past the decoration and margin: right 200, decoration 8, margin 4 gives 212.
     * Together with getStartWithMargin this spans the full space the child takes.
     */
    public final int getEndWithMargin(final View child) {
        switch (side) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                return child.getRight() + layoutManager.getRightDecorationWidth(child) + layoutParams.rightMargin;
            }

            default: {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                return child.getBottom() + layoutManager.getBottomDecorationHeight(child) + layoutParams.bottomMargin;
            }
        }
    }

    /**
     * Returns the leading padding (left or top), which is the first coordinate a child may occupy
     * inside the host.
     */
    public final int getEnd() {
        switch (side) {
            case 0:
                return layoutManager.getPaddingLeft();
            default:
                return layoutManager.getPaddingTop();
        }
    }

    /**
     * Trailing content limit, the host size minus trailing padding: width 500 and paddingRight 16
     * give 484.
     */
    public final int getSpace() {
        switch (side) {
            case 0:
                return layoutManager.width - layoutManager.getPaddingRight();
            default:
                return layoutManager.height - layoutManager.getPaddingBottom();
        }
    }

    // 0 means horizontal, any other value vertical
    public final byte side;
    public final LayoutHost layoutManager;

    public BoundsCheckCallback(LayoutHost layoutManager, byte side) {
        this.side = side;
        this.layoutManager = layoutManager;
    }
}
