package unnamed;

import android.content.Context;
import android.database.Cursor;

/** The sales point list of the login; the item listener reads it as a TwoColumnCursorAdapter. */
public final class SalesPointListAdapter extends TwoColumnCursorAdapter {
    public SalesPointListAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to);
    }
}
