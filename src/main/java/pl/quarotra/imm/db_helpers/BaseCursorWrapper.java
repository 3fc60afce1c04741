/*
 * Adds object-mapping helpers to a CursorWrapper: subclasses map the current row in getObject, and
 * the helpers position the cursor and call it.
 */
package pl.quarotra.imm.db_helpers;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCursorWrapper extends CursorWrapper {

    public BaseCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public abstract Object getObject();

    /**
     * Returns null when the cursor has no rows.
     */
    public Object getFirstObject() {
        if (!this.moveToFirst())
            return null;
        return getObject();
    }


    /**
     * Reads every row from the first, so the cursor ends after the last row. An empty cursor
     * yields an empty list.
     */
    public List<?> getListaObiektowBase() {
        List<Object> items = new ArrayList<>();
        this.moveToFirst();
        if (this.isBeforeFirst() || this.isAfterLast()) {
            return items;
        }
        while (!this.isAfterLast()) {
             items.add(this.getObject());
            this.moveToNext();
        }

        return items;
    }

}
