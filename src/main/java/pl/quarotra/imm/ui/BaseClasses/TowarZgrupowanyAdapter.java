/*
 * Cursor adapter for the list of grouped product variants. After the default column binding, it
 * reads the current row as a TowaryZgrupowaneCursorWrapper and shows a lock icon at the right of
 * the name when the variant is blocked. For other rows it clears the icon, because list rows are
 * reused and could still carry the icon from an earlier row.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;

class TowarZgrupowanyAdapter extends SimpleCursorAdapter {
    TowarZgrupowanyAdapter(PozycjaEdycjaBaseActivity activity, Context context,
                           int layout,
                           Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.activity = activity;
    }

    final PozycjaEdycjaBaseActivity activity;

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        TextView nazwa = view.findViewById(R.id.tv_towar_zgrupowany_nazwa_towaru);

        boolean blokada = false;
        if (nazwa != null) {
            // The cursor given to the adapter must be a TowaryZgrupowaneCursorWrapper, or this
            // cast throws ClassCastException.
            DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper tg = (DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper) cursor;
            blokada = tg.getObject().CZY_BLOKADA;
        }

        if (nazwa != null && blokada) {
            // The icon goes in the end (right) drawable slot of the name view.
            nazwa.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.ic_blokada,
                    0);
        } else {
            nazwa.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


    }
}
