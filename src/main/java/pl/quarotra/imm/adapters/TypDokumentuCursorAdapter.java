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
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Lists document types from the local working database. It is Filterable, but every query it runs
 * returns the full list.
 */
public class TypDokumentuCursorAdapter extends BaseCursorAdapter implements Filterable {

    private Context mContext;
    private int layout;
    private DBRoboczaSQLOpenHelper2 db;
    private TypDokumentuFilter filter;

    // Klasa zawierająca wszystkie widoczne pola
    private static class TypDokumentuViewHolder {
        TextView SYMBOL_KWITU;
        TextView OPIS_KWITU;
        TextView OPIS_TYPU;
    }

    /**
     * Constructor.
     *
     * @param context The context
     * @param layout  layout wiersza listy
     * @param c       The cursor from which to get the data.
     */
    public TypDokumentuCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        this.mContext = context.getApplicationContext();
        this.layout = layout;
        this.db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    /**
     * @param context Context
     * @param layout  layout
     */
    public static TypDokumentuCursorAdapter getInstance(final Context context, int layout) {
        DBRoboczaSQLOpenHelper2 db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper c = db.TypDokumentuLista(null, null);

        return new TypDokumentuCursorAdapter(context, layout, c);
    }

    //  Zwraca obiekt danej pozycji odrazu z Cursora
    @Override
    public Object getItem(int position) {
        return ((DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper) super.getItem(position)).getObject();
    }

    //  Uzywany do odświeżenia listy po filtrowaniu
    public void Refresh(String find) {
        try {
            // The find argument is not passed to the query, so every call reloads the same full
            // list.
            Cursor c = db.TypDokumentuLista(null, null);
            this.changeCursor(c);
            notifyDataSetChanged();
        } catch (Exception e) {
            ExceptionHandler.HandleException(mContext, e);
        }
    }

    // Metoda tworzy nowy element ListView
    /**
     * Not called if there is no list to render
     * @param context Interface to application's global information
     * @param cursor The cursor from which to get the data.
     * @param parent The parent to which the new view is attached to
     * @return The newly created view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Załadowanie layoutu wiersza
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        TypDokumentuViewHolder viewHolder = new TypDokumentuViewHolder();
        viewHolder.SYMBOL_KWITU = (TextView) v.findViewById(R.id.tv_symbol_kwitu);
        viewHolder.OPIS_KWITU = (TextView) v.findViewById(R.id.tv_opis_kwitu);
        viewHolder.OPIS_TYPU = (TextView) v.findViewById(R.id.tv_opis_typu_dokumentu);
        v.setTag(viewHolder);
        return v;
    }

    /**
     * Bind an existing view to the data pointed to by cursor
     *
     * @param view    Existing view, returned earlier by newView
     * @param context Interface to application's global information
     * @param cursor  The cursor from which to get the data. The cursor is already
     *                moved to the correct position.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TypDokumentuViewHolder viewHolder = (TypDokumentuViewHolder) view.getTag();
        // Set do ListView wartości z Cursor
        if (viewHolder != null) {
            TypDokumentu towar = ((DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper) cursor).getObject();

            if (towar != null) {
                SetText(viewHolder.SYMBOL_KWITU, towar.SYMBOL_KWITU);
                SetText(viewHolder.OPIS_KWITU, towar.OPIS_KWITU);
                // OPERACJA and ODBIORCA_DOKUMENTU must not be null, as equals is called on them.
                // Example: OPERACJA "P", CZY_PRZESUNIECIE true, CZY_WYSTAWIAC_RECZNIE false and
                // ODBIORCA_DOKUMENTU "K" give "Przyjęcie - Przesunięcie - Odbiorca kontrahent".
                SetText(viewHolder.OPIS_TYPU, (towar.OPERACJA.equals("P") ? "Przyjęcie" : "W") +
                        (towar.CZY_PRZESUNIECIE ? " - Przesunięcie" : "") +
                        (towar.CZY_WYSTAWIAC_RECZNIE ? " - Wystaw. ręczne" : "") +
                        (towar.ODBIORCA_DOKUMENTU.equals("K") ? " - Odbiorca kontrahent" : " - Odbiorca magazyn")
                );
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so all filter calls on this adapter go through one Filter,
        // and a newer request supersedes a pending one.
        if (filter == null) {
            filter = new TypDokumentuFilter();
        }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            // The constraint is ignored, so any filter text yields the unfiltered list.
            Cursor cursor = db.TypDokumentuLista(null, null);

            return cursor;
        } catch (Exception ex) {
            UzytkiLog.LOGD("TypDokumentuAdapter błąd:", ex.getMessage());
            // Returning null makes performFiltering report zero rows and makes publishResults keep
            // the current cursor.
            return null;
        }
    }

    private class TypDokumentuFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint)
        {
            // Filter calls performFiltering on a worker thread, so the database query stays off
            // the UI thread.
            DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper cursor = (DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper) runQueryOnBackgroundThread(constraint);

            Filter.FilterResults filterResults = new Filter.FilterResults();
            if (cursor != null) {
                filterResults.count = cursor.getCount();
                filterResults.values = cursor;
            } else {
                filterResults.count = 0;
                filterResults.values = null;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, Filter.FilterResults results) {
            DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.TypDokumentuCursorWrapper) getCursor();

            // Skipped when the query failed or returned the cursor already shown. The event with
            // the row count is posted only when the cursor is actually replaced. changeCursor
            // closes the old one.
            if (results.values != null && results.values != oldCursor) {
                changeCursor((Cursor) results.values);
                EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count));
            }
        }
    }
}
