package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * The popup state of an action menu presenter (AppCompat's ActionMenuPresenter): the menu, the
 * views a popup is anchored to, and the overflow and submenu popups it has open or pending.
 */
public class PopupHelper {
    public MenuBuilder menu;
    /** The overflow button, or null when the menu shows none. */
    public View anchorView;
    /** The menu view, used as anchor when there is no overflow button. */
    public Object fallbackAnchor;
    public MenuPresenter.Callback presenterCallback;
    public final MenuCallbackForwarder menuCallback = new MenuCallbackForwarder(this);
    public ActionPopup currentPopup;
    public ActionPopup pendingPopup;
    public ActionPopup activeMenu;

    public final boolean isShowing() {
        return currentPopup != null && currentPopup.isShowing();
    }
}
