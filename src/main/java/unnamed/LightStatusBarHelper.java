/*
 * Switches light status bar styling on the window. Enabling clears window flag 67108864, adds
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and ORs 8192 into the decor view's visibility. Disabling
 * clears only bit 8192 and leaves the window flags as they are.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LightStatusBarHelper extends TextViewUtils {
    public final Window window;

    public LightStatusBarHelper(Window window, DecorViewWrapper decorView) {
        this.window = window;
    }

    @Override
    public final void setLightStatusBar
            (
                    boolean enable
            ) {
        Window window;

        if (enable) {
            window = this.window;
            int flag = 67108864;
            window.clearFlags(flag);
//   Flaga dla Android L/5.0 i nowszych
            flag = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.addFlags(flag);

            View view = window.getDecorView();
            flag = view.getSystemUiVisibility();
            view.setSystemUiVisibility(flag | 8192);
        } else {
            int flag = 8192;
            clearSystemUiFlags(flag);
        }
    }

    /**
     * Clears only the given bits and keeps all other visibility bits; for example, clearing 8192
     * from 8192|1024 leaves 1024.
     */
    public final void clearSystemUiFlags(int flag) {
        Window window = this.window;
        View view = window.getDecorView();
        int visibility = view.getSystemUiVisibility();
        view.setSystemUiVisibility(visibility & ~flag);
    }

}
