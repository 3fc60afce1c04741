package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/** A two-column cursor list (label templates, sales points); cursor is the one it was built with. */
public class TwoColumnCursorAdapter extends SimpleCursorAdapter {
    public final Cursor cursor;

    public TwoColumnCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to, 0);
        this.cursor = cursor;
    }
}
