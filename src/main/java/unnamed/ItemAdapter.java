/*
 * Binds the cursor rows of one inventory sheet's positions to list rows. getItem and bindView both
 * turn the current row into an InventoryLine through InventoryLineCursor.toRecord, so the cursor
 * given to the constructor must be of that type. Row numbers are the cursor position plus one, so
 * they count from 1.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;

/**
 * Rows of one inventory sheet: number, name, barcode with the serial number, and the counted
 * quantity with the damaged one after "+".
 */
public final class ItemAdapter extends CursorAdapter {
    public ItemAdapter(ActivityArkuszeSpisoweInwentaryzacjiPozycje activity, InventoryLineCursor cursor) {
        super(activity, cursor, 0);
    }

    @Override
    public final Object getItem(int position) {
        // CursorAdapter.getItem moves the cursor to the position and returns it, so the record
        // read here is the row at that position.
        return ((InventoryLineCursor) super.getItem(position)).toRecord();
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.listview_arkusz_spisowy_poz_row, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        InventoryLine line = ((InventoryLineCursor) cursor).toRecord();
        // toRecord returns null when the cursor is off a row, and then the view is left as it is.
        if (line == null) {
            return;
        }
        // Goods with fractional quantities use three decimals and all others use none. Both the
        // counted and the damaged quantity use the same pattern.
        String pattern = line.fractional ? "%.3f" : "%.0f";
        String quantity = DateFormatter.format(pattern, line.quantity) + " " + DateFormatter.orEmpty(line.SYMBOL_JED);
        // The damaged quantity is appended after " + " only when it is not null. The unit symbol
        // appears only after the counted quantity.
        if (line.damagedQuantity != null) {
            quantity += " + " + DateFormatter.format(pattern, line.damagedQuantity);
        }
        ((TextView) view.findViewById(R.id.tv_arkusz_spis_poz_lp)).setText(String.valueOf(cursor.getPosition() + 1));
        ((TextView) view.findViewById(R.id.lbASPNazwaTowaru)).setText(line.name);
        ((TextView) view.findViewById(R.id.lbASPKodKreskowy)).setText(DateFormatter.orEmpty(line.barcode)
                + (TextUtils.isEmpty(line.serialNumber) ? "" : "(" + line.serialNumber + ")"));
        ((TextView) view.findViewById(R.id.lbASPIlosc)).setText(quantity);
    }
}
