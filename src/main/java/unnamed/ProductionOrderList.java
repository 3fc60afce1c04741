/*
 * Wraps a Cursor and turns its current row into a ProductionOrder, reading each column by name.
 */
package unnamed;

import android.database.Cursor;

public final class ProductionOrderList extends RowCursor {
    @Override
    public final ProductionOrder readCurrentRecord() {
        // Returns null instead of reading when the cursor is not positioned on a row.
        if (isBeforeFirst() || isAfterLast()) return null;

        // The download time column is parsed with the pattern yyyy-MM-dd HH:mm:ss through
        // DateFormatter.parseDate.
        ProductionOrder record = new ProductionOrder(
                getInt(getColumnIndex("ZLEC_ID")),
                getInt(getColumnIndex("ID_ZLECENIA")),
                getString(getColumnIndex("NUMER")),
                getString(getColumnIndex("INDEX_ARTYKULU_ZLECENIA")),
                DateFormatter.parseDate(getString(getColumnIndex("ZLEC_PROD_DT_POBRANIA")), "yyyy-MM-dd HH:mm:ss"),
                getString(getColumnIndex("ZLEC_DANE_EX")),
                getInt(getColumnIndex("LICZBA_OPERACJI")),
                getInt(getColumnIndex("LICZBA_SPISOW_NIEWYSLANYCH")),
                getInt(getColumnIndex("LICZBA_SPISOW_WYSLANYCH"))
        );
        return record;
    }


    public ProductionOrderList(Cursor cursor) {
        super(cursor);
    }
}
