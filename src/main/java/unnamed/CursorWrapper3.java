package unnamed;

import android.database.Cursor;

/** The member goods of a grouped product (TOWARY joined with TOWARY_ZGRUPOWANE), read as goods rows. */
public final class CursorWrapper3 extends CursorWrapper2 {
    public CursorWrapper3(Cursor cursor) {
        super(cursor);
    }

    /** The goods row under the cursor. */
    public ProductRecord getRecord() {
        return new ProductCursor2(getWrappedCursor()).toProduct();
    }
}
