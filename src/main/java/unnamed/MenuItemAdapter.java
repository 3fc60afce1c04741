/*
 * List adapter over a MenuBuilder's items that hides the menu's expanded item. Rows come from the
 * non-action items when overflowOnly is set, and from the visible items otherwise.
 * findExpandedIndex records where the expanded item sits; getCount and getItem then shrink the
 * list by one and shift later positions past it. The index is recomputed in the constructor and on
 * every notifyDataSetChanged, so callers must notify after the menu changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public final LayoutInflater inflater;
    public final int itemLayoutRes;
    /**
     * Position of the hidden expanded item, or -1 when none is hidden.
     */
    public int expandedIndex = -1;
    public boolean forceShowIcon;

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    public MenuItemAdapter(MenuBuilder menuBuilder, LayoutInflater layoutInflater, boolean overflowOnly, int itemLayoutRes) {
        this.overflowOnly = overflowOnly;
        this.inflater = layoutInflater;
        this.menu = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        findExpandedIndex();
    }

    /**
     * Looks for the expanded item by identity in nonActionItems, and leaves -1 when there is no
     * expanded item or it is absent.
     */
    public final void findExpandedIndex() {
        MenuBuilder menuBuilder = this.menu;
        ListenerWrapper expandedItem = menuBuilder.expandedItem;
        if (expandedItem != null) {
            menuBuilder.flagActionItems();
            ArrayList items = menuBuilder.nonActionItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (((ListenerWrapper) items.get(i)) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public final ListenerWrapper getItem(int i) {
        ArrayList items;
        if (this.overflowOnly) {
            this.menu.flagActionItems();
            items = this.menu.nonActionItems;
        } else {
            items = this.menu.getVisibleItems();
        }
        // With items A, B, C, D and expandedIndex 2, positions 0, 1 and 2 return A, B and D, so C
        // is skipped.
        if (this.expandedIndex >= 0 && i >= this.expandedIndex) {
            i++;
        }
        return (ListenerWrapper) items.get(i);
    }

    @Override
    public final int getCount() {
        ArrayList items;
        if (this.overflowOnly) {
            this.menu.flagActionItems();
            items = this.menu.nonActionItems;
        } else {
            items = this.menu.getVisibleItems();
        }
        if (this.expandedIndex < 0) {
            return items.size();
        }
        return items.size() - 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        if (view == null) {
            itemView = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).groupId;
        int previous = i - 1;
        // The first row compares with its own group id, so it never gets a divider.
        int previousGroupId = previous >= 0 ? getItem(previous).groupId : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView) itemView;
        boolean showDivider = this.menu.isGroupDividerEnabled() && groupId != previousGroupId;
        ImageView divider = listMenuItemView.k;
        if (divider != null) {
            // 8 is View.GONE and 0 is View.VISIBLE. The divider shows only when group dividers are
            // enabled, the group differs from the previous row's, and the view's r flag is false.
            divider.setVisibility(listMenuItemView.r || !showDivider ? 8 : 0);
        }
        MenuItemView menuItemView = (MenuItemView) itemView;
        if (this.forceShowIcon) {
            // These flags are set before initialize and never cleared here, so a recycled view
            // keeps them.
            listMenuItemView.t = true;
            listMenuItemView.p = true;
        }
        menuItemView.initialize(getItem(i));
        return itemView;
    }

    @Override
    public final void notifyDataSetChanged() {
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
