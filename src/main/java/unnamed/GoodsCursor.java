/*
 * Maps the cursor's current row to a ProductRecord, reading each column by name. Text flags count
 * as true only when they equal "1". The fractional-quantity flag is the exception: it is also true
 * when null. Money and quantity columns are parsed through DecimalUtils. The purchase quantity is
 * parsed locally, yielding null on missing or bad input.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class GoodsCursor extends RowCursor
{
    public GoodsCursor(Cursor cursor)
    {
        super(cursor);
    }

    @Override
    public ProductRecord toProduct()
    {
        // Returns null rather than reading when the cursor is not on a row, so callers must
        // position it first.
        if (isBeforeFirst() || isAfterLast()) return null;
        // The block column may be absent. Its index is then -1 and countStr is null, and
        // Integer.parseInt(null) throws NumberFormatException, giving 0. So "2" means blocked,
        // while "0", "abc" or a missing column mean not blocked.
        final int columnIndex = getColumnIndex("CZY_BLOKADA");
        final var countStr = columnIndex >= 0 ? getString(columnIndex) : null;
        int count;
        try
        {
            count = Integer.parseInt(countStr);
        } catch (NumberFormatException e)
        {
            count = 0;
        }
        final boolean blocked = count > 0;
        final int id = this.getInt(this.getColumnIndex("TOW_ID"));
        final String code = this.getString(this.getColumnIndex("ID_TOWARU"));
        final String symbol = this.getString(this.getColumnIndex("SYMBOL"));
        final String unit = this.getString(this.getColumnIndex("SYMBOL_JED"));
        final String name = this.getString(this.getColumnIndex("NAZWA_TOWARU"));
        // Each flag like this one is false for SQL null and for any text other than exactly "1",
        // such as "0" or "true".
        final Boolean grouped = !this.isNull(this.getColumnIndex("CZY_TOW_GRUPOWY")) && (this.getString(this.getColumnIndex("CZY_TOW_GRUPOWY"))).equals("1");
        final String CODE = this.getString(this.getColumnIndex("KOD_KRESKOWY"));
        final int numberOfBarcodes = this.getInt(this.getColumnIndex("TOWAR_LICZBA_KODOW"));
        final Boolean onlyforSale = !this.isNull(this.getColumnIndex("CZY_KOMPLET")) && (this.getString(this.getColumnIndex("CZY_KOMPLET"))).equals("1");
        final var isGroup = !this.isNull(this.getColumnIndex("CZY_PRASA")) && (this.getString(this.getColumnIndex("CZY_PRASA"))).equals("1");
        final var extraData = this.getString(this.getColumnIndex("GRAMATURA"));
        final var burningRateStr = this.getString(this.getColumnIndex("DOP_ZAM_AUTOM_ZMNIEJSZ"));
        final var burningRate = DecimalUtils.parseNullableMoney(burningRateStr);
        final var orderRateStr = this.getString(this.getColumnIndex("DOP_ZAM_AUTOM_ZWIEKSZ"));
        final var orderRate = DecimalUtils.parseNullableMoney(orderRateStr);
        final var purchaseQuantityStr = this.getString(this.getColumnIndex("ILOSC_JEDN_ZAKUPU"));
        BigDecimal purchaseQuantity;
        // The purchase quantity is null for SQL null, for the text "null" in any case, and for
        // unparseable text. Zero becomes 0 with scale 0, so "0.000" gives 0. Other values lose
        // trailing zeros: "2.500" gives 2.5 and "100" gives 1E+2.
        if (purchaseQuantityStr != null)
        {
            try
            {
                if (purchaseQuantityStr.equalsIgnoreCase("null"))
                {
                    purchaseQuantity = null;
                } else
                {
                    BigDecimal BD = new BigDecimal(purchaseQuantityStr);
                    if (BD.signum() == 0)
                    {
                        var zero = BigInteger.ZERO;
                        purchaseQuantity = new BigDecimal(zero, 0);
                    } else
                    {
                        purchaseQuantity = BD.stripTrailingZeros();
                    }
                }
            } catch (NumberFormatException e)
            {
                purchaseQuantity = null;
            }
        } else
        {
            purchaseQuantity = null;
        }
        final var sellingPriceStr = this.getString(this.getColumnIndex("CENA_SPRZEDAZY_BRUTTO"));
        final var sellingPrice = DecimalUtils.parseNullableMoney(sellingPriceStr);
        final var stockStr = this.getString(this.getColumnIndex("STAN_MAGAZYNU"));
        final var stock = DecimalUtils.parseQuantityOrDefault(stockStr, null);
        // Unlike the other flags, a null here defaults to true, so fractional quantities are
        // allowed unless the column holds something other than "1".
        boolean isPartialQuantity = this.isNull(this.getColumnIndex("CZY_ILOSC_ULAMKOWA")) || (this.getString(this.getColumnIndex("CZY_ILOSC_ULAMKOWA"))).equals("1");
        var isForReturn = !this.isNull(this.getColumnIndex("CZY_OPAK_ZWROT")) && (this.getString(this.getColumnIndex("CZY_OPAK_ZWROT"))).equals("1");
        var returnableID = this.getString(this.getColumnIndex("OPAK_ZWROT_ID_TOWARU"));
        var quantityOfTransport = DecimalUtils.parseQuantityOrDefault(getString(getColumnIndex("ILOSC_OPAK_TRANSP")), null);


        // Arguments are positional and must follow ProductRecord's parameter order; blocked sits
        // between returnableID and quantityOfTransport.
        return new ProductRecord(
                id,
                code,
                symbol,
                unit,
                name,
                grouped,
                CODE,
                onlyforSale,
                isGroup,
                extraData,
                purchaseQuantity,
                sellingPrice,
                isPartialQuantity,
                isForReturn,
                returnableID,
                blocked, quantityOfTransport
        );
    }
}
