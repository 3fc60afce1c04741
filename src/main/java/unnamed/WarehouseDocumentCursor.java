package unnamed;

import android.database.Cursor;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;

/** DOK_MAG rows (DBRoboczaSQLOpenHelper2.DokMagLista) read as the program's Document. */
public final class WarehouseDocumentCursor extends DBRoboczaSQLOpenHelper2.DokMagCursorWrapper {
    public WarehouseDocumentCursor(Cursor cursor) {
        super(cursor);
    }

    public Document readDocument() {
        // When the cursor is before the first row or after the last, there is no row to read, so
        // this returns null.
        return isBeforeFirst() || isAfterLast() ? null : new Document(getObject(), this);
    }

    public Document toDocument() {
        return moveToFirst() ? readDocument() : null;
    }
}
