/*
 * Sets a window up to draw behind transparent status and navigation bars. It then picks a helper
 * by SDK level to set light or non-light bar content, passing the inverse of the dark flags it
 * receives.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public final class SystemBarStrategy extends BaseSystemBarStrategy {

    @Override
    public void apply(IndexedValue2 sbs, IndexedValue2 sNull, Window window, View view, boolean isStatusBarDark, boolean isNavigationBarDark) {
        // Decor fitting is turned off before the bar colours change, so content extends under both
        // bars.
        DialogUtils.setDecorFitsSystemWindows(window, false);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        ViewGroup vg = (view instanceof ViewGroup)? (ViewGroup) view : null;
        if (vg != null) {
            // Find the first child tagged with a four-element list starting with a TagMarker
            for (int i = 0; i < vg.getChildCount(); i = (i + 1)) {
                View child = vg.getChildAt(i);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                Object tag = child.getTag();
                if (tag instanceof List) {
                    List l = (List) tag;
                    if (l.size() == 4 && l.get(0) instanceof TagMarker) {
                        for (Object entry : (Iterable) tag) {
                        }
                        break;
                    }
                }
            }
        }

        WindowUtils.prepare(window);

        DecorViewWrapper decorView = new DecorViewWrapper(view, (byte) 9);
        int sdk = Build.VERSION.SDK_INT;
        // API 35 and above, 30 to 34, 26 to 29 and below 26 each get their own helper; all of them
        // receive the same two calls below.
        DialogUtils lightController = sdk >= 35 ?
                new InsetsControllerApi35(window, decorView) :
                sdk >= 30 ?
                        new InsetsControllerApi30(window, decorView) :
                        sdk >= 26 ?
                                new LightStatusBarApi26(window, decorView) :
                                new LightStatusBarHelper(window, decorView);

        // isStatusBarDark true is passed as light=false, and the navigation bar flag is inverted
        // the same way.
        lightController.setLightStatusBar(!isStatusBarDark);
        lightController.setLightNavigationBar(!isNavigationBarDark);
    }
}
