/*
 * Turns the current row of a cursor over basket-position data into a DocumentPosition by reading
 * columns by name. Dates are parsed with one fixed pattern, and quantities go through
 * DecimalUtils.parseQuantity.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

public final class BasketItemCursor extends RowCursor {
    public BasketItemCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final DocumentPosition currentItem() {
        // A cursor that is not on a row yields null rather than an exception, so callers must
        // check for null.
        if (this.isBeforeFirst() || this.isAfterLast()) {
            return null;
        }

        final int docPosId = getInt(getColumnIndex("KOSZ_POZ_ID"));
        final int docId = getInt(getColumnIndex("KOSZ_ID"));
        // Both timestamps must be stored as "yyyy-MM-dd HH:mm:ss" text; the parse result is
        // whatever DateFormatter.parseDate returns for other text.
        final Date createdAt = DateFormatter.parseDate(getString(getColumnIndex("KOSZ_POZ_DTU")), "yyyy-MM-dd HH:mm:ss");
        final Date modifiedAt = DateFormatter.parseDate(getString(getColumnIndex("KOSZ_POZ_DTM")), "yyyy-MM-dd HH:mm:ss");
        final String productId = getString(getColumnIndex("ID_TOWARU"));
        final String productName = getString(getColumnIndex("NAZWA_TOWARU"));
        final String productCode = getString(getColumnIndex("SYMBOL"));
        final String eanCode = getString(getColumnIndex("KOD_KRESKOWY"));
        final String unit = getString(getColumnIndex("SYMBOL_JED"));
        final BigDecimal productCount = DecimalUtils.parseQuantity(getString(getColumnIndex("ILOSC")));
        String position = getString(getColumnIndex("KOSZ_POZ_UWAGI"));

        // getInt boxed into Integer, so this is never null here even if the column is; a SQL null
        // reads as 0.
        final Integer extraCartons = getInt(getColumnIndex("LICZBA_EX"));
        final String extraData = getString(getColumnIndex("KOSZ_POZ_DANE_EX"));

        // Only the stored value 1 sets the flag; 0, null (read as 0) or any other number gives
        // false.
        boolean variableWeight = getInt(getColumnIndex("CZY_ILOSC_ULAMKOWA")) == 1;
        if (!isNull(getColumnIndex("ILOSC_PIERWOTNA"))) {
            final BigDecimal originalCount = DecimalUtils.parseQuantity(getString(getColumnIndex("ILOSC_PIERWOTNA")));
        }

        final DocumentPosition result = new DocumentPosition(
                docPosId,
                docId,
                createdAt,
                modifiedAt,
                productId,
                productName,
                productCode,
                eanCode,
                unit,
                productCount,
                position,
                extraCartons,
                extraData,
                variableWeight);
        return result;
    }
}
