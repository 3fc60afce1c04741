/*
 * Consumer that takes a Typeface and passes it to the static applyTypeface of one of three text
 * view classes. Kind 0 picks TypefaceTextView, kind 1 TypefaceLabelView and any other kind
 * PrefixTextView.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.util.Consumer;

public final class TypefaceApplier implements Consumer {
    public final byte kind;
    public final TextView view;

    /**
     * The text view must be of the class that kind selects, because accept casts it to that class;
     * a mismatch throws ClassCastException.
     */
    public TypefaceApplier(TextView textView, byte b) {
        this.kind = b;
        this.view = textView;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.kind;
        TextView textView = this.view;
        // The accepted object must be a Typeface, since it is cast before the branch.
        Typeface typeface = (Typeface) obj;
        switch (b) {
            case 0:
                TypefaceTextView.applyTypeface((TypefaceTextView) textView, typeface);
                return;
            case 1:
                TypefaceLabelView.applyTypeface((TypefaceLabelView) textView, typeface);
                return;
            default:
                PrefixTextView.applyTypeface((PrefixTextView) textView, typeface);
                return;
        }
    }
}
