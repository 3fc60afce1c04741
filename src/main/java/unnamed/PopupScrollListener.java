/*
 * Scroll listener that makes its DropdownPopup run the pending popup runnable as soon as a touch
 * scroll starts.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {

    public final DropdownPopup owner;

    public PopupScrollListener(DropdownPopup dropdownpopup) {
        owner = dropdownpopup;
    }

    @Override
    public final void onScroll(AbsListView view, int i, int j, int k) {


    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        DropdownPopup dropdownpopup = owner;
        Runnable popuprunnable = dropdownpopup.popupRunnable;
        PopupWindow popupwindow = dropdownpopup.popupWindow;
        // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is INPUT_METHOD_NOT_NEEDED. Removing the queued
        // callback before calling run directly keeps it from running a second time later.
        if (i == 1 && popupwindow.getInputMethodMode() != 2 && popupwindow.getContentView() != null) {
            dropdownpopup.handler.removeCallbacks(popuprunnable);
            popuprunnable.run();
        }
    }

}
