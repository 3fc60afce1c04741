/*
 * Holds a supplier name and symbol for the product with TOW_ID, keyed by TOW_SYM_DOST_ID; all
 * fields are final, so an instance never changes after construction.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;

import java.io.Serializable;

public class TowarSymbolDostawcy implements Serializable {
    public final int TOW_SYM_DOST_ID;
    public final int TOW_ID;
    public final String NAZWA_DOSTAWCY;
    public final String SYMBOL;

    public TowarSymbolDostawcy(int TOW_SYM_DOST_ID, int TOW_ID, String NAZWA_DOSTAWCY, String SYMBOL) {
        this.TOW_SYM_DOST_ID = TOW_SYM_DOST_ID;
        this.TOW_ID = TOW_ID;
        this.NAZWA_DOSTAWCY = NAZWA_DOSTAWCY;
        this.SYMBOL = SYMBOL;
    }

    /**
     * Reads the cursor's current row. The four named columns must be in the result, and the order
     * in this call matches the constructor's parameters.
     */
    public static TowarSymbolDostawcy GetObjectFromCursor(Cursor cursor){
        return new TowarSymbolDostawcy(
                cursor.getInt(cursor.getColumnIndex("TOW_SYM_DOST_ID"))
                ,cursor.getInt(cursor.getColumnIndex("TOW_ID"))
                ,cursor.getString(cursor.getColumnIndex("NAZWA_DOSTAWCY"))
                ,cursor.getString(cursor.getColumnIndex("SYMBOL"))
        );
    }

}
