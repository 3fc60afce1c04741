package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;

/** AppCompat's DrawableUtils.fixDrawable, which the library keeps package-private: the drawable state fix. */
public final class DrawableStateFix {
    /** On API 21 a VectorDrawable, on 29-30 a ColorStateListDrawable, needs its state set anew. */
    public static void fixDrawable(Drawable drawable) {
        String name = drawable.getClass().getName();
        int sdk = Build.VERSION.SDK_INT;
        if ((sdk == 21 && "android.graphics.drawable.VectorDrawable".equals(name))
                || (sdk >= 29 && sdk < 31 && "android.graphics.drawable.ColorStateListDrawable".equals(name))) {
            int[] state = drawable.getState();
            drawable.setState(state == null || state.length == 0 ? new int[]{android.R.attr.state_checked} : new int[0]);
            drawable.setState(state);
        }
    }
}
