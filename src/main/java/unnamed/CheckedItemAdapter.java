package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Item list of a dialog built from plain items: each item's id is its position. */
public final class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
    public CheckedItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        super(context, resource, textViewResourceId, items);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
