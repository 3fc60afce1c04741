/*
 * Slides a view relative to one screen edge chosen by edge: 0 bottom, 1 left, anything else right.
 * getOuterSize returns the view's measured size along that axis plus the margin on that side, and
 * animateTranslation moves the view by px with the sign that edge needs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class EdgeSlideBehavior extends BaseFontRequest {
    public final byte edge;
    public EdgeSlideBehavior(byte edge) {
        super(0);
        this.edge = edge;
    }

    @Override
    public final int getOuterSize(View view, ViewGroup.MarginLayoutParams layout) {
        int measuredSize;
        int layoutMargin;
        // For edge 0, a measured height of 56 and a bottom margin of 16 return 72; the other edges
        // use width and the left or right margin.
        switch (this.edge) {
            case 0:
                measuredSize = view.getMeasuredHeight();
                layoutMargin = layout.bottomMargin;
                break;
            case 1:
                measuredSize = view.getMeasuredWidth();
                layoutMargin = layout.leftMargin;
                break;
            default:
                measuredSize = view.getMeasuredWidth();
                layoutMargin = layout.rightMargin;
                break;
        }
        return measuredSize + layoutMargin;
    }

    @Override
    public final int getDirection() {

    int i;
        // Maps edge 0 to 1, edge 1 to 2 and any other edge to 0.
        switch (this.edge) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            default:
                i = 0;
                break;
        }
        return i;
        
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(View view, int px) {
        int i = this.edge;
ViewPropertyAnimator animate;
        switch (i) {
            case 0:
                animate = view.animate();
                animate.translationY((float) px);
                break;
            case 1:
                animate = view.animate();
                // The left edge uses negative px, so px 72 gives translationX -72; bottom and
                // right use px as is.
                animate.translationX((float) (-px));
                break;
            default:
                animate = view.animate();
                animate.translationX((float) px);
                break;
        }
        return animate;
        
    }
}
