package unnamed;

import android.database.Cursor;

/** A list adapter over a cursor, whose rows a scan can be matched against. */
public interface CursorSource {
    Cursor getCursor();
}
