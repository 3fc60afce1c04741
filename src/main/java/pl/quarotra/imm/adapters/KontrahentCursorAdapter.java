/*
 * Lists contractors from the local working database and lets the list be narrowed by a name
 * search. Refresh re-queries synchronously with a search text. getFilter hands out one lazily
 * created KontrahentFilter: its performFiltering runs on the Filter worker thread and calls
 * runQueryOnBackgroundThread, which runs the same KontrahentLista query with the constraint.
 * publishResults then runs on the UI thread, swaps the cursor and posts a FiltrowanieEvent with
 * the row count on the default EventBus. Cursors handed to this adapter must be
 * KontrahentCursorWrapper instances, because getItem, bindView and publishResults cast to it.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class KontrahentCursorAdapter extends BaseCursorAdapter implements Filterable {
    private final Context context;
    private final int layout;
    private final DBRoboczaSQLOpenHelper2 bazaRobocza;
    private KontrahentFilter filter;


    public KontrahentCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        // Only the application context is kept, so no activity is held; it is used for error
        // reporting in Refresh.
        this.context = context.getApplicationContext();
        this.layout = layout;
        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

    }

    /**
     * Factory whose first list has all three query arguments null, that is, no name search.
     */
    public static KontrahentCursorAdapter getInstance(Context context, int layout) {
        DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper kontrahentCursorWrapper = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KontrahentLista(null, null,null);
        return new KontrahentCursorAdapter(context, layout, kontrahentCursorWrapper);
    }


    @Override
    public Object getItem(int position) {
        // The cursor returned by super is positioned on the requested row; getObject turns it into
        // a Kontrahent.
        DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper cursor = (DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper) super.getItem(position);
        return cursor.getObject();
    }

    public void Refresh(String szukajNazwa) {
        try {
            // The search text goes in as the third KontrahentLista argument, the same one the
            // filter uses. A failed query leaves the current cursor in place and reports through
            // ExceptionHandler.
            changeCursor(bazaRobocza.KontrahentLista(null, null, szukajNazwa));
            notifyDataSetChanged();
        } catch (Exception exception) {
            ExceptionHandler.HandleException(context, exception);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching; the ListView adds the row itself.
        View view = inflater.inflate(layout, parent, false);
        // Widget lookups are done once per inflated row and cached in the tag.
        KontrahentViewHolder holder = new KontrahentViewHolder();
        holder.SYMBOL = (TextView) view.findViewById(R.id.tv_kth_symbol);
        holder.NAZWA_PELNA = (TextView) view.findViewById(R.id.tv_kth_nazwa_pelna);
        holder.NIP = (TextView) view.findViewById(R.id.tv_kth_nip);
        holder.CZY_DOSTAWCA = (TextView) view.findViewById(R.id.tv_kth_czy_dostawca);
        holder.CZY_ODBIORCA = (TextView) view.findViewById(R.id.tv_kth_czy_odbiorca);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        KontrahentViewHolder holder = (KontrahentViewHolder) view.getTag();
        // Rows without a holder are skipped.
        if (holder == null) return;
        DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper kadrCursorWrapper = (DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper) cursor;

        Kontrahent rekord = kadrCursorWrapper.getObject();
        // With no record, the row keeps whatever a recycled view showed before.
        if (rekord == null)
            return;


        SetText(holder.SYMBOL, rekord.SYMBOL);
        SetText(holder.NAZWA_PELNA, rekord.NAZWA_PELNA);
        SetText(holder.NIP, rekord.NIP);

        // Both branches are needed because rows are recycled: a label made GONE for one contractor
        // must be shown again for the next. These two labels are used without a null check, so the
        // layout must contain both ids.
        if (rekord.CZY_DOSTAWCA)
            holder.CZY_DOSTAWCA.setVisibility(View.VISIBLE);
        else
            holder.CZY_DOSTAWCA.setVisibility(View.GONE);

        if (rekord.CZY_ODBIORCA)
            holder.CZY_ODBIORCA.setVisibility(View.VISIBLE);
        else
            holder.CZY_ODBIORCA.setVisibility(View.GONE);

    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every filter call goes through the same Filter
        // and its request queue.
        if (filter == null) {
            filter = new KontrahentFilter();
        }
        return filter;
    }


    private class KontrahentFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter worker thread. A query error is logged by
            // runQueryOnBackgroundThread, which returns null; that case produces a count of 0 and
            // null values.
            DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper ret = (DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper) runQueryOnBackgroundThread(constraint.toString());
            FilterResults filterResults = new FilterResults();

            if (ret != null) {
                filterResults.count = ret.getCount();
                filterResults.values = ret;
            } else {
                filterResults.count = 0;
                filterResults.values = null;
            }

            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // konwersja do konktretnej klasy cursora
            DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.KontrahentCursorWrapper) getCursor();

            // A null result (failed query) or the cursor already shown leaves the list unchanged.
            // Otherwise changeCursor closes the old cursor and refreshes the list, and only then
            // is the filter event posted with the new row count.
            if (results.values != null && results.values != oldCursor) {
                changeCursor((Cursor) results.values);
                EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count));
            }
        }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            return bazaRobocza.KontrahentLista(null, null, constraint.toString());
        } catch (Exception exception) {
            UzytkiLog.LOGD("DokMagPozAdapter błąd:", exception.getMessage());
        }
        return null;
    }

    /**
     * Caches the row's widgets between binds of a recycled view.
     */
    private static class KontrahentViewHolder {
        TextView SYMBOL;
        TextView NAZWA_PELNA;
        TextView NIP;
        TextView CZY_DOSTAWCA;
        TextView CZY_ODBIORCA;

    }
}
