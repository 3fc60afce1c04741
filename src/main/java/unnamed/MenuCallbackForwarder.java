package unnamed;

public final class MenuCallbackForwarder implements MenuItemListener {
    public final PopupHelper owner;

    public MenuCallbackForwarder(PopupHelper popupHelper) {
        this.owner = popupHelper;
    }

    @Override
    public final void onMenuModeChanged(l90 menu, boolean allMenusAreClosing) {
        // For a submenu, its parent menu is handled before the presenter callback hears of the
        // change.
        if (menu instanceof MenuItemInfo) {
            ((MenuItemInfo) menu).parentMenu.k().c(false);
        }
        PopupHelper popupHelper = this.owner;
        MenuItemListener callback = popupHelper.presenterCallback;
        if (callback != null) {
            callback.onMenuModeChanged(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onSubMenuSelected(l90 subMenu) {
        PopupHelper popupHelper = this.owner;
        // The helper's own root menu is never forwarded as a submenu. That case, or a missing
        // callback, returns false. Any other menu is cast to MenuItemInfo.
        if (subMenu != popupHelper.menu) {
            MenuItemInfo subMenuBuilder = (MenuItemInfo) subMenu;
            ListenerWrapper subMenuPopupHelper = subMenuBuilder.item;
            MenuItemListener callback = popupHelper.presenterCallback;
            if (callback != null) {
                return callback.onSubMenuSelected(subMenu);
            }
        }
        return false;
    }
}
