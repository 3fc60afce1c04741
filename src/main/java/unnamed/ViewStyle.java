/*
 * Mutable holder of a view's size, enabled flag, shape, config and placeholder drawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public abstract class ViewStyle {
    public int width;
    public int height;

    public boolean enabled;

    public RestApiClient shape;

    public EdgeInsets config;

    public ColorDrawable placeholder;
}
