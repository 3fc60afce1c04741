/*
 * Reads the row the wrapped cursor points at into a WarehouseDocumentPosition, looking each column
 * up by name on every call, so the column order of the query does not matter.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;

public final class DocumentPositionCursor extends RowCursor {

    public DocumentPositionCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final WarehouseDocumentPosition getProduct() {
        // A cursor positioned before the first row or after the last returns null instead of
        // reading, so callers that walk past either end must check the result.
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }
        int positionId = getInt(getColumnIndex("DMPOZ_ID"));
        int documentId = getInt(getColumnIndex("DM_ID"));
        String batchId = getString(getColumnIndex("ID_PARTII"));
        String productId = getString(getColumnIndex("ID_TOWARU"));
        String symbol = getString(getColumnIndex("SYMBOL"));
        String productName = getString(getColumnIndex("NAZWA_TOWARU"));
        String barcode = getString(getColumnIndex("KOD_KRESKOWY"));
        String unitSymbol = getString(getColumnIndex("SYMBOL_JED"));
        String quantity = getString(getColumnIndex("ILOSC"));
        String vatRateText = getString(getColumnIndex("STAWKA_VAT"));
        String price = getString(getColumnIndex("CENA"));
        String discount = getString(getColumnIndex("UPUST"));
        // Each numeric text column, including the rate, price and discount, goes through the same
        // quantity parser, and a null column stays null instead of being parsed.
        BigDecimal qty = quantity != null ? DecimalUtils.parseQuantity(quantity) : null;
        BigDecimal vatRate = vatRateText != null ? DecimalUtils.parseQuantity(vatRateText) : null;
        BigDecimal priceValue = price != null ? DecimalUtils.parseQuantity(price) : null;
        return new WarehouseDocumentPosition(positionId, documentId, batchId, productId, symbol, productName, barcode, unitSymbol, qty, vatRate, priceValue, discount != null ? DecimalUtils.parseQuantity(discount) : null);
    }

}
