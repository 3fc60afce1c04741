/*
 * Wraps a database cursor and builds a ProductionOrderOperation from the current row, looking up
 * each column by name. readItem delegates to readItemDetail, so RowCursor callers get the same
 * object.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;

/** Rows of ZLECENIA_PROD_OPERACJE read as ProductionOrderOperation. */
public final class ProductionOperationCursor extends RowCursor {
    public ProductionOperationCursor(Cursor cursor) {
        super(cursor);
    }

    public ProductionOrderOperation readItemDetail() {
        // Before the first row or after the last one, null is returned and no column is read.
        if (isBeforeFirst() || isAfterLast())
            return null;
        // A NULL SPIS_ILOSC gives a null quantity; otherwise its text is parsed, so "2.5" becomes
        // BigDecimal 2.5.
        int quantity = getColumnIndex("SPIS_ILOSC");
        // CZY_KOMPLETACJA counts as true only when it equals 1.
        return new ProductionOrderOperation(getInt(getColumnIndex("ZLEC_OPER_ID")), getInt(getColumnIndex("ZLEC_ID")),
                getInt(getColumnIndex("ID_ZLECENIA")), getInt(getColumnIndex("ID_OPERACJI")), getString(getColumnIndex("NAZWA")),
                getString(getColumnIndex("STANOWISKO_ROBOCZE")), getInt(getColumnIndex("SEKWENCJA")),
                getInt(getColumnIndex("CZY_KOMPLETACJA")) == 1, getString(getColumnIndex("ZLEC_OPER_DANE_EX")),
                isNull(quantity) ? null : new BigDecimal(getString(quantity)),
                DataUtils.parseDateTime(getString(getColumnIndex("SPIS_DTU")), "yyyy-MM-dd HH:mm:ss"),
                DataUtils.parseDateTime(getString(getColumnIndex("SPIS_DT_WYSLANIA")), "yyyy-MM-dd HH:mm:ss"),
                getString(getColumnIndex("NUMER")), getString(getColumnIndex("INDEX_ARTYKULU_ZLECENIA")));
    }

    @Override
    public ProductionOrderOperation readItem() {
        return readItemDetail();
    }
}
