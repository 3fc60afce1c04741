/*
 * Layout parameters that extend hg0 with an anchor view id and an anchor gravity.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public final class AnchorLayoutParams extends hg0 {

    public int anchorId;

    public int anchorGravity;

    public AnchorLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * Only this constructor sets anchorId to View.NO_ID and anchorGravity to Gravity.NO_GRAVITY;
     * the other three leave both at 0.
     */
    public AnchorLayoutParams(int width, int height) {
        super(width, height);
        this.anchorId = View.NO_ID;
        this.anchorGravity = Gravity.NO_GRAVITY;
    }

    public AnchorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public AnchorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
