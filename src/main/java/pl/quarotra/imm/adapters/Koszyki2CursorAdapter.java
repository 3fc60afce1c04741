/*
 * Binds rows of a Koszyk list, read through the local working database helper as a
 * Koszyki2CursorWrapper, to list item views and lets the list be re-queried through a Filter.
 * newView inflates the layout and caches its child views in a holder. bindView reads the Koszyk
 * for the current row and writes it into those views. Refresh and the filter both call
 * Koszyki2Lista with the flag held in mPokazujWyslane, so that flag is the shared state deciding
 * which baskets appear. Refresh stores the flag before querying, so later filter runs use the same
 * value.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class Koszyki2CursorAdapter extends BaseCursorAdapter
        implements Filterable {
    /**
     * Helper taken from the application object; every query in this adapter goes through it.
     */
    private DBRoboczaSQLOpenHelper2 dbRobocza2;
    private int layout;
    private Context mContext;
    private Koszyki2CursorAdapter.Koszyki2Filter filter;
    /**
     * Whether sent baskets are included. It is set in the constructor and by Refresh, and read by
     * runQueryOnBackgroundThread.
     */
    private Boolean mPokazujWyslane;

    public Koszyki2CursorAdapter(Context mContext, int layout, Cursor c, Boolean pokazujWyslane) {
        super(mContext, c, 0);
        this.mContext = mContext.getApplicationContext();
        this.layout = layout;
        this.mPokazujWyslane = pokazujWyslane;
        this.dbRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    @Override
    public Object getItem(int position) {
        // The base result is cast to the wrapper, so any other cursor type throws
        // ClassCastException. The Koszyk the wrapper builds from its current row is returned
        // instead of the cursor itself.
        DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper cursor = (DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper) super.getItem(position);
        Koszyk dok = cursor.getObject();
        return dok;
    }

    public void Refresh(Boolean pokazujWyslane) {
        try {
            mPokazujWyslane = pokazujWyslane;
            // Re-queries with null for the first two arguments and the new flag, then swaps the
            // cursor. If the query throws, the error goes to ExceptionHandler and the old cursor
            // stays.
            changeCursor(dbRobocza2.Koszyki2Lista(null, null, pokazujWyslane));
            notifyDataSetChanged();
        } catch (Exception e) {
            ExceptionHandler.HandleException(mContext, e);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layout, parent, false);

        // The holder is kept as the view tag so bindView can reach the child views without
        // searching the layout again.
        Koszyki2ViewHolder holder = new Koszyki2ViewHolder();
        holder.KOSZ_DTU = (TextView) v.findViewById(R.id.lbKoszDataUtworzenia);
        holder.UZYTK_NAZWA = (TextView) v.findViewById(R.id.lbKoszUzytkownik);
        holder.NR_DOKUMENTU = (TextView) v.findViewById(R.id.lbKoszNrDokumentu);
        holder.CZY_WYSLANO_DO_IHURT = (CheckBox) v.findViewById(R.id.lbKoszCzyWyslanoDoiHurtu);
        holder.LICZBA_POZYCJI = (TextView) v.findViewById(R.id.lbKoszLiczbaPozycji);
        holder.TypKoszykaPanel = (LinearLayout) v.findViewById(R.id.llTypKoszyka);
        holder.KOSZ_TYP_NAZWA = (TextView) v.findViewById(R.id.lbTypKoszykaNazwa);
        holder.KOSZ_TYP_OPIS  = (TextView) v.findViewById(R.id.lbTypKoszykaOpis);

        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Koszyki2ViewHolder holder = (Koszyki2ViewHolder) view.getTag();

        // Views not created by newView carry no holder and are left untouched.
        if (holder != null) {
            DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper c = (DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper) cursor;
            Koszyk dok = c.getObject();
            if (dok != null) {
                // The document number is shown alone, or with the barcode appended when one is
                // present: number 15 with barcode 5900001 gives "15 (KK: 5900001)".
                String nrDok = String.valueOf(dok.NR_DOKUMENTU);
                if (!TextUtils.isEmpty(dok.KOD_KRESKOWY))
                    nrDok = nrDok + " (KK: " + dok.KOD_KRESKOWY + ")";
                SetText(holder.NR_DOKUMENTU, nrDok);
                SetText(holder.UZYTK_NAZWA, dok.UZYTK_NAZWA);
                SetText(holder.KOSZ_DTU,  AppConsts.DataCzasToString(dok.KOSZ_DTU));
                // Only the value 1 ticks the box; 0 or any other value leaves it unchecked.
                holder.CZY_WYSLANO_DO_IHURT.setChecked(dok.CZY_WYSLANO_DO_IHURT == 1);
                SetText(holder.LICZBA_POZYCJI, dok.getSTATS_LICZBA_POZYCJI() + "");

                // The type panel follows whether the basket has a type id. Its name and
                // description are only rewritten when the id is present, so a recycled row without
                // a type keeps older text in those views.
                Uzytki.KontrolkaWlaczonaWidoczna(holder.TypKoszykaPanel, dok.KOSZ_TYP_ID != null, true);
                if (dok.KOSZ_TYP_ID != null) {
                    SetText(holder.KOSZ_TYP_NAZWA, dok.KOSZ_TYP_NAZWA);
                    SetText(holder.KOSZ_TYP_OPIS,  dok.KOSZ_TYP_OPIS);

                }
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Koszyki2Filter();
        }

        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor ret = null;
        try {
            // The constraint is not used; the result depends only on mPokazujWyslane. On failure
            // the message is logged and null is returned, which the filter treats as zero results.
            ret = dbRobocza2.Koszyki2Lista(null, null, mPokazujWyslane);
        } catch (Exception e) {
            UzytkiLog.LOGD("DokumentListAdapter błąd:", e.getMessage());
        }
        return ret;
    }

    private class Koszyki2Filter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper wrapper = (DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper)runQueryOnBackgroundThread(constraint);
            FilterResults results = new FilterResults();
            if (wrapper != null) {
                results.count = wrapper.getCount();
                results.values = wrapper;
            } else {
                results.count = 0;
                results.values = null;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper) getCursor();
            // The cursor is swapped only for a non-null result that is a different object, so a
            // failed query leaves the list as it was.
            if (results.values != null && results.values != oldCursor) {
                changeCursor((Cursor) results.values);
            }
        }
    }

    private static class Koszyki2ViewHolder {
        TextView KOSZ_DTU;
        TextView UZYTK_NAZWA;
        TextView NR_DOKUMENTU;
        TextView PROB_WYSLANIA;
        CheckBox CZY_WYSLANO_DO_IHURT;
        TextView LICZBA_POZYCJI;

        LinearLayout TypKoszykaPanel;
        TextView  KOSZ_TYP_NAZWA;
        TextView KOSZ_TYP_OPIS;
    }
}
