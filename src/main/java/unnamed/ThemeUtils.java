/*
 * Static helpers that read colours and colour state lists from a context's theme attributes, and
 * log a warning when a view lacks the AppCompat theme attribute. getDisabledColor prefers the
 * disabled-state colour of a stateful list. Failing that, it scales the plain colour's alpha by a
 * float read from the theme. The colour lookups reuse one shared single-element attribute array
 * and a per-thread TypedValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;

public abstract class ThemeUtils {
    /**
     * Holds one TypedValue per thread, created on first use in getDisabledColor and reused
     * afterwards.
     */
    public static final ThreadLocal typedValueCache;
    public static final int[] DISABLED_STATE_SET;
    public static final int[] FOCUSED_STATE_SET;
    public static final int[] PRESSED_STATE_SET;
    public static final int[] CHECKED_STATE_SET;
    public static final int[] EMPTY_STATE_SET;
    /**
     * A scratch array whose slot 0 is overwritten with the requested attribute on each colour
     * lookup.
     */
    public static final int[] SINGLE_ELEMENT_ARRAY;

    public static void checkAppCompatTheme(final View view, final Context context) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // This only logs: no exception is raised and the caller carries on.
            if (!obtainStyledAttributes.hasValue(117)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            // Recycled in finally so the TypedArray is released on every path.
            obtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledColor(Context context, int n) {
        ColorStateList colorStateListFromAttr = getColorStateListFromAttr(context, n);
        // A missing or non-stateful list falls through to the alpha-scaling path below.
        if (colorStateListFromAttr != null && colorStateListFromAttr.isStateful()) {
            return colorStateListFromAttr.getColorForState(DISABLED_STATE_SET, colorStateListFromAttr.getDefaultColor());
        }
        TypedValue typedValue = (TypedValue) typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        // Resolves the theme attribute into the cached TypedValue; its float becomes the alpha
        // scale.
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float n2 = typedValue.getFloat();
        n = getColorFromAttr(context, n);
        // For example, a colour with alpha 255 and a scale of 0.5 gives round(127.5) = 128 as the
        // new alpha.
        return ColorBlender.setAlpha(n, Math.round(Color.alpha(n) * n2));
    }

    public static int getColorFromAttr(final Context context, final int n) {
        final int[] single_ELEMENT_ARRAY = ThemeUtils.SINGLE_ELEMENT_ARRAY;
        single_ELEMENT_ARRAY[0] = n;
        final DayStyle obtain = DayStyle.obtain(context, null, single_ELEMENT_ARRAY);
        try {
            // Gives 0 when the attribute holds no colour.
            return ((TypedArray) obtain.typedArray).getColor(0, 0);
        } finally {
            // The colour is read before the finally block recycles the wrapper.
            obtain.recycle();
        }
    }

    public static ColorStateList getColorStateListFromAttr(final Context context, final int n) {
        final int[] single_ELEMENT_ARRAY = ThemeUtils.SINGLE_ELEMENT_ARRAY;
        single_ELEMENT_ARRAY[0] = n;
        final DayStyle obtain = DayStyle.obtain(context, null, single_ELEMENT_ARRAY);
        try {
            return obtain.getColorStateList(0);
        } finally {
            obtain.recycle();
        }
    }

    static {
        typedValueCache = new ThreadLocal();
        DISABLED_STATE_SET = new int[]{-16842910};
        FOCUSED_STATE_SET = new int[]{16842908};
        PRESSED_STATE_SET = new int[]{16842919};
        CHECKED_STATE_SET = new int[]{16842912};
        EMPTY_STATE_SET = new int[0];
        SINGLE_ELEMENT_ARRAY = new int[1];
    }
}
