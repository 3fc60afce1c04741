/*
 * Generic, typed form of the row-mapping wrapper. Subclasses return T from getObject for the
 * current row, and the helpers move the cursor and collect results. ContentValsCursorWrapper maps
 * any row to ContentValues by column name.
 */
package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCursorWrapper2<T> extends CursorWrapper {

    public BaseCursorWrapper2(Cursor cursor) {
        super(cursor);
    }

    public abstract T getObject();

    public T getFirstObject() {
        if (!this.moveToFirst())
            return null;
        if (this.isBeforeFirst() || this.isAfterLast())
            return null;

        return getObject();
    }

    /**
     * Walks from the first row to past the last, so the cursor ends after the last row and must be
     * repositioned before reading again. No rows gives an empty list, not null.
     */
    public List<T> getListaObiektowBase() {
        List<T> items = new ArrayList<>();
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

    public static class ContentValsCursorWrapper extends BaseCursorWrapper2<ContentValues> {

        public ContentValsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ContentValues getObject() {
            // Returns null when called while the cursor is off a row, for example on an empty
            // cursor.
            if (this.isBeforeFirst() || this.isAfterLast()) {
                return null;
            }
            ContentValues r = new ContentValues();
            // Copies every column of the current row into r, keyed by column name.
            DatabaseUtils.cursorRowToContentValues(this, r);
            return r;
        }
    }
}
