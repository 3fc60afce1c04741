package unnamed;

import android.content.Context;
import android.database.Cursor;

/** The goods picker's list (kind 0: members of a grouped product, kind 1: goods found by a code); getItem gives the cursor on that row. */
public final class GoodsPickerAdapter extends TwoColumnCursorAdapter {
    public final byte kind;

    public GoodsPickerAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, byte kind) {
        super(context, layout, cursor, from, to);
        this.kind = kind;
    }
}
