/*
 * Smooth-scrolls a RecyclerView to a target view at 100 ms per inch. Each scroll's base time is
 * capped at 100 ms and then stretched by a fixed divisor.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CappedSmoothScroller extends ViewSmoothScroller {
    public final ItemProviderBase helper;

    public CappedSmoothScroller(ItemProviderBase helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100.0f / displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForScrolling(int i) {
        return Math.min(100, super.calculateTimeForScrolling(i));
    }

    @Override
    public final void onTargetFound(View targetView, ScrollAction action) {
        ItemProviderBase helper = this.helper;
        int[] distances = helper.f(((RecyclerView) helper.host).q, targetView);
        int dx = distances[0];
        int dy = distances[1];
        // The capped time is divided by 0.3356 and rounded up, so totalTime is at most 298 ms,
        // since 100 / 0.3356 is about 297.97.
        int totalTime = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356d);
        // A zero time leaves the action unchanged.
        if (totalTime > 0) {
            action.dx = dx;
            action.dy = dy;
            action.time = totalTime;
            action.interpolator = j;
            action.changed = true;
        }
    }
}
