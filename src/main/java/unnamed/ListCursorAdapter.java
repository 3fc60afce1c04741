/*
 * Lists DOT tracking records from a cursor. newView inflates one row and keeps its two text views
 * in a DotRowHolder set as the row's tag, and bindView reuses that holder to show the record's
 * code and position date. getItem returns the record read at that position instead of the raw
 * cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public final class ListCursorAdapter extends CursorAdapter {
    public ListCursorAdapter(Context context, Cursor cursor, int i) {
        super(context, cursor, i);
    }

    @Override // android.widget.CursorAdapter
    public final void bindView(View view, Context context, Cursor cursor) {
        // A row without a holder, or a cursor row that yields no record, is left as it was.
        DotRowHolder rowViewHolder2 = (DotRowHolder) view.getTag();
        if (rowViewHolder2 != null) {
            // The cursor must be a CursorWrapper, or the cast throws.
            DotTrackingRecord couponLocalData = DotTrackingRecord.fromCursor((CursorWrapper) cursor);
            if (couponLocalData != null) {
                TextViewUtils.setText(rowViewHolder2.labelView, couponLocalData.dotCode);
                TextViewUtils.setText(rowViewHolder2.valueView, DateFormatter.format("yyyy-MM-dd HH:mm:ss", couponLocalData.positionDate));
            }
        }
    }

    @Override // android.widget.CursorAdapter
    public final DotTrackingRecord getItem(int i) {
        return DotTrackingRecord.fromCursor((CursorWrapper) super.getItem(i));
    }

    @Override // android.widget.CursorAdapter
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // The parent is passed with attach set to false, so the row gets the parent's layout
        // params but the adapter's caller adds it.
        View inflate = LayoutInflater.from(context).inflate(2131558649, viewGroup, false);
        DotRowHolder r = new DotRowHolder();
        r.labelView = (TextView) inflate.findViewById(2131363028);
        r.valueView = (TextView) inflate.findViewById(2131363033);
        inflate.setTag(r);
        return inflate;
    }
}
