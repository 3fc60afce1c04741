/*
 * Wraps a cursor over MAGAZYNY rows and builds a Magazyn from the current row's four columns.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/** MAGAZYNY rows read as the program's Magazyn. */
public class MagazynList extends CursorWrapper {
    public MagazynList(Cursor cursor) {
        super(cursor);
    }

    public Magazyn readMagazyn() {
        // Returns null when the cursor sits on no row, for example before moveToFirst or past the
        // end.
        if (isBeforeFirst() || isAfterLast())
            return null;
        return new Magazyn(getString(getColumnIndex("ID_MAGAZYNU")), getString(getColumnIndex("NAZWA_MAGAZYNU")),
                getString(getColumnIndex("OPIS_MAGAZYNU")), getString(getColumnIndex("ID_MAG_MWS")));
    }
}
