/*
 * Relays an action provider's visibility change to a menu. When a listener is set, it marks the
 * menu's visible items stale and reports the items changed.
 */
package unnamed;

import android.view.ActionProvider;

public final class ProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    /**
     * Null until assigned, and while null visibility changes are ignored.
     */
    public ScanResultHolder listener;

    public ProviderVisibilityListener(MenuItemWrapper actionProviderWrapperJB, ActionProvider actionProvider) {
        this.provider = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        ScanResultHolder scanResultHolder = listener;
        if (scanResultHolder != null) {
            // The listener's target must be a ListenerWrapper, or the cast throws.
            MenuBuilder menu = ((ListenerWrapper) scanResultHolder.target).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
