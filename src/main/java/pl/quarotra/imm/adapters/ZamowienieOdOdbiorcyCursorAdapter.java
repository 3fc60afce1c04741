package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcy;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Adapter zamówień od odbiorców.
 */
public class ZamowienieOdOdbiorcyCursorAdapter extends BaseCursorAdapter implements Filterable
{
    private Context context;
    private int layout;
    private DBRoboczaSQLOpenHelper2 db;
    private ZamowienieOdOdbiorcyFilter filter;
    /**
     * Set only by Refresh and null until its first call. runQueryOnBackgroundThread passes it to
     * every filter query.
     */
    private String rodzaj;
    /**
     * Last search text given to Refresh.
     */
    private String mFind;

    // Klasa zawierająca wszystkie widoczne pola
    private static class ZamowienieOdOdbiorcyViewHolder
    {
        TextView NUMER;
        TextView DATA_WYSTAWIENIA;
        TextView DATA_PLANOWANA;
        TextView KTH_NAZWA;
        TextView MAGAZYN;
    }

// -----------------------------------------------------
// OBOWIĄZKOWE METODY - INTERFEJS MIĘDZY DMODEL DANYCH A WIDOKIEM (VIEW)

    /**
     * Constructor.
     * @param context         The context
     * @param layout        layout wiersza listy
     * @param c               The cursor from which to get the data.
     */
    public ZamowienieOdOdbiorcyCursorAdapter(Context context, int layout, Cursor c)
    {
        super(context, c, 0);
        // Only the application context is kept. It is used to report errors from Refresh.
        this.context = context.getApplicationContext();
        this.layout = layout;
        this.db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    //  Zwraca obiekt danej pozycji odrazu z Cursora
    @Override
    public Object getItem(int position) {
        return ((DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyCursorWrapper) super.getItem(position)).getObject();
    }

    //  Uzywany do odświeżenia listy po filtrowaniu
    public void Refresh(String rodzaj, String find) {
        try
        {
            // Both are stored before the query runs, so later filter passes use this kind even if
            // the query throws.
            this.rodzaj = rodzaj;
            this.mFind = find;
            this.changeCursor(db.ZamowienieOdOdbiorcyLista(null, rodzaj, find));
            this.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(context, e);
        }
    }

    /**
     * Not called if there is no list to render
     * @param context  - Interface to application's global information
     * @param cursor   - The cursor from which to get the data.
     * @param parent   - The parent to which the new view is attached to
     * @return         - The newly created view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Załadowanie layoutu wiersza
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        ZamowienieOdOdbiorcyViewHolder viewHolder = new ZamowienieOdOdbiorcyViewHolder();
        viewHolder.NUMER = v.findViewById(R.id.tvNumer);
        viewHolder.DATA_WYSTAWIENIA = v.findViewById(R.id.tvDataWystawienia);
        viewHolder.DATA_PLANOWANA = v.findViewById(R.id.tvDataPlanowana);
        viewHolder.KTH_NAZWA = v.findViewById(R.id.tvKthNazwa);
        viewHolder.MAGAZYN = v.findViewById(R.id.tvMagazyn);
        v.setTag(viewHolder);
        return v;
    }

    /**
     * Bind an existing view to the data pointed to by cursor
     *
     * @param view    Existing view, returned earlier by newView
     * @param context Interface to application's global information
     * @param cursor  The cursor from which to get the data. The cursor is already moved to the correct position.
     */

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // A view without the holder tag set in newView is left unbound.
        ZamowienieOdOdbiorcyViewHolder viewHolder = (ZamowienieOdOdbiorcyViewHolder) view.getTag();
        // Set do ListView wartości z Cursor
        if (viewHolder != null) {
            ZamowienieOdOdbiorcy temp = ((DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyCursorWrapper) cursor).getObject();

            if (temp != null) {
                Uzytki.SetText(viewHolder.NUMER, temp.NUMER_ZAM);
                // Only the first ten characters are shown, so "yyyy-MM-dd HH:mm:ss" becomes
                // "yyyy-MM-dd". A null or shorter value throws while binding the row.
                Uzytki.SetText(viewHolder.DATA_WYSTAWIENIA, temp.DATA_WYSTAWIENIA.substring(0, 10));
                Uzytki.SetText(viewHolder.DATA_PLANOWANA, temp.DATA_PLANOWANA.substring(0, 10));
                Uzytki.SetText(viewHolder.KTH_NAZWA, temp.ODBIORCA_NAZWA_PELNA);
                Uzytki.SetText(viewHolder.MAGAZYN, temp.ID_MAGAZYNU_REAL);
            }
        }
    }

    @Override
    public Filter getFilter(){
        if (filter== null){ filter = new ZamowienieOdOdbiorcyFilter(); }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint){
        try {
            // A null constraint throws in toString. The catch returns null, which leaves the
            // current list in place.
            return db.ZamowienieOdOdbiorcyLista(null, rodzaj, constraint.toString());
        }
        catch (Exception ex){
            UzytkiLog.LOGD("ZamowienieOdOdbiorcy Adapter błąd:",ex.getMessage());
            return  null;
        }
    }

    private class ZamowienieOdOdbiorcyFilter extends Filter{
        @Override
        protected  FilterResults performFiltering(CharSequence constraint){
            // Called on the Filter worker thread. A null cursor is reported as zero rows.
            DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyCursorWrapper cursor = (DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyCursorWrapper) runQueryOnBackgroundThread(constraint);
            FilterResults fResults = new FilterResults();
            if (cursor != null) {
                fResults.count = cursor.getCount();
                fResults.values = cursor;
            } else {
                fResults.count = 0;
                fResults.values = null;
            }
            return  fResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results){
            DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyCursorWrapper oldCusror = (DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyCursorWrapper) getCursor();
            // Replaced only when a new cursor arrived. changeCursor closes the old one and
            // refreshes the list.
            if (results.values != null && results.values != oldCusror){
                changeCursor((Cursor) results.values);
            }
        }
    }

}
