/*
 * Reads the overlay settings from the theme once, in the constructor, along with the display
 * density. overlayWithElevation then tints only colors whose opaque form equals the resolved
 * colorSurface. It layers them toward surfaceColor by a ratio that grows with elevation. The
 * tinted color keeps the input's alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * An overlay to be applied on surfaces to indicate elevation.
 */
public final class ElevationOverlay {
    public final int backgroundColor;
    public final int surfaceColor;
    public final int overlayColor;
    public final boolean enabled;
    public final float displayDensity;

    public ElevationOverlay(Context context) {
        // An attribute that is missing gives false here, or 0 for the colors below.
        boolean enabled =  ThemeUtils.resolveBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        int surfaceColor = Platform.resolveColor(context, R.attr.elevationOverlayColor, 0);
        int overlayColor = Platform.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);

        int backgroundColor = Platform.resolveColor(context, R.attr.colorSurface, 0);

        float displayDensity = context.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.displayDensity = displayDensity;
    }

    public final int overlayWithElevation(int color, float elevation) {
        // Forcing alpha to 255 means the comparison ignores the input's transparency.
        if (enabled && ColorBlender.withAlpha(color, 255) == backgroundColor) {
            float ratio = calculateOverlayRatio(elevation);
            // The original alpha is saved so it can be put back at the end.
            int alpha = Color.alpha(color);
            color = Platform.layer(ColorBlender.withAlpha(color, 255), ratio, surfaceColor);
            if (ratio > 0.0f && overlayColor != Color.TRANSPARENT) {
                // An accent at alpha 5 is composited on top only when an overlay is applied and
                // the accent is not transparent.
                color = ColorBlender.composite(ColorBlender.withAlpha(overlayColor, 5), color);
            }
            return ColorBlender.withAlpha(color, alpha);
        }
        return color;
    }

    /**
     * Converts elevation to dp, then computes (4.5·ln(1+dp) + 2)/100, capped at 1. Example:
     * density 2 and elevation 8 give 4 dp. ln 5 ≈ 1.609, so the percent is about 9.24 and the
     * ratio is about 0.0924.
     */
    private float calculateOverlayRatio(float elevation) {
        if (!(displayDensity <= 0) && !(elevation <= 0)) {

            elevation /= displayDensity;
            float ratioPercentInt = ((4.5f * (float) Math.log1p(elevation)) + 2f);

            return Math.min(ratioPercentInt / 100, 1f);
        } else {
            // if displayDensity is not positive or elevation is not positive (most commonly they are
            // both zero), don't draw any overlay.
            return 0f;
        }
    }

}
