/*
 * Turns the cursor's current row into a CustomerOrderPosition. Each column is looked up by name.
 * The two identifiers are read as longs, most columns as strings, two quantities as BigDecimal and
 * the final column as an int.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;

public final class ProductCursorReader extends RowCursor {

  public ProductCursorReader(Cursor cursor) {
    super(cursor);
  }

  @Override
  public final CustomerOrderPosition readRow() {
    // Returns null when the cursor sits outside the rows, before the first or after the last,
    // where reading a column would fail.
    if (isBeforeFirst() || isAfterLast()) {
      return null;
    }

    // Arguments follow the CustomerOrderPosition constructor order. BigDecimal.valueOf goes
    // through Double.toString, so a stored 2.5 becomes 2.5 and a stored 3 becomes 3.0.
    return new CustomerOrderPosition(
        getLong(getColumnIndex("ZOO_POZ_ID")),
        getLong(getColumnIndex("ZOO_ID")),
        getString(getColumnIndex("ALT_ZAM_ODB_POZ")),
        getString(getColumnIndex("ID_TOWARU")),
        getString(getColumnIndex("SYMBOL")),
        getString(getColumnIndex("KOD_KRESKOWY")),
        getString(getColumnIndex("ILOSC")),
        getString(getColumnIndex("CENA")),
        getString(getColumnIndex("UPUST")),
        getString(getColumnIndex("SYMBOL_JED")),
        getString(getColumnIndex("ILOSC_ZREAL")),
        getString(getColumnIndex("DATA_PLANOWANA")),
        getString(getColumnIndex("SYMBOL_TOWARU")),
        getString(getColumnIndex("NAZWA_TOWARU")),
        getString(getColumnIndex("STAWKA_VAT")),
        getString(getColumnIndex("TERMIN_ODBIORU")),
        getString(getColumnIndex("ID_GRUPY_CEN")),
        getString(getColumnIndex("CENA_PO_UPUSCIE")),
        BigDecimal.valueOf(getDouble(getColumnIndex("ILOSC_ZAM"))),
        BigDecimal.valueOf(getDouble(getColumnIndex("ILOSC_ZLICZONA"))),
        getInt(getColumnIndex("ZWER"))
    );
  }
}
