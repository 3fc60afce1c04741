/*
 * Shows the additional-info rows of one document position, given by DMPOZ_ID, from a cursor that
 * the working local database returns as a DokMagPozInfCursorWrapper. getInstance runs the first
 * query and passes the cursor to the constructor. Refresh, runQueryOnBackgroundThread and the
 * inner filter re-run the same query for the stored DMPOZ_ID and swap it in with changeCursor.
 * After a filter pass that yields a new cursor, a FiltrowanieEvent carrying the row count is
 * posted on the default EventBus. Cursors given to the adapter must be of the wrapper type,
 * because getItem and the filter cast to it.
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
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DokMagPozInfCursorAdapter extends BaseCursorAdapter implements Filterable {
    private DBRoboczaSQLOpenHelper2 db;
    private Context mContext;
    private int layout; // layout widoku
    private DokMagPozInfFilter filter;
    /**
     * Key of the position whose info rows are listed; every re-query uses it, so one adapter stays
     * bound to one position.
     */
    private long DMPOZ_ID;

    private static class DokMagPozInfViewHolder
    {
        TextView DMPOZ_ID;
        TextView DMPOZINF_ID;
        TextView DMPOZINF_TYP;
        TextView DMPOZINF_NAZWA;
        TextView DMPOZINF_DANE_EX;
        TextView DMPOZINF_WARTOSC;
        TextView DMPOZINF_DTU;
        TextView DMPOZINF_WYMAGANY;
    }


    public static DokMagPozInfCursorAdapter getInstance(Context context, int layout, long DMPOZ_ID)
    {
        DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper cursor = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().DokMagPozInfLista(DMPOZ_ID, null, null);
        return new DokMagPozInfCursorAdapter(context, layout, cursor, DMPOZ_ID);

    }

    // konstruktor
    public DokMagPozInfCursorAdapter(Context context, int layout, Cursor c, long DMPOZ_ID) {
        super(context, c, 0);
        this.mContext = context.getApplicationContext();
        this.layout = layout;
        this.DMPOZ_ID = DMPOZ_ID;
        db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

     @Override
    public Object getItem(int position) {
        // The base adapter moves the cursor to position and returns it, and the cast reads that
        // row as the wrapper's model object; a plain Cursor here throws ClassCastException.
        return ((DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper) super.getItem(position)).getObject();
    }

    public void Refresh(String filtr)
    {
        try
        {
            // changeCursor closes the previous cursor before installing the new one; if the query
            // throws, the error goes to ExceptionHandler and the old cursor stays shown.
            changeCursor(db.DokMagPozInfLista(DMPOZ_ID, null, null));
            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(mContext, e);
        }
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layout, viewGroup, false);

        DokMagPozInfViewHolder holder = new DokMagPozInfViewHolder();

        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DokMagPozInfViewHolder viewHolder = (DokMagPozInfViewHolder) view.getTag();
        if(viewHolder ==null)
            return;

        ((DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper)cursor).getObject();
    }


    public Filter getFilter() {
        if (filter == null){
            filter = new DokMagPozInfFilter();
        }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            return db.DokMagPozInfLista(DMPOZ_ID, null, null);
        } catch(Exception e) {
            // On failure the message is logged and null is returned; performFiltering turns null
            // into a zero-count result, and publishResults then keeps the current cursor.
            UzytkiLog.LOGD("DokMagPozInfAdapter błąd:", e.getMessage());
        }

        return null;
    }


    private class DokMagPozInfFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper newCursor = (DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper) runQueryOnBackgroundThread(constraint);
            FilterResults filterResults = new FilterResults();
            if (newCursor != null) {
                filterResults.count = newCursor.getCount();
                filterResults.values = newCursor;
            }else{
                filterResults.count = 0;
                filterResults.values = null;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper) getCursor();

            // A null result, or the very cursor already shown, causes no swap and no event, so a
            // failed query never empties the list.
            if (results.values != null && results.values != oldCursor) {
                changeCursor((Cursor) results.values);
                EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count));
            }
        }
    }

}
