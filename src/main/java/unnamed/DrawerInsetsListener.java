/*
 * Stores each window-insets dispatch on the DrawerLayout it is set on and flags whether a top
 * inset is present. It then consumes the system-window insets before returning them.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(final View v, final WindowInsets windowInsets) {
        final DrawerLayout drawerLayout = (DrawerLayout)v;
        final boolean b = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.y = windowInsets;
        drawerLayout.z = b;
        // Drawing stays enabled when a top inset or a background exists, e.g. a top inset of 24
        // makes b true and willNotDraw false.
        drawerLayout.setWillNotDraw(!b && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
