/*
 * Abstract Drawable base with a ZERO constant that a static initializer sets to 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableBase extends Drawable {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
