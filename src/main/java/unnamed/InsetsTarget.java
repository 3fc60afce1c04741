package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/**
 * A listener of ViewOverlayHelper (AndroidX core's system bar state callback): the insets it was
 * last given, the count of running inset animations, and the views it protects.
 */
public abstract class InsetsTarget {
    public int count;
    public final ArrayList callbacks = new ArrayList();
    public Insets insets = Insets.NONE;
    public Insets insetsIgnoringVisibility = Insets.NONE;

    /** Passes the current insets on to the protected views. */
    public abstract void apply();

    public abstract void onBackgroundColorChanged(int color);
}
