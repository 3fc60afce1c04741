/*
 * Groups a drop-down's list view, popup window and posted runnable with a handler; dismiss closes
 * the window.
 */
package unnamed;

import android.os.Handler;
import android.widget.ListView;
import android.widget.PopupWindow;

/** The drop-down list of an AutoCompleteDropdown. */
public class DropdownPopup {
    /**
     * Bound to the Looper of the thread that constructs the object.
     */
    public final Handler handler = new Handler();
    public ListView listView;
    public PopupWindow popupWindow;
    public Runnable popupRunnable;

    /**
     * Requires popupWindow to be assigned first.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
