package unnamed;

import android.database.Cursor;

/** Cursor checks of the search screens. */
public final class CursorUtils {
    /** An open cursor (a closed or missing one holds no rows to show). */
    public static boolean isValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
