/*
 * Relays menu presenter events from a popup to the owner's presenterCallback whenever one is set.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class MenuCallbackForwarder implements MenuPresenter.Callback {
    public final PopupHelper owner;

    public MenuCallbackForwarder(PopupHelper popupHelper) {
        this.owner = popupHelper;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu first, passing false, before the owner's
        // callback is told.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = this.owner.presenterCallback;
        if (callback != null) {
            // The callback receives the menu that was closed, which for a submenu is the submenu
            // itself rather than its root.
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        PopupHelper popupHelper = this.owner;
        // The helper's own root menu is never forwarded as a submenu. That case, or a missing
        // callback, returns false. Any other menu is cast to SubMenuBuilder.
        if (subMenu != popupHelper.menu) {
            SubMenuBuilder subMenuBuilder = (SubMenuBuilder) subMenu;
            MenuItem subMenuPopupHelper = subMenuBuilder.getItem();
            MenuPresenter.Callback callback = popupHelper.presenterCallback;
            if (callback != null) {
                return callback.onOpenSubMenu(subMenu);
            }
        }
        return false;
    }
}
