/*
 * Runs one of two list popup actions, chosen by the action byte given at construction. Action 0
 * sets selectionHidden on the holder's list and requests a layout. Any other value reshows the
 * popup only when its list is attached to a window, has more items than child views, and has no
 * more children than maxVisibleItems.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final byte action;
    public final FilterHolder popup;

    public PopupRunnable(FilterHolder filterHolder, byte action) {
        this.action = action;
        this.popup = filterHolder;
    }

    @Override
    public final void run() {
        byte action = this.action;
        FilterHolder filterHolder = this.popup;
        switch (action) {
            case 0:
                FilterState filterState = filterHolder.listView;
                if (filterState != null) {
                    filterState.selectionHidden = true;
                    filterState.requestLayout();
                    break;
                }
                break;
            default:
                // re-show the popup when more items exist than are currently displayed
                View view = filterHolder.listView;
                // getCount is the number of adapter items and getChildCount the number of views
                // laid out. With 10 items, 6 children and maxVisibleItems 8, the popup is reshown;
                // with 6 items and 6 children it is not.
                if (view != null && view.isAttachedToWindow() && filterHolder.listView.getCount() > filterHolder.listView.getChildCount() && filterHolder.listView.getChildCount() <= filterHolder.maxVisibleItems) {
                    filterHolder.popupWindow.setInputMethodMode(2);
                    filterHolder.show();
                    break;
                }
                break;
        }
    }
}
