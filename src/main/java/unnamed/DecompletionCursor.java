/*
 * Turns the current row of a database cursor into a DecompletionRow by reading named columns. Each
 * value goes into a specific field and also into a generic field that the row type carries.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

public final class DecompletionCursor extends RowCursor
{
    public DecompletionCursor(final Cursor cursor) {
        super(cursor);
    }
    
    @Override
    public final DecompletionRow toDecompletion() {
        // Returns null when the cursor is not on a row, so callers must move it to a valid
        // position before calling.
        if (this.isBeforeFirst() || this.isAfterLast()) {
            return null;
        }
        final int id = this.getInt(this.getColumnIndex("DEKOMPLETACJA_ID"));
        // DEKOMPLETACJA_DTU is parsed by DateFormatter with the yyyy-MM-dd pattern.
        final Date date = DateFormatter.parseDate(this.getString(this.getColumnIndex("DEKOMPLETACJA_DTU")), "yyyy-MM-dd");
        final String altDokMag = this.getString(this.getColumnIndex("ALT_DOK_MAG"));
        final String docNumber = this.getString(this.getColumnIndex("NR_DOKUMENTU"));
        final String magazineId = this.getString(this.getColumnIndex("ID_MAGAZYNU"));
        final String itemId = this.getString(this.getColumnIndex("ID_TOWARU"));
        final String itemName = this.getString(this.getColumnIndex("NAZWA_TOWARU"));
        final String symbol = this.getString(this.getColumnIndex("SYMBOL"));
        final String barcode = this.getString(this.getColumnIndex("KOD_KRESKOWY"));
        this.getString(this.getColumnIndex("SYMBOL_JED"));
        // ILOSC is stored as text and turned into a BigDecimal by DecimalUtils.parseQuantity.
        final BigDecimal quantity = DecimalUtils.parseQuantity(this.getString(this.getColumnIndex("ILOSC")));
        this.getInt(this.getColumnIndex("ID_UZYTKOWNIKA"));
        final int sendAttempts = this.getInt(this.getColumnIndex("PROB_WYSLANIA"));
        // Only the stored integer 1 counts as sent; 0, 2 or any other value gives false.
        final boolean sentToIhurt = this.getInt(this.getColumnIndex("CZY_WYSLANO_DO_IHURT")) == 1;
        final String sendError = this.getString(this.getColumnIndex("BLAD_WYSYLANIA"));
        final DecompletionRow decompletionRow = new DecompletionRow();
        decompletionRow.id = id;
        decompletionRow.date = date;
        decompletionRow.altDokMag = altDokMag;
        decompletionRow.docNumber = docNumber;
        decompletionRow.magazineId = magazineId;
        decompletionRow.itemId = itemId;
        decompletionRow.itemName = itemName;
        decompletionRow.symbol = symbol;
        decompletionRow.barcode = barcode;
        decompletionRow.quantity = quantity;
        decompletionRow.sendAttempts = sendAttempts;
        // sent and sentToIhurt both take the same flag value.
        decompletionRow.sent = decompletionRow.sentToIhurt = sentToIhurt;
        decompletionRow.sendError = sendError;
        // These lines copy the same values into the generic fields as well. For example,
        // NR_DOKUMENTU ends up in both docNumber and code, PROB_WYSLANIA in both sendAttempts and
        // count, and the sent flag in completed.
        decompletionRow.code = docNumber;
        decompletionRow.name = magazineId;
        decompletionRow.unit = itemName;
        decompletionRow.location = symbol;
        decompletionRow.completed = sentToIhurt;
        decompletionRow.count = sendAttempts;
        decompletionRow.note = sendError;
        return decompletionRow;
    }
}
