/*
 * Shared interpolator instances plus float and int interpolation helpers.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolatorUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final Easing easeIn = new Easing((byte) 1);
    public static final Easing easeOut = new Easing((byte) 0);
    public static final Easing standardEasing = new Easing(Easing.ease);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return ((endValue - startValue) * fraction) + startValue;
    }

    public static float lerpRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        // Outside the window the matching endpoint is returned; inside, the fraction is rescaled
        // to the window. For example, lerpRange(0, 10, 0.2, 0.6, 0.4) maps 0.4 to 0.5 and returns
        // 5.
        return fraction <= startFraction ? startValue : fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerpInt(int startValue, float fraction, int endValue) {
        // Here the fraction comes between the endpoints. lerpInt(10, 0.25f, 20) rounds 2.5 up to 3
        // and returns 13.
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
