/*
 * Re-runs the adapter's query for the typed constraint on the Filter's worker thread, then swaps
 * the resulting cursor into the adapter on the UI thread.
 */
package unnamed;

import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.Filter;

/** Filters a cursor list through its adapter's runQueryOnBackgroundThread (as android.widget.CursorFilter). */
public final class OrderFilter extends Filter {
    public final CursorAdapter adapter;
    public final byte kind;

    public OrderFilter(CursorAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = adapter.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        results.values = cursor;
        // A null cursor counts as zero results.
        results.count = cursor == null ? 0 : cursor.getCount();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Skipped when the query returned null or the cursor already shown. Otherwise changeCursor
        // swaps the new cursor in and closes the previous one.
        if (results.values != null && results.values != adapter.getCursor())
            adapter.changeCursor((Cursor) results.values);
    }
}
