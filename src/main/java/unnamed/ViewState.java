/*
 * Plain mutable record with no methods, grouping flags, ids, a menu and menu item, two views, a
 * parent frame, a themed context wrapper and a saved Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class ViewState {
    public boolean added;
    public boolean enabled;
    public int id;
    public MenuBuilder menu;
    public MenuItemImpl menuItem;
    public int restoreState;
    public int containerId;
    public byte state;
    public boolean visible;
    public ContextThemeWrapper host;
    public boolean resumed;
    public View primaryView;
    public View secondaryView;
    public DecorFrameLayout parent;
    public boolean started;
    public Bundle savedArgs;
}
