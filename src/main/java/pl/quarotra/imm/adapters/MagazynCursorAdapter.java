/*
 * Shows warehouse rows from the working database in a list, each row read through
 * MagazynCursorWrapper as a Magazyn object. The cursor always comes from db.MagazynLista(null,
 * null), whether it is loaded in getInstance, Refresh or runQueryOnBackgroundThread, so every load
 * asks for the same unrestricted list. newView builds a row once and stores a view holder in its
 * tag, and bindView reuses that holder to fill the text. Filtering goes through MagazynFilter: it
 * queries on the filter's worker thread, swaps the cursor on the UI thread, then posts the new row
 * count on the EventBus.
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
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2.MagazynCursorWrapper;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class MagazynCursorAdapter extends BaseCursorAdapter implements Filterable {

    /**
     * Row layout resource, inflated for every new row in newView.
     */
    private int layout;
    /**
     * Application context, kept so the adapter does not hold an Activity; it is used only for
     * error reporting in Refresh.
     */
    private Context mContext;
    private MagazynFilter filter;
    /**
     * Working-database helper taken from the application singleton; all three reload paths query
     * it.
     */
    private DBRoboczaSQLOpenHelper2 db;

    public MagazynCursorAdapter(Context context, int layout, Cursor cursor) {
        super(context, cursor, 0);
        this.mContext = context.getApplicationContext();
        this.layout = layout;
        this.db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    /**
     * Builds an adapter over the full warehouse list; the database is queried right away, on the
     * calling thread.
     */
    public static MagazynCursorAdapter getInstance(Context context, int layout) {
        DBRoboczaSQLOpenHelper2 db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        MagazynCursorWrapper lista = db.MagazynLista(null, null);
        return new MagazynCursorAdapter(context, layout, lista);
    }

    @Override
    public Object getItem(int position) {
        // The row object from the base class must be a MagazynCursorWrapper, otherwise the cast
        // throws; the caller receives the Magazyn that row maps to.
        return ((MagazynCursorWrapper) super.getItem(position)).getObject();
    }

    /**
     * Replaces the current cursor with a fresh full list and redraws. Any exception goes to
     * ExceptionHandler instead of propagating, and the old cursor stays in place.
     */
    public void Refresh(String filterString) {
        try {
            MagazynCursorWrapper cursor = db.MagazynLista(null, null);
            changeCursor(cursor);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(mContext, ex);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MagazynViewHolder holder;
        View retView = LayoutInflater.from(context).inflate(layout, parent, false);
        holder = new MagazynViewHolder();
        holder.ID_MAGAZYNU = retView.findViewById(R.id.tv_id_magazynu);
        holder.NAZWA_MAGAZYNU = retView.findViewById(R.id.tv_nazwa_magazynu);
        holder.OPIS_MAGAZYNU = retView.findViewById(R.id.tv_opis_magazynu);
        holder.CZY_ZEWNETRZNY = retView.findViewById(R.id.tv_czy_zewnetrzny);
        holder.CZY_ZABLOKOWANY = retView.findViewById(R.id.tv_czy_zablokowany);
        holder.CZY_ZAMKNIETY = retView.findViewById(R.id.tv_czy_zamkniety);
        retView.setTag(holder);
        return retView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A view without a holder tag is left untouched, and so is a row that maps to a null
        // object.
        MagazynViewHolder holder = (MagazynViewHolder) view.getTag();
        if (holder != null) {
            Magazyn cur = ((MagazynCursorWrapper) cursor).getObject();
            if (cur != null) {
                SetText(holder.ID_MAGAZYNU, cur.ID_MAGAZYNU);
                SetText(holder.NAZWA_MAGAZYNU, cur.NAZWA_MAGAZYNU);
                SetText(holder.OPIS_MAGAZYNU, cur.OPIS_MAGAZYNU);
                // Each boolean flag becomes a short label, or an empty string when false, so a
                // reused row never keeps a label from an earlier item.
                SetText(holder.CZY_ZEWNETRZNY, cur.CZY_ZEWNETRZNY ? "Zewn." : "");
                SetText(holder.CZY_ZABLOKOWANY, cur.CZY_ZABLOKOWANY ? "Zablok." : "");
                SetText(holder.CZY_ZAMKNIETY, cur.CZY_ZAMKNIETY ? "Zamk." : "");
            }
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily and then reused, so repeated calls return the same
        // instance.
        if (filter == null)
            filter = new MagazynFilter();
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            // On failure the message is logged and null is returned, which performFiltering turns
            // into a count of zero.
            return db.MagazynLista(null, null);
        } catch (Exception ex) {
            UzytkiLog.LOGD("MagazynAdapter błąd:", ex.getMessage());
        }
        return null;
    }

    private class MagazynFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread; a null cursor yields count 0 and null values.
            MagazynCursorWrapper cursor = (MagazynCursorWrapper)
                    runQueryOnBackgroundThread(constraint);
            FilterResults res = new FilterResults();

            if (cursor != null) {
                res.count = cursor.getCount();
                res.values = cursor;
            } else {
                res.count = 0;
                res.values = null;
            }
            return res;

        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            MagazynCursorWrapper oldcursor = (MagazynCursorWrapper) getCursor();
            // The cursor is swapped only for a non-null result that differs from the current one,
            // so a failed query keeps the old data and posts no event.
            if ((results.values != null)
                    && (results.values != oldcursor)) {
                changeCursor((Cursor) results.values);
                EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count));
            }
        }
    }

    /**
     * Caches the row's TextViews so that bindView avoids calling findViewById on every bind.
     */
    private static class MagazynViewHolder {
        TextView ID_MAGAZYNU;
        TextView NAZWA_MAGAZYNU;
        TextView OPIS_MAGAZYNU;
        TextView MAG_ID;

        TextView CZY_ZAMKNIETY;
        TextView CZY_ZEWNETRZNY;
        TextView CZY_ZABLOKOWANY;
    }

}
