package unnamed;

import android.graphics.Typeface;

/** Font variation settings for a text view's typeface (ReportLine kind 0). */
public final class TypefaceResolver {
    /** Null when the typeface can't take the settings: the platform applies them only to a font built from its file. */
    public static Typeface createVariationTypeface(Typeface typeface, String settings, int weightAdjustment) {
        if (typeface == null || settings == null) return null;
        return weightAdjustment == 0 ? null : Typeface.create(typeface, Math.min(1000, Math.max(1, typeface.getWeight() + weightAdjustment)), typeface.isItalic());
    }
}
