package unnamed;

import android.database.Cursor;

/** The member goods of a grouped product (TOWARY joined with TOWARY_ZGRUPOWANE), read as goods rows. */
public final class GroupedGoodsCursor extends RowCursor {
    public GroupedGoodsCursor(Cursor cursor) {
        super(cursor);
    }

    /** The goods row under the cursor. */
    public ProductRecord getRecord() {
        return new GoodsCursor(getWrappedCursor()).toProduct();
    }
}
