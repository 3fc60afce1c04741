package unnamed;

import android.view.View;

/**
 * Sets all four bounds of a {@link View} in one call.
 */
public abstract class ViewBounds {

    public static void setBounds(View view,
                                    int left,
                                    int top,
                                    int right,
                                    int bottom) {
        // Bounds are set directly, with no measure or layout pass. The arguments are edges, not
        // width and height.
        view.setLeftTopRightBottom(
                left,
                top,
                right,
                bottom);
    }

}
