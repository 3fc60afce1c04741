package unnamed;

import androidx.appcompat.R;

/** AppCompat's styleable arrays, under the names the library copies use. */
public final class StyleableAttrs3 {
    public static final int[] alertDialogAttrs = R.styleable.AlertDialog;
    public static final int[] imageViewAttrs = R.styleable.AppCompatImageView;
    public static final int[] APPCOMPAT_THEME = R.styleable.AppCompatTheme;
    public static final int[] compoundButtonAttrs = R.styleable.CompoundButton;
    public static final int[] seekBarAttrs = R.styleable.AppCompatSeekBar;
    public static final int[] attrs = R.styleable.DrawerArrowToggle;
}
