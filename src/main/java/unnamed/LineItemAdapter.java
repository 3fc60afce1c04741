/*
 * A BaseAdapter over a raw list that picks a row layout for each item. OptionItem entries get a
 * platform multiple-choice row that toggles their enabled flag on tap, and any other item gets a
 * one-line text row showing String.valueOf. A recycled view is reused only when its kind matches
 * the item's kind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A plain list for the dialogs: a line shows its text; an OptionItem is a check row whose tap
 * toggles its enabled flag (what the OK button collects).
 */
public final class LineItemAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;

    public LineItemAdapter(Context context, ArrayList items) {
        this.context = context;
        // A null list becomes an empty list, so getCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position itself is the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        boolean option = item instanceof OptionItem;
        int layout = option ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
        // The recycled view is inflated again when its checkable kind differs from the item's,
        // because the text row has no check mark.
        if (convertView == null || (convertView instanceof CheckedTextView) != option) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(item));
        if (option) {
            OptionItem optionItem = (OptionItem) item;
            CheckedTextView row = (CheckedTextView) convertView;
            row.setChecked(optionItem.enabled);
            // The click listener is replaced on every bind, so it always toggles the item now
            // shown in the row.
            row.setOnClickListener(v -> {
                optionItem.enabled = !optionItem.enabled;
                row.setChecked(optionItem.enabled);
            });
        }
        return convertView;
    }
}
