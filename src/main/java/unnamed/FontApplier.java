/*
 * Delivers a loaded typeface to a weakly held text view. The typeface may first be rebuilt with a
 * style, then it is stored in the shared TextViewConfig and applied to the view, but only while
 * that config still marks an async font as pending.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontApplier extends BaseFontRequest {
    public final TextViewConfig config;
    public final int flags;
    public final int style;
    public final WeakReference viewRef;

    public FontApplier(TextViewConfig textViewConfig, int style, int flags, WeakReference weakReference) {
        super(0);
        this.config = textViewConfig;
        this.style = style;
        this.flags = flags;
        this.viewRef = weakReference;
    }

    @Override
    public final void applyFont(Typeface typeface) {
        // On API 28 and later, and only when style is not -1, the typeface is rebuilt, passing
        // whether flags has the bit of value 2 set.
        if (Build.VERSION.SDK_INT >= 28) {
            int style = this.style;
            if (style != -1) {
                typeface = ApiCompatHelper.createTypeface(typeface, style, (this.flags & 2) != 0);
            }
        }
        TextViewConfig textViewConfig = this.config;
        if (textViewConfig.asyncFontPending) {
            int textAlignment = textViewConfig.textAlignment;
            textViewConfig.typeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view receives the typeface through a posted runnable, a detached one
                // directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new FontRunnable(textView, typeface, textAlignment));
                } else {
                    TextViewConfig.applyTypeface(textView, typeface, textAlignment);
                }
            }
        }
    }
}
