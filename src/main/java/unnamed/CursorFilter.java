package unnamed;

import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.Filter;

/** Filters a cursor adapter by querying again (runQueryOnBackgroundThread) with the typed text. */
public final class CursorFilter extends Filter {
    public final CursorAdapter adapter;
    public final byte kind;

    public CursorFilter(CursorAdapter adapter, byte kind) {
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
        results.count = cursor == null ? 0 : cursor.getCount();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results.values != null && results.values != adapter.getCursor()) adapter.changeCursor((Cursor) results.values);
    }
}
