/*
 * Turns the current row of a cursor over stock-taking sheets into a DatedRecord. toRecord only
 * delegates to readRecord, so both return the same value, and both return null when the cursor is
 * off a row.
 */
package unnamed;

import android.database.Cursor;

/** Rows of ARKUSZE_SPISOWE as DBRoboczaSQLOpenHelper2.ArkuszSpisowyLista selects them. */
public final class InventorySheetCursor extends RowCursor {
    public InventorySheetCursor(Cursor cursor) {
        super(cursor);
    }

    /** Null unless the cursor is on a row. */
    public final DatedRecord readRecord() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }
        // UZYTK_ID may be null, so it is checked with isNull. A missing user then gives a null
        // Integer instead of whatever getInt would return.
        int userCol = getColumnIndex("UZYTK_ID");
        // Only the creation date is parsed, with the pattern yyyy-MM-dd HH:mm:ss. The stock-level
        // date is passed on as a raw string.
        return new DatedRecord(getInt(getColumnIndex("ARK_SPIS_ID")), getString(getColumnIndex("ALT_DOK_MAG")),
                getString(getColumnIndex("DATA_STANOW_MAGAZYNOWYCH")),
                DateFormatter.parseDate(getString(getColumnIndex("ARK_SPIS_DTU")), "yyyy-MM-dd HH:mm:ss"),
                isNull(userCol) ? null : getInt(userCol), getString(getColumnIndex("UZYTK_NAZWA")),
                getString(getColumnIndex("ID_MAGAZYNU")), getString(getColumnIndex("NR_DOKUMENTU")),
                getInt(getColumnIndex("CZY_WYSLANO_DO_IHURT")), getString(getColumnIndex("BLAD_WYSYLANIA")),
                getInt(getColumnIndex("PROB_WYSLANIA")), getInt(getColumnIndex("LICZBA_POZYCJI")));
    }

    @Override
    public final DatedRecord toRecord() {
        return readRecord();
    }
}
