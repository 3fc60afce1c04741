package unnamed;

import android.graphics.Typeface;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** A font-request callback base, and the edge-to-edge insets helper the screens call. */
public class BaseFontRequest {
    public final int kind;

    public BaseFontRequest(int kind) {
        this.kind = kind;
    }

    public void setTypeface(Typeface typeface) {
    }

    public void applyTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    /** Pads the view by the system bars on top of its own padding; a null view is skipped. */
    public static void applyInsets(View view) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
    }

    public static void applyFont(View view) {
        applyInsets(view);
    }
}
