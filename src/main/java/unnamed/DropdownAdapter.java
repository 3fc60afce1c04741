/*
 * Backs an autocomplete list. newView inflates a row and caches its five views in a RowViewHolder
 * tag, and bindView fills them from the RowCursor's current BasketItem. runQueryOnBackgroundThread
 * turns typed text into a contractor search against the application database, and getItem returns
 * the row's BasketItem rather than the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

/**
 * Autocomplete adapter over RowCursor. Rows show a name, date, time and two flags, and typed
 * text runs a contractor search.
 */
public final class DropdownAdapter extends CursorAdapter implements Filterable {

    /**
     * Passed as the CursorAdapter flags; zero turns on neither auto-requery nor a content
     * observer.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;

    public final Context appContext;
    public final DocumentRepository repository;
    public final int layoutId;

    public OrderFilter filter;

    public DropdownAdapter(Context context, RowCursor cursor) {
        super(context, cursor, DEFAULT_VIEW_TYPE);

        // The application context is kept, so the adapter holds no reference to the context it was
        // given.
        appContext = context.getApplicationContext();
        layoutId = R.layout.autocomplete_ark_spiss_inw_dokumenty;
        repository = AplikacjaIMag.instance.database;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The tag is set in newView; a row without one, or a cursor with no current item, is left
        // unchanged.
        RowViewHolder holder = (RowViewHolder) view.getTag();
        if (holder != null) {
            final BasketItem data = ((RowCursor) cursor).getCurrent();
            if (data != null) {
                holder.nameView.setText(DataUtils.nullToEmpty(data.name));
                holder.dateView.setText(DataUtils.nullToEmpty(data.date));
                holder.timeView.setText(DataUtils.nullToEmpty(data.time));
                // The flags switch between VISIBLE and GONE, so a hidden flag takes no space in
                // the row.
                holder.wholesaleView.setVisibility(data.wholesale ? View.VISIBLE : View.GONE);
                holder.retailView.setVisibility(data.retail ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created on the first request and reused afterwards, so repeated calls return the
            // same filter instance.
            filter = new OrderFilter(this, (byte) 1);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {

        // CursorAdapter.getItem moves the cursor to position and returns it; this unwraps the
        // BasketItem at that position instead.
        return ((RowCursor) super.getItem(position)).getCurrent();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View row = inflater.inflate(layoutId, parent, false);
        RowViewHolder holder = new RowViewHolder();
        holder.nameView = (TextView) row.findViewById(R.id.autocomplete_ark_spiss_inw_dokumenty_row_parent);
        holder.dateView = (TextView) row.findViewById(R.id.autocomplete_ark_spiss_inw_dokumenty_row_data);
        holder.timeView = (TextView) row.findViewById(R.id.autocomplete_ark_spiss_inw_dokumenty_row_czas);
        holder.wholesaleView = (TextView) row.findViewById(R.id.autocomplete_ark_spiss_inw_dokumenty_row_check_hurt);
        holder.retailView = (TextView) row.findViewById(R.id.autocomplete_ark_spiss_inw_dokumenty_row_check_detal);
        row.setTag(holder);

        return row;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            // Any failure is logged and yields a null cursor. This includes a null constraint,
            // whose toString throws.
            return repository.findContractors(null, null, constraint.toString());
        } catch (Exception e) {
            Log.e("DokMagPozAdapter błąd:", String.valueOf(e.getMessage()));
        }
        return null;
    }
}
