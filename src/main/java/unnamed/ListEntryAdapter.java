/*
 * An ArrayAdapter over ListEntry items whose rows use the platform multiple-choice layout. Each
 * bind sets the check mark from entry.selected and attaches a tap listener that flips the flag and
 * the mark together.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/** A list of ListEntry rows that a tap ticks or unticks (ListEntry.selected). */
public final class ListEntryAdapter extends ArrayAdapter<ListEntry> {
    public final ArrayList entries;

    public ListEntryAdapter(Context context, ArrayList entries) {
        super(context, android.R.layout.simple_list_item_multiple_choice, entries);
        this.entries = entries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the root of simple_list_item_multiple_choice being a CheckedTextView.
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        ListEntry entry = getItem(position);
        view.setChecked(entry.selected);
        // Replaced on every bind, so a recycled row toggles only the entry it now shows.
        view.setOnClickListener(v -> {
            entry.selected = !entry.selected;
            view.setChecked(entry.selected);
        });
        return view;
    }
}
