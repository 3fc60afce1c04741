/*
 * Turns the current row of a database cursor into an InventoryLine, looking up each column by
 * name.
 */
package unnamed;

import android.database.Cursor;

public final class InventoryLineCursor extends RowCursor {
    public InventoryLineCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final InventoryLine toRecord() {
        // No row is current outside the result set, so null is returned instead of reading
        // columns.
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }
        // Both timestamps are parsed with the pattern yyyy-MM-dd HH:mm:ss, and the two quantity
        // columns fall back to null. The final flag is true only when its column holds exactly 1.
        return new InventoryLine(getInt(getColumnIndex("ARK_SPIS_POZ_ID")), getInt(getColumnIndex("ARK_SPIS_ID")), DateFormatter.parseDate(getString(getColumnIndex("ARK_SPIS_POZ_DTU")), "yyyy-MM-dd HH:mm:ss"), DateFormatter.parseDate(getString(getColumnIndex("ARK_SPIS_POZ_DTM")), "yyyy-MM-dd HH:mm:ss"), getString(getColumnIndex("ID_TOWARU")), getString(getColumnIndex("NAZWA_TOWARU")), getString(getColumnIndex("SYMBOL")), getString(getColumnIndex("KOD_KRESKOWY")), getString(getColumnIndex("SYMBOL_JED")), DecimalUtils.parseQuantityOrDefault(getString(getColumnIndex("ILOSC")), null), getString(getColumnIndex("ARK_SPIS_POZ_UWAGI")), DecimalUtils.parseQuantityOrDefault(getString(getColumnIndex("ILOSC_USZKODZONA")), null), getString(getColumnIndex("NUMER_SERII")), getInt(getColumnIndex("CZY_ILOSC_ULAMKOWA")) == 1);
    }
}
