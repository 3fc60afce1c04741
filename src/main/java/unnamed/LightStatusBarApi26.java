/*
 * Turns the light navigation bar look on or off by setting or clearing bit 16 in the decor view's
 * system UI visibility.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class LightStatusBarApi26 extends LightStatusBarHelper {
    @Override
    public final void setLightNavigationBar(boolean flag) {
        if (flag) {
            // Enabling first clears one window flag and adds another, then ORs bit 16 into the
            // current visibility so other bits stay set.
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(systemUiVisibility | 16);
            return;
        }
        int i = 16;
        // Disabling hands the same bit to clearSystemUiFlags from the base class and leaves the
        // window flags alone.
        clearSystemUiFlags(i);
    }

    public LightStatusBarApi26(Window window, DecorViewWrapper decorViewWrapper) {
        super(window, decorViewWrapper);
    }
}
