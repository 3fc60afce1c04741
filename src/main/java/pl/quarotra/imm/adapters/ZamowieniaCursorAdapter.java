/*
 * Shows orders from the working database in a list, filtered by whether they were sent and by
 * search text. Refresh stores the sent flag and loads a new cursor at once, while the filter path
 * reads that stored flag, queries on a worker thread and swaps the cursor back on the UI thread.
 * newView builds a row and keeps its views in the row's tag; bindView reads them back and fills
 * them from the order at the cursor's current row. Refresh should run before filtering so the
 * filter query uses the chosen sent flag.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class ZamowieniaCursorAdapter extends BaseCursorAdapter implements Filterable {

    private final Context context;
    private ZamowieniaFilter filter;
    /**
     * Sent flag from the constructor or the last Refresh, reused by each filter query so text
     * filtering stays within the same sent or unsent set.
     */
    private Boolean czy_wyslane;
    private final DBRoboczaSQLOpenHelper2 bazaRobocza;
    private final int layout;

    // Klasa zawierająca wszystkie widoczne pola
    private static class ZamowieniaViewHolder {
        TextView ZAM_NAZWA;
        TextView ZAM_DTU;
        TextView IDPS;
        CheckBox CZY_WYSLANO;
        TextView ZAM_DT_POBRANIA;
        TextView LICZBA_POZYCJI;
        TextView KOMENTARZ;
        TextView ZAM_STATUS;
    }

    /**
     * Constructor.
     *
     * @param context The context
     * @param layout  layout wiersza listy
     * @param c       The cursor from which to get the data.
     */
    public ZamowieniaCursorAdapter(Context context, int layout, Cursor c, Boolean czy_wyslane) {
        super(context, c, 0);
        this.context = context.getApplicationContext();
        this.layout = layout;
        this.czy_wyslane=czy_wyslane;
        this.bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    //  Zwraca obiekt danej pozycji odrazu z Cursora
    @Override
    public Object getItem(int position) {
        // The base class moves the cursor to the position and returns it; casting to the order
        // wrapper turns that row into an order object.
        return ((DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper) super.getItem(position)).getObject();
    }


    //  Uzywany do odświeżenia listy po filtrowaniu
    public void Refresh(Boolean czy_wyslane) {
        try
        {
            this.czy_wyslane = czy_wyslane;
            // Swaps in a query with the new flag and no search text, so any earlier text filter is
            // dropped.
            this.changeCursor(bazaRobocza.ZamowieniaLista(null, czy_wyslane, null));
            this.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            // Uses the application context kept by the constructor, so the adapter does not hold
            // an activity.
            ExceptionHandler.HandleException(context,e);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Załadowanie layoutu wiersza
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        ZamowieniaViewHolder viewHolder = new ZamowieniaViewHolder();
        viewHolder.ZAM_NAZWA = (TextView) v.findViewById(R.id.lbZamNrDokumentu);
        viewHolder.ZAM_DTU = (TextView) v.findViewById(R.id.lbZamDataUtworzenia);
        viewHolder.IDPS = (TextView) v.findViewById(R.id.lbZamIDPS);
        viewHolder.CZY_WYSLANO = (CheckBox) v.findViewById(R.id.lbZamCzyWyslano);
        viewHolder.ZAM_DT_POBRANIA = v.findViewById(R.id.lbZamDtPobrania);
        viewHolder.LICZBA_POZYCJI = v.findViewById(R.id.tvZamLiczbaPozycji);
        viewHolder.KOMENTARZ = v.findViewById(R.id.lbZamKomentarz);
        viewHolder.ZAM_STATUS = v.findViewById(R.id.lbZamStatus);
        // Keeping the holder in the tag lets bindView reuse the views without searching the layout
        // again for each row.
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ZamowieniaViewHolder viewHolder = (ZamowieniaViewHolder) view.getTag();
        // Set do ListView wartości z Cursor
        if (viewHolder != null) {
            Zamowienie aktZamowienie = ((DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper) cursor).getObject();

            if (aktZamowienie != null) {
                Uzytki.SetText(viewHolder.ZAM_NAZWA, aktZamowienie.ZAM_NAZWA);
                Uzytki.SetText(viewHolder.IDPS, aktZamowienie.IDPS);
                // The box is ticked only when the order has a send date.
                Uzytki.SetChecked(viewHolder.CZY_WYSLANO, aktZamowienie.DATA_WYSLANIA!=null);
                // Concatenating with an empty string turns the count into text, for example 3
                // becomes "3".
                Uzytki.SetText(viewHolder.LICZBA_POZYCJI, ""+aktZamowienie.LICZBA_POZYCJI);
                Uzytki.SetText(viewHolder.ZAM_DTU, Tools.dateTimeToString(aktZamowienie.ZAM_DTU));
                Uzytki.SetText(viewHolder.ZAM_DT_POBRANIA, Tools.dateTimeToString(aktZamowienie.ZAM_DT_POBRANIA));
                // The comment view is enabled and shown only when the order has non-empty comment
                // text.
                Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.KOMENTARZ, !TextUtils.isEmpty(aktZamowienie.ZAM_KOMENTARZ),true);
                Uzytki.SetText(viewHolder.KOMENTARZ, aktZamowienie.ZAM_KOMENTARZ);
                Uzytki.SetText(viewHolder.ZAM_STATUS, aktZamowienie.ZAM_STATUS);
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter== null){
           filter = new ZamowieniaFilter();
        }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            // A null constraint throws on toString inside the try, so it yields null and the list
            // is left as it is.
            return bazaRobocza.ZamowieniaLista(null, czy_wyslane, constraint.toString());
        }
        catch (Exception e)
        {
            UzytkiLog.LOGD("DokumentListAdapter błąd:",e.getMessage());
            return null;
        }
    }

    private class ZamowieniaFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Runs on the filter's worker thread, so the query stays off the UI thread.
            DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper cursor = (DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper) runQueryOnBackgroundThread(charSequence);
            FilterResults filterResults = new FilterResults();
            if (cursor != null) {
                filterResults.count = cursor.getCount();
                filterResults.values = cursor;
            } else {
                // A failed query reports zero rows and no cursor, which publishResults treats as
                // nothing to show.
                filterResults.count = 0;
                filterResults.values = null;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper) getCursor();
            // Replaces the cursor only with a new non-null one; returning the current cursor or
            // null leaves the list unchanged.
            if (results.values != null && results.values != oldCursor) {
                changeCursor((Cursor) results.values);
            }
        }
    }

}
