/*
 * A one-shot listener: on first attach it unregisters itself and asks the view to dispatch window
 * insets again.
 */
package unnamed;

import android.view.View;

public final class ViewAttachInsetsListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(final View view) {
        // It is removed before requesting insets, so later attaches do not fire it again.
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
    }
}
