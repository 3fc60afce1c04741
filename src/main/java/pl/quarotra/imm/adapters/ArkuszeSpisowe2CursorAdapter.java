/*
 * Feeds a list of ArkuszSpisowy records from the local working database into a list view and lets
 * a text filter requery it. Refresh stores the sent flag and swaps in a fresh cursor. Filtering
 * calls runQueryOnBackgroundThread on the worker thread, which reuses that stored flag together
 * with the filter text. publishResults then swaps the cursor on the UI thread. newView builds a
 * holder once per row view, and bindView fills it from the object the cursor wrapper returns for
 * the current row.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class ArkuszeSpisowe2CursorAdapter extends BaseCursorAdapter implements Filterable {
    private DBRoboczaSQLOpenHelper2 dbRobocza2;
    private ArkuszeSpisowe2Filter filter;
    private Context mContext;
    /**
     * This flag is null until Refresh is first called. runQueryOnBackgroundThread passes it on
     * unchanged, so filtering before any Refresh queries with a null flag.
     */
    private Boolean czy_wyslane_do_ihurt;
    private int layout;

    public ArkuszeSpisowe2CursorAdapter(Context context, int layout, Cursor c)  {
        super(context, c, 0);
        // The application context is kept instead of the caller's, so the adapter holds no
        // reference to the caller. In this class it is used only for error reporting.
        mContext = context.getApplicationContext();
        this.layout = layout;
        dbRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }


    /**
     * The cast requires the adapter's cursor to be an ArkuszeSpisowe2CursorWrapper; any other
     * cursor type makes this throw ClassCastException.
     */
    public ArkuszSpisowy getItem(int position) {
        return ((DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper) super.getItem(position)).getObject();
    }

    public void Refresh(Boolean czy_wyslane_do_ihurt){
        try {

            this.czy_wyslane_do_ihurt = czy_wyslane_do_ihurt;
            // The list is loaded with no filter text. If the query throws, changeCursor is never
            // reached, so the previous cursor stays in place and the error goes to
            // ExceptionHandler.
            changeCursor(dbRobocza2.ArkuszeSpisowe2Lista(null, null, this.czy_wyslane_do_ihurt));
            notifyDataSetChanged();
        } catch (Exception e){
            ExceptionHandler.HandleException(mContext, e);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, parent, false);

        // Caching the child views in the view tag lets bindView reuse them without calling
        // findViewById on every rebind.
        ArkuszeSpisowe2ViewHolder holder = new ArkuszeSpisowe2ViewHolder();

        holder.ARK_SPIS_DTU = (TextView) view.findViewById(R.id.tv_arkusz_data_utworzenia);
        holder.ID_MAGAZYNU = (TextView) view.findViewById(R.id.tv_arkusz_magazyn);
        holder.NR_DOKUMENTU = (TextView) view.findViewById(R.id.tv_nazwa_arkusza);
        holder.CZY_WYSLANO_DO_IHURT = (CheckBox) view.findViewById(R.id.chb_czy_wyslano);
        holder.LICZBA_POZYCJI = (TextView) view.findViewById(R.id.tv_arkusz_liczba_pozycji);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {

        ArkuszeSpisowe2ViewHolder holder = (ArkuszeSpisowe2ViewHolder) view.getTag();
        // A view whose tag holds no holder is left untouched, and so is a row whose object is
        // null.
        if (holder != null){
            ArkuszSpisowy rec = ((DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper ) cursor).getObject();
            if (rec != null){
                SetText(holder.NR_DOKUMENTU, rec.NR_DOKUMENTU);
                SetText(holder.ID_MAGAZYNU, rec.ID_MAGAZYNU);
                SetText(holder.ARK_SPIS_DTU,AppConsts.DataCzasToString(rec.ARK_SPIS_DTU));
                // The checkbox is checked only when the stored value is exactly 1; any other
                // value, including 2, leaves it unchecked.
                holder.CZY_WYSLANO_DO_IHURT.setChecked(rec.CZY_WYSLANO_DO_IHURT == 1);
                SetText(holder.LICZBA_POZYCJI,""+rec.getSTATS_LICZBA_POZYCJI());

            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter==null){
            filter = new ArkuszeSpisowe2Filter();
         }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper cursorWrapper = null;
        try
        {
            // A null constraint makes toString throw. The catch logs the error and returns null,
            // which the filter reports as zero results and publishResults ignores.
            cursorWrapper = dbRobocza2.ArkuszeSpisowe2Lista(null, constraint.toString(),this.czy_wyslane_do_ihurt);

        } catch (Exception e)
        {
            UzytkiLog.LOGE("DokumentListAdapter błąd:", e.getMessage());
            cursorWrapper = null;
        }

        return cursorWrapper;
    }

    private class ArkuszeSpisowe2Filter extends Filter
    {
        public ArkuszeSpisowe2Filter() {

        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper result = (DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper) runQueryOnBackgroundThread(constraint);
            Filter.FilterResults filteredResult = new Filter.FilterResults();
            if (result != null)
            {
                filteredResult.count = result.getCount();
                filteredResult.values = result;

            } else
            {
                filteredResult.count = 0;
                filteredResult.values = null;
            }

            return filteredResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results){
            DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.ArkuszeSpisowe2CursorWrapper) getCursor();
            // A null result is skipped, so a failed query keeps the list as it was. A cursor
            // identical to the one already shown is also skipped.
            if (results.values != null && results.values != oldCursor)
            {
                changeCursor((Cursor) results.values);
            }
        }

    }

    private static class ArkuszeSpisowe2ViewHolder
    {
        TextView ARK_SPIS_DTU;
        TextView ID_MAGAZYNU;
        TextView NR_DOKUMENTU;
        CheckBox CZY_WYSLANO_DO_IHURT;
        TextView LICZBA_POZYCJI;

    }

}
