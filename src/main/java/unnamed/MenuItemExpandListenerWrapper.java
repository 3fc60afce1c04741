/*
 * Forwards action-view expand and collapse events to a wrapped listener. The listener is given the
 * item after menuItemWrapper.wrapMenuItem converts it, not the raw platform MenuItem, and its
 * boolean answer is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItemWrapper menuItemWrapper;
    public final MenuItem.OnActionExpandListener listener;

    public MenuItemExpandListenerWrapper(
            MenuItemWrapper menuItemWrapper, MenuItem.OnActionExpandListener listener) {
        this.menuItemWrapper = menuItemWrapper;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(
                this.menuItemWrapper.wrapMenuItem(item));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(
                this.menuItemWrapper.wrapMenuItem(item));
    }
}
