/*
 * Turns window inset changes on a view into a timed animation between the previously seen insets
 * and the new ones. lastInsets holds that baseline: the constructor seeds it from the view's root
 * insets, and most apply calls replace it with the incoming insets. When the view is laid out and
 * some inset types only grow or only shrink, onApplyWindowInsets picks an interpolator and
 * duration and computes lower and upper bounds. It then dispatches prepare, attaches update and
 * end listeners to a ValueAnimator and starts it on the next pre-draw. Every path returns the
 * result of InsetsAnimationUtils.forwardInsets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final BaseLinkedMap callback;
    public e01 lastInsets;

    public InsetsAnimationListener(View view, BaseLinkedMap callback) {
        this.callback = callback;
        WeakHashMap viewCompatType = vu0.a;
        e01 current = RootInsetsHelper.getRootInsets(view);
        e01 This = null;
        if (current != null) {
            int i = Build.VERSION.SDK_INT;
            // The root insets go through the builder for the running SDK level and are built anew;
            // with no root insets the baseline stays null.
            This = (i >= 36 ? new DefaultStateHolder(current)
                    : i >= 35 ? new InsetsBuilderApi35(current)
                    : i >= 34 ? new InsetsBuilderApi34(current)
                    : i >= 31 ? new InsetsBuilderApi31(current)
                    : i >= 30 ? new InsetsBuilderApi30(current)
                    : i >= 29 ? new InsetsBuilderApi29(current)
                    : new InsetsBuilderLegacy(current)).build();
        }
        lastInsets = This;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Before the first layout nothing is animated; the insets are only recorded as the
        // starting point.
        if (!view.isLaidOut()) {
            this.lastInsets = e01.g(view, insets);
            return InsetsAnimationUtils.forwardInsets(view, insets);
        }
        e01 current = e01.g(view, insets);
        InsetsSide sides = current.a;
        e01 last = this.lastInsets;
        if (last == null) {
            WeakHashMap viewCompatType = vu0.a;
            // With no recorded baseline the root insets are tried again; if they are also missing,
            // the incoming insets become the baseline with no animation.
            last = RootInsetsHelper.getRootInsets(view);
            this.lastInsets = last;
        }
        if (last == null) {
            this.lastInsets = current;
            return InsetsAnimationUtils.forwardInsets(view, insets);
        }
        BaseLinkedMap saved = InsetsAnimationUtils.getCallback(view);
        // When the callback stored on the view has already dispatched these exact insets, they
        // pass through untouched and the baseline is not updated.
        if (saved != null && Objects.equals((e01) saved.dispatchedInsets, current)) {
            return InsetsAnimationUtils.forwardInsets(view, insets);
        }

        int[] animateIn = new int[] {0}; // typy, które rosną
        int[] animateOut = new int[] {0}; // typy, które maleją
        e01 previous = this.lastInsets;
        // i runs through the ten bits 1, 2, 4 up to 512, testing each inset type on its own.
        for (int i = 1; i <= 512; i<<=1) {
            EdgeInsets iS = sides.getInsets(i);
            EdgeInsets iL = previous.a.getInsets(i);
            boolean changedShif = (iS.left > iL.left || iS.top > iL.top || iS.right > iL.right || iS.bottom > iL.bottom);
            boolean changedNew = (iS.left < iL.left || iS.top < iL.top || iS.right < iL.right || iS.bottom < iL.bottom);
            // A type counts only when its sides move one way: bottom 0 to 300 with the rest
            // unchanged puts the bit in animateIn, while left growing and right shrinking sets
            // both flags and skips the type.
            if(changedShif != changedNew) {
                if(changedShif) {
                    animateIn[0] |= i;
                } else {
                    animateOut[0] |= i;
                }
            }
        }
        int IN = animateIn[0];
        int OUT = animateOut[0];
        int ALL = IN | OUT;
        // No type moved cleanly, so the new insets just become the baseline.
        if (ALL == 0) {
            this.lastInsets = current;
            return InsetsAnimationUtils.forwardInsets(view, insets);
        }
        // typ 8 (klawiatura) ma pierwszeństwo przy wyborze interpolatora i czasu trwania
        Interpolator sideCurve = null;
        if ((IN & 8) != 0) {
            sideCurve = InsetsAnimationUtils.imeShowInterpolator;
        } else if ((OUT & 8) != 0) {
            sideCurve = InsetsAnimationUtils.imeHideInterpolator;
        } else if ((IN & 519) != 0) {
            sideCurve = InsetsAnimationUtils.showInterpolator;
        } else if ((OUT & 519) != 0) {
            sideCurve = InsetsAnimationUtils.hideInterpolator;
        }
        // Any change that includes type 8 runs for 160 ms, all others for 250 ms; when no
        // interpolator case matches, it stays null.
        InsetsController controller = new InsetsController(ALL, sideCurve, (ALL & 8) != 0 ? 160L : 250L);
        controller.impl.setFraction(0);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(controller.impl.getDurationMillis());
        EdgeInsets iS = sides.getInsets(ALL);
        EdgeInsets iL = previous.a.getInsets(ALL);
        // Bounds are taken side by side over all changed types: old bottom 0 and new bottom 300
        // give lower 0 and upper 300.
        EdgeInsets mS = EdgeInsets.of(Math.min(iS.left, iL.left), Math.min(iS.top, iL.top), Math.min(iS.right, iL.right), Math.min(iS.bottom, iL.bottom));
        EdgeInsets mL = EdgeInsets.of(Math.max(iS.left, iL.left), Math.max(iS.top, iL.top), Math.max(iS.right, iL.right), Math.max(iS.bottom, iL.bottom));
        RestApiClient bounds = new RestApiClient(mS, mL, (byte) 7);
        // Prepare is dispatched before the animator gets its listeners and before its start is
        // scheduled.
        InsetsAnimationUtils.dispatchPrepare(view, controller, current, false);
        animator.addUpdateListener(new InsetsAnimationUpdater(controller, current, previous, ALL, view));
        animator.addListener(new TransitionListenerImpl(controller, view, (byte) 3));
        PreDrawHelper.runOnNextPreDraw(view, new AnimationStartRunnable(view, controller, bounds, animator));
        // The baseline moves to the target at once, so a change arriving mid-animation is compared
        // with where this one ends.
        this.lastInsets = current;
        return InsetsAnimationUtils.forwardInsets(view, insets);
    }
}
