/*
 * Watches configuration changes and pushes the parent view's solid background color to the
 * listeners held in a shared ViewOverlayHelper. The helper's backgroundColor field caches the last
 * color sent, so listeners hear only real changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * An utility widget that retrieves the current background color on configuration changes
 * and notifies the appropriate listeners about a change.
 */
public final class BackgroundColorView extends View {
    public final ViewOverlayHelper state;
    public final ViewGroup parent;

    public BackgroundColorView(ViewOverlayHelper state, Context ctx, ViewGroup parent) {
        super(ctx);
        this.state = state;
        this.parent = parent;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        ViewOverlayHelper state = this.state;
        ArrayList<InsetsTarget> listeners = state.listeners;
        // Only a ColorDrawable yields a color; any other background, or none at all, counts as 0,
        // so switching from a solid color to a picture reports 0.
        Drawable smsBg = parent.getBackground();
        int color = 0;
        if (smsBg instanceof ColorDrawable) {
            color = ((ColorDrawable) smsBg).getColor();
        }
        final int count = listeners.size();

        // Nothing to notify about
        if (state.backgroundColor == color) {
            return;
        }
        // The new color is stored before notifying, so a listener that reads the helper already
        // sees it.
        state.backgroundColor = color;

        // Notify
        for (int i = count - 1; i >= 0; --i) {
            listeners.get(i).onBackgroundColorChanged(color);
        }
    }
}
