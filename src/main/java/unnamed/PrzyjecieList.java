/*
 * Reads the cursor's current row through the model's GetObjectFromCursor and converts it with
 * PrzyjecieZProdukcji.of. It returns null when the cursor is not on a row.
 */
package unnamed;

import android.database.Cursor;

/** Rows of PRZYJECIA_Z_PRODUKCJI read as PrzyjecieZProdukcji. */
public final class PrzyjecieList extends RowCursor {
    public PrzyjecieList(Cursor cursor) {
        super(cursor);
    }

    public PrzyjecieZProdukcji readPrzyjecie() {
        return isBeforeFirst() || isAfterLast() ? null
                : PrzyjecieZProdukcji.of(pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji.GetObjectFromCursor(this));
    }

    @Override
    public PrzyjecieZProdukcji readItem() {
        return readPrzyjecie();
    }
}
