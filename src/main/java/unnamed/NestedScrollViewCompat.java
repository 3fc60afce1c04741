/*
 * Sets a scroll view's frame content velocity, doing nothing when the call fails with a
 * LinkageError.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollViewCompat {
    public static void setFrameVelocity(NestedScrollView scrollView, float velocity) {
        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }
    }
}
