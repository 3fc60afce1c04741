/*
 * Handles clicks in three ways, chosen by kind. Kinds 0 and 1 read a position from the pager's
 * layout manager, set a field on the calendar model and show the page one step after or before
 * that position. Any other kind sends a single prepared menu item to the toolbar's window
 * callback. Which constructor built the listener decides what target and payload hold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CalendarClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public CalendarClickListener(PagerHost pagerHost, com.google.android.material.datepicker.e calendarModel, byte b) {
        this.kind = b;
        this.target = pagerHost;
        this.payload = calendarModel;
    }

    /**
     * The menu item is built once here from the toolbar's context and title, and the same instance
     * is sent on every click.
     */
    public CalendarClickListener(ToolbarState toolbarState) {
        this.kind = (byte) 2;
        this.target = toolbarState;
        Context context = toolbarState.toolbar.getContext();
        CharSequence charSequence = toolbarState.title;
        SimpleMenuItem menuItem = new SimpleMenuItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = charSequence;
        this.payload = menuItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        // Any kind other than 0 or 1 takes the default branch, which expects the ToolbarState
        // target and SimpleMenuItem payload of the second constructor.
        switch (b) {
            case 0:
                PagerHost pagerHost = (PagerHost) obj2;
                int position = ((LinearLayoutManager) pagerHost.recyclerView.q).O0();
                com.google.android.material.datepicker.e calendarModel = (com.google.android.material.datepicker.e) obj;
                calendarModel.k = 2;
                pagerHost.showPage(calendarModel.z(position + 1));
                return;
            case 1:
                PagerHost pagerHost2 = (PagerHost) obj2;
                int position2 = ((LinearLayoutManager) pagerHost2.recyclerView.q).P0();
                com.google.android.material.datepicker.e calendarModel2 = (com.google.android.material.datepicker.e) obj;
                calendarModel2.k = 1;
                pagerHost2.showPage(calendarModel2.z(position2 - 1));
                return;
            default:
                ToolbarState toolbarState = (ToolbarState) obj2;
                Window.Callback callback = toolbarState.windowCallback;
                // The item goes to the callback only when a callback exists and callbackEnabled is
                // set; otherwise the click does nothing.
                if (callback != null && toolbarState.callbackEnabled) {
                    callback.onMenuItemSelected(0, (SimpleMenuItem) obj);
                    return;
                }
                return;
        }
    }
}
