/*
 * Adapter for a goods info tab that turns each LocalizedEntry into one row showing its label and
 * value.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quarotra.imm.R;

/** Label and value rows of one goods info tab. */
public final class OrderEntriesAdapter extends ArrayAdapter<LocalizedEntry> {
    public final ProductDetails details;

    public OrderEntriesAdapter(Context context, ArrayList<LocalizedEntry> entries, ProductDetails details) {
        super(context, R.layout.listview_towar_info_item_row, entries);
        this.details = details;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is, and only its two texts are overwritten. A new row is
        // inflated with attachToRoot false, because the list attaches it itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.listview_towar_info_item_row, parent, false);
        }
        LocalizedEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.tvTowarNazwa)).setText(entry.label);
        ((TextView) view.findViewById(R.id.tvTowarInfo)).setText(entry.value);
        return view;
    }
}
