package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/** Typeface settings of a text view, applied once a font has loaded. */
public final class TextViewConfig {
    public static void applyTypeface(TextView textView, Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }
}
