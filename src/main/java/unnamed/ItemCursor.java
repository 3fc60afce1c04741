package unnamed;

import android.database.Cursor;

/** Rows of MAGAZYNY as DBRoboczaSQLOpenHelper2.MagazynLista selects them. */
public final class ItemCursor extends CursorWrapper2 {
    public ItemCursor(Cursor cursor) {
        super(cursor);
    }

    public final Magazyn getWarehouse() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }
        return new Magazyn(getString(getColumnIndex("ID_MAGAZYNU")), getString(getColumnIndex("NAZWA_MAGAZYNU")),
                getString(getColumnIndex("OPIS_MAGAZYNU")), getString(getColumnIndex("ID_MAG_MWS")));
    }
}
