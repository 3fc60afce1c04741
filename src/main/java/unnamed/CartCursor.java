/*
 * Turns the current row of a cart query into a TransferDocument, reading each column by name so
 * the column order of the query does not matter. readCart returns null when the cursor sits before
 * the first row or after the last, and it never moves the cursor itself. The modification
 * timestamp column is parsed with the pattern yyyy-MM-dd HH:mm:ss.
 */
package unnamed;

import android.database.Cursor;

import java.util.Date;

public final class CartCursor extends RowCursor {
  public CartCursor(Cursor paramCursor) {
    super(paramCursor);
  }
  
  @Override
  public final TransferDocument readCart() {
    if (isBeforeFirst() || isAfterLast())
      return null; 
    int cartId = getInt(getColumnIndex("KOSZ_ID"));
    String altDocument = getString(getColumnIndex("ALT_DOK_MAG"));
    String typeId = getString(getColumnIndex("KOSZ_TYP_ID"));
    String typeName = getString(getColumnIndex("KOSZ_TYP_NAZWA"));
    String typeDescription = getString(getColumnIndex("KOSZ_TYP_OPIS"));
    Date modifiedAt = DataUtils.parseDate(getString(getColumnIndex("KOSZ_DTU")), "yyyy-MM-dd HH:mm:ss");
    int userId = getInt(getColumnIndex("UZYTK_ID"));
    String userName = getString(getColumnIndex("UZYTK_NAZWA"));
    String documentNumber = getString(getColumnIndex("NR_DOKUMENTU"));
    int sentFlag = getInt(getColumnIndex("CZY_WYSLANO_DO_IHURT"));
    int sendAttempts = getInt(getColumnIndex("PROB_WYSLANIA"));
    String sendError = getString(getColumnIndex("BLAD_WYSYLANIA"));
    String notes = getString(getColumnIndex("KOSZ_UWAGI"));
    String barcode = getString(getColumnIndex("KOD_KRESKOWY"));
    String contractorId = getString(getColumnIndex("ID_KONTRAHENTA"));
    String generateBarcode = getString(getColumnIndex("GENERUJ_KOD_KRESKOWY"));
    // Arguments are positional and must follow the TransferDocument constructor order; the
    // item-count column is read inline as the last one.
    return new TransferDocument(cartId, altDocument, typeId, typeName, typeDescription, modifiedAt, userId, userName, documentNumber, sentFlag, sendAttempts, sendError, notes, barcode, contractorId, generateBarcode, getInt(getColumnIndex("LICZBA_POZYCJI")));
  }
}
