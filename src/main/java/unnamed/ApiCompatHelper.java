/*
 * Static one-line pass-throughs to Android platform calls: display cutout safe insets, scaled
 * hover slop, menu-shortcut visibility, icon resource ids, typeface creation with a weight and the
 * first-baseline height. Each method only forwards to the given object and checks neither null nor
 * API level.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

public abstract class ApiCompatHelper {
    public static int getCutoutBottomInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getCutoutLeftInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getCutoutRightInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getCutoutTopInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    /**
     * Takes Object and casts it to Icon, so any other type throws ClassCastException.
     */
    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    /**
     * i is the weight and z the italic flag of Typeface.create(Typeface, int, boolean).
     */
    public static Typeface createTypeface(Typeface typeface, int i, boolean z) {
        return Typeface.create(typeface, i, z);
    }

    /**
     * i is the distance in pixels from the view's top to its first baseline.
     */
    public static void setBaselineTopHeight(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }
}
