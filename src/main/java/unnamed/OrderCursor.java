/*
 * Wraps a cursor over ZOO rows and returns the current row as an OrderRecord, or null when the
 * cursor is before the first or after the last row.
 */
package unnamed;

import android.database.Cursor;

import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcy;

/** Rows of the ZOO table read as OrderRecord. */
public final class OrderCursor extends RowCursor {
    public OrderCursor(Cursor cursor) {
        super(cursor);
    }

    public OrderRecord getRecord() {
        return isBeforeFirst() || isAfterLast() ? null : OrderRecord.of(ZamowienieOdOdbiorcy.GetObjectFromCursor(this));
    }

    /**
     * Gives generic RowCursor callers the same record that getRecord returns.
     */
    @Override
    public OrderRecord readCurrentRecord() {
        return getRecord();
    }
}
