/*
 * Animator listener that swaps two TextViews: on start the incoming view becomes visible at zero
 * alpha, and on end the outgoing view is made invisible while the incoming one is reset to full
 * alpha and zero translation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimationListener extends AnimatorListenerAdapter {

    public final byte targetVisibility;

    public final TextView hideView;

    public final TextView showView;

    public final byte clearTextFlag;

    public final u10 owner;

    /**
     * Both int flags are narrowed to bytes; only clearTextIfGone equal to 1, with a non-null view
     * to hide, clears the owner's r text.
     */
    public FadeAnimationListener(u10 owner, int visibility, TextView textToHide, int clearTextIfGone, TextView textToShow) {
        this.owner = owner;
        this.targetVisibility = (byte) visibility;
        this.hideView = textToHide;
        this.clearTextFlag = (byte) clearTextIfGone;
        this.showView = textToShow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TextView show = this.showView;
        if (show != null) {
            show.setVisibility(View.VISIBLE);
            show.setAlpha(0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        u10 ind = this.owner;

        // The owner's n and l are written before either view changes.
        ind.n = this.targetVisibility;
        ind.l = null;

        TextView hide = this.hideView;
        if (hide != null) {
            hide.setVisibility(View.INVISIBLE);

            if (this.clearTextFlag == 1 && ind.r != null) {
                ind.r.setText(null);
            }
        }

        TextView show = this.showView;
        if (show != null) {
            show.setTranslationY(0f);
            show.setAlpha(1f);
        }
    }
}
