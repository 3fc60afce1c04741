/*
 * Drives a window-insets animation one frame at a time. Each update stores the animator's fraction
 * in the controller's shared state and reads back the interpolated fraction. It then picks an
 * insets builder by SDK level, seeded with the start insets, and fills in each inset type bit.
 * Types outside animationTypes keep their start values. Animated types get start-minus-end
 * differences scaled by the remaining fraction. The built insets are dispatched to the view
 * together with this controller.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsController controller;
    public final WindowInsetsState startInsets;
    public final WindowInsetsState endInsets;
    /**
     * A bit mask of inset types to animate; only bits 1 through 512 are ever tested.
     */
    public final int animationTypes;
    public final View view;

    public InsetsAnimationUpdater(InsetsController controller, WindowInsetsState startInsets, WindowInsetsState endInsets, int animationTypes, View view) {
        this.controller = controller;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.animationTypes = animationTypes;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final float fraction = animation.getAnimatedFraction();
        InsetsController controller = this.controller;
        // The raw fraction is stored in the controller's shared state before the interpolated
        // value is read back from it.
        final InsetsAnimationState state = controller.animationState;
        state.setFraction(fraction);
        final float interpolated = state.getInterpolatedFraction();
        PathInterpolator interpolator = InsetsAnimationUtils.DEFAULT_INTERPOLATOR;
        final int sdk = Build.VERSION.SDK_INT;
        final WindowInsetsHandler builder;
        // Builders are chosen newest SDK first, so each device gets the most specific one its
        // level allows.
        if (sdk >= 36) {
            builder = new DefaultStateHolder(this.startInsets);
        } else if (sdk >= 35) {
            builder = new InsetsBuilderApi35(this.startInsets);
        } else if (sdk >= 34) {
            builder = new InsetsBuilderApi34(this.startInsets);
        } else if (sdk >= 31) {
            builder = new InsetsBuilderApi31(this.startInsets);
        } else if (sdk >= 30) {
            builder = new InsetsBuilderApi30(this.startInsets);
        } else if (sdk >= 29) {
            builder = new InsetsBuilderApi29(this.startInsets);
        } else {
            builder = new InsetsBuilderLegacy(this.startInsets);
        }

        // types not being animated keep their start insets; animated ones are interpolated towards the end insets
        for (int i = 1; i <= 512; i <<= 1) {
            InsetsSides sides = this.startInsets.sides;
            if ((this.animationTypes & i) == 0) {
                builder.setInsets(i, sides.getInsets(i));
            } else {
                final EdgeInsets startSide = sides.getInsets(i);
                final EdgeInsets endSide = this.endInsets.sides.getInsets(i);
                // Each difference is scaled by the remaining fraction and offset by 0.5 before the
                // cast, which rounds non-negative values to nearest. For example, start left 100,
                // end left 0 and interpolated 0.25 give 100 * 0.75 + 0.5 = 75.5, which becomes 75.
                final float remaining = 1.0F - interpolated;
                builder.setInsets
                        (
                                i,
                                WindowInsetsState.create
                                        (
                                                startSide,
                                                (int) ((float) (startSide.left - endSide.left) * remaining + 0.5),
                                                (int) ((startSide.top - endSide.top) * remaining + 0.5),
                                                (int) ((startSide.right - endSide.right) * remaining + 0.5),
                                                (int) ((startSide.bottom - endSide.bottom) * remaining + 0.5)
                                        )
                        );
            }
        }

        WindowInsetsState insets = builder.build();
        List list = Collections.singletonList(controller);
        InsetsAnimationUtils.dispatch(this.view, insets, list);
    }
}
