/*
 * Reads the current KONTRAHENCI row into a BasketItem, looking up each column by name, and returns
 * null when the cursor is outside the rows.
 */
package unnamed;

import android.database.Cursor;

/** KONTRAHENCI rows (DBRoboczaSQLOpenHelper2.KontrahentLista): name, symbol, NIP, supplier and recipient flags. */
public final class ContractorCursor extends RowCursor {
    public ContractorCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public Object readRow() {
        if (isBeforeFirst() || isAfterLast()) return null;
        BasketItem row = new BasketItem();
        row.id = getString(getColumnIndexOrThrow("ID_KONTRAHENTA"));
        row.name = getString(getColumnIndexOrThrow("NAZWA_PELNA"));
        // SYMBOL goes into date and NIP into time; each flag is true only when its column holds
        // exactly 1.
        row.date = getString(getColumnIndexOrThrow("SYMBOL"));
        row.time = getString(getColumnIndexOrThrow("NIP"));
        row.wholesale = getInt(getColumnIndexOrThrow("CZY_DOSTAWCA")) == 1;
        row.retail = getInt(getColumnIndexOrThrow("CZY_ODBIORCA")) == 1;
        return row;
    }
}
