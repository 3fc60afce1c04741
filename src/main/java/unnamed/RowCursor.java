package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Base of the row cursors of the working and goods databases. Each subclass overrides one of the
 * readers below to map the current row; getCurrent and getFirst return what that reader gives.
 */
public abstract class RowCursor extends CursorWrapper {
    public RowCursor(Cursor cursor) {
        super(cursor);
    }

    public Object currentItem() { return null; }
    public Object readCart() { return null; }
    public Object toDecompletion() { return null; }
    public Object readDocumentItem() { return null; }
    public Object readItem() { return null; }
    public Object getProduct() { return null; }
    public Object toProduct() { return null; }
    public Object readRow() { return null; }
    public Object readCurrentRecord() { return null; }
    public Object toRecord() { return null; }

    /** The current row as read by the subclass; null off a row. */
    @SuppressWarnings("unchecked")
    public <T> T getCurrent() {
        for (Object o : new Object[]{currentItem(), readCart(), toDecompletion(), readDocumentItem(), readItem(),
                getProduct(), toProduct(), readRow(), readCurrentRecord(), toRecord()})
            if (o != null) return (T) o;
        return null;
    }

    /** The current row; a fresh cursor is moved to its first row first (the goods search reads its single match so). */
    public <T> T getCurrentItem() { return readCurrent(); }

    /** The first row, or null for an empty cursor. */
    public <T> T getFirst() { return moveToFirst() ? getCurrent() : null; }

    public <T> T getValue() { return getFirst(); }

    public <T> T readFirst() { return getFirst(); }

    public <T> T readNext() { return moveToNext() ? getCurrent() : null; }

    public <T> T getItem() { return getFirst(); }

    public <T> T read() { return getFirst(); }

    public <T> T readCurrent() { if (isBeforeFirst()) moveToFirst(); return getCurrent(); }

    public Object next() { return moveToNext() ? getCurrent() : null; }

    /** The first row (the cursor moves there). */
    public <T> T current() { return getFirst(); }

    public RowList getItems() { return toList(); }

    /** Every row, read from the first. */
    public RowList toList() {
        RowList list = new RowList();
        for (boolean on = moveToFirst(); on; on = moveToNext())
            list.add(getCurrent());
        return list;
    }
}
