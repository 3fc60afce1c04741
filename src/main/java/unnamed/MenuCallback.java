/*
 * Callbacks a menu uses to report item selection and closing.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuClosed(MenuBuilder menuBuilder);

    boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);
}
