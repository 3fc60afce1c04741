package unnamed;

import android.database.Cursor;

/** Rows of MAGAZYNY as DBRoboczaSQLOpenHelper2.MagazynLista selects them, read as MagazynList reads them. */
public final class WarehouseCursor extends MagazynList {
    public WarehouseCursor(Cursor cursor) {
        super(cursor);
    }

    public final Magazyn getWarehouse() {
        return readMagazyn();
    }
}
