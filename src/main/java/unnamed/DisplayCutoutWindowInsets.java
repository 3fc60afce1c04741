/*
 * Wraps platform WindowInsets so that display-cutout queries and consumption go straight to the
 * platform object and their results come back in this program's wrapper types.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Window insets that can report and consume the display cutout.
 */
public class DisplayCutoutWindowInsets extends WindowInsetsBase {

    public DisplayCutoutWindowInsets(WindowInsetsWrapper insetsExternal,
                                     WindowInsets windowCompatInsetsExternal) {
        super(insetsExternal, windowCompatInsetsExternal);
    }

    @Override
    public WindowInsetsWrapper consumeDisplayCutout() {
        // The platform call returns new insets, which are rewrapped with null passed as the first
        // argument.
        return WindowInsetsWrapper.wrap(null, platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayCutoutWindowInsets)) {
            return false;
        }
        PlatformWindowInsets that = (DisplayCutoutWindowInsets) o;

        // Equality covers platform insets, root-view insets and bar visibility. hashCode uses only
        // platformInsets, which stays consistent because equal objects must share it.
        return Objects.equals(platformInsets, that.platformInsets) && Objects.equals(rootViewInsets, that.rootViewInsets)
                && PlatformWindowInsets.sameVisibility(barsVisibility, that.barsVisibility);
    }

    @Override
    public DisplayCutoutWrapper getDisplayCutout() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // Null when the platform reports no cutout; otherwise a new wrapper on each call.
        return displayCutout == null ? null : new DisplayCutoutWrapper(displayCutout);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
