package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Adds the overlay as the parent's first child once the awaited child is attached, then stops listening. */
public final class OverlayAttachListener implements View.OnAttachStateChangeListener {
    public final ViewGroup parent;
    public final View overlay;

    public OverlayAttachListener(ViewGroup parent, View overlay) {
        this.parent = parent;
        this.overlay = overlay;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        parent.addView(overlay, 0);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
