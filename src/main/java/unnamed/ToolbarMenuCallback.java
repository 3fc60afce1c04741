/*
 * Menu callback for a toolbar that ignores item selection and, when the menu closes while no popup
 * presenter is showing, collapses the action view of every registered menu provider.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuCallback {
   public final Toolbar toolbar;

   public ToolbarMenuCallback(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
      return false;
   }

   @Override
   public final void onMenuClosed(MenuBuilder menuBuilder) {
      Toolbar toolbar = this.toolbar;
      PopupHelper presenter = toolbar.mMenuView.mPresenter;
      if (presenter == null || !presenter.isShowing()) {
         // The provider list is cast to CopyOnWriteArrayList, so the loop walks a snapshot even if
         // providers change during it.
         for (ToolbarMenuItem menuItem : (CopyOnWriteArrayList<ToolbarMenuItem>) toolbar.mMenuHostHelper.mMenuProviders) {
            menuItem.actionView.collapseActionView();
         }

      }
   }
}
