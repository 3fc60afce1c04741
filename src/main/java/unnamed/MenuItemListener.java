/*
 * Receives a menu's boolean mode changes and its submenu selections.
 */
package unnamed;

public interface MenuItemListener {
    void onMenuModeChanged(MenuModel menu, boolean value);

    boolean onSubMenuSelected(MenuModel menu);
}
