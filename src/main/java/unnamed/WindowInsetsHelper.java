/*
 * Static wrappers over WindowInsetsController.setSystemBarsAppearance: the first clears the given
 * mask, and the other two apply the passed appearance to the fixed masks 16 and 8.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearAppearance(WindowInsetsController wic, int i) {
        wic.setSystemBarsAppearance(0, i);
    }

    public static void setLightNavigationBars(WindowInsetsController wic, int i) {
        wic.setSystemBarsAppearance(i, 16);
    }

    public static void setLightStatusBars(WindowInsetsController wic, int i) {
        wic.setSystemBarsAppearance(i, 8);
    }
}
