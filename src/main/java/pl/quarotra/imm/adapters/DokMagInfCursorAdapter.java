/*
 * Lists the DokMagInf entries of one DM_ID from the local database and lets each row's edit button
 * report which entry it belongs to. getInstance runs the first query, then sets mDM_ID and the
 * click listener. Refresh and the filter both re-run the same DokMagInfLista query for mDM_ID and
 * swap the new cursor in. bindView draws each row from the wrapper's getObjectOpcjonalny object;
 * it colours empty values by whether they are required and restores the layout background
 * otherwise. A finished filter posts a FiltrowanieEvent with the row count on the default
 * EventBus.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokMagInfOpcjonalnyBrakID;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DokMagInfCursorAdapter extends BaseCursorAdapter implements Filterable {

    /**
     * One listener shared by every edit button. While it is null, buttons get no tags and no
     * listener.
     */
    private View.OnClickListener mButtonClickListener;
    /**
     * Created lazily by getFilter and reused after that.
     */
    private DokMagInfFilter filter;
    private Context mContext;
    private DBRoboczaSQLOpenHelper2 db;
    /**
     * Set only by getInstance. An adapter built with the constructor alone keeps 0 here, so its
     * Refresh and filter queries use DM_ID 0.
     */
    private int mDM_ID;
    private int layout;
    private int kolor_tla_wymagany;
    private int kolor_tla_opcjonalny;

    public DokMagInfCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        mContext = context.getApplicationContext();
        this.layout = layout;
        db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        // Both background colours are resolved once here rather than on every bind.
        kolor_tla_wymagany = AplikacjaIMag.getColorFromResource(R.color.info_dodatk_tlo_wymagany);
        kolor_tla_opcjonalny = AplikacjaIMag.getColorFromResource(R.color.info_dodatk_tlo_opcjonalny);
    }

    public static DokMagInfCursorAdapter getInstance(Context context,
                                                     int layout,
                                                     int DM_ID,
                                                     View.OnClickListener mButtonClickListener) {

        // The first cursor is queried before the adapter exists. mDM_ID and the listener are
        // assigned after the constructor, so they are in place before any later Refresh or filter
        // query.
        DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper wrapper = AplikacjaIMag.getInstance()
                .getDBRoboczaLokalna2()
                .DokMagInfLista(DM_ID, null, null);

        DokMagInfCursorAdapter new_adapter = new DokMagInfCursorAdapter(context, layout, wrapper);
        new_adapter.mDM_ID = DM_ID;
        new_adapter.mButtonClickListener = mButtonClickListener;

        return new_adapter;
    }

    /* ----------------------------------------------------
       getItem - zwracamy model z bieżącego wiersza kursora
       ---------------------------------------------------- */
    @Override
    public Object getItem(int position) {
        DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper) super.getItem(position);
        return wrapper.getObject();
    }

    /**
     * Unlike getItem, returns the wrapper's getObjectOpcjonalny object, which is the same kind of
     * object bindView draws.
     */
    public Object getItemOpcjnalny(int position) {
        DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper) super.getItem(position);
        return wrapper.getObjectOpcjonalny();
    }

    public void Refresh(String textSzukajZapytania) {
        try {
            // changeCursor swaps the new cursor in and, as CursorAdapter does, closes the old one.
            // Any failure, including one from the query, goes to ExceptionHandler and does not
            // propagate.
            changeCursor(db.DokMagInfLista(mDM_ID, null, null));
            notifyDataSetChanged();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(mContext, ex);
        }
    }

    /* ----------------------------------------------------
       newView - inicjalizacja ViewHolder
       ---------------------------------------------------- */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(layout, viewGroup, false);

        DokMagInfViewHolder holder = new DokMagInfViewHolder();
        holder.Panel_nadrzedny = view.findViewById(R.id.panel_dm_info);
        // The background is captured as a ConstantState when the view is made, before bindView can
        // recolour it, so later binds can restore the layout's original look.
        if (holder.Panel_nadrzedny != null && holder.Panel_nadrzedny.getBackground() != null) {
            holder.tlo_domyslne = holder.Panel_nadrzedny.getBackground().getConstantState();
        }
        holder.DMINF_NAZWA = view.findViewById(R.id.tv_nazwa_info_dodatk);
        holder.DMINF_WYMAGANY = view.findViewById(R.id.tv_info_dodatk_czy_wymagana);
        holder.DMINF_WARTOSC = view.findViewById(R.id.tv_wartosc_info_dodatk);
        holder.btnEDYCJA = view.findViewById(R.id.btn_edycja);

        view.setTag(holder);
        return view;
    }

    /* ----------------------------------------------------
       bindView - wypełnianie widoku danymi
       ---------------------------------------------------- */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        DokMagInfViewHolder holder = (DokMagInfViewHolder) view.getTag();
        if (holder == null) return;

        DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper) cursor;

        DokMagInfOpcjonalnyBrakID item = wrapper.getObjectOpcjonalny();
        if (item == null) return;

        // ustawiamy pola widoku
        SetText(holder.DMINF_NAZWA, item.INF_NAZWA);
        SetText(holder.DMINF_WARTOSC, item.INF_WARTOSC_TEKST);
        SetText(holder.DMINF_TYP, item.INF_TYP);
        SetText(holder.DMINF_WYMAGANY, item.INF_WYMAGANY ? "Wymagany" : "Opcjonalny");

        // The required/optional background is applied only while the value is empty. Rows that
        // have a value get the layout's own background back.
        if (TextUtils.isEmpty(item.INF_WARTOSC_TEKST)) {
            Uzytki.SetBackgroundColor(holder.Panel_nadrzedny, item.INF_WYMAGANY,
                    kolor_tla_wymagany, kolor_tla_opcjonalny);
        } else if (holder.Panel_nadrzedny != null) {
            // newDrawable gives each restore its own drawable instance. With no captured state,
            // the background is cleared.
            holder.Panel_nadrzedny.setBackground(
                    holder.tlo_domyslne != null ? holder.tlo_domyslne.newDrawable() : null);
        }

        //Objekty inne
        if (holder.btnEDYCJA != null && mButtonClickListener != null) {
            holder.btnEDYCJA.setTag(R.id.DM_ID, item.DM_ID);
            holder.btnEDYCJA.setTag(R.id.DMINF_ID, item.DMINF_ID);
            holder.btnEDYCJA.setTag(R.id.STO_ID, item.STO_ID);
            holder.btnEDYCJA.setTag(R.id.INF_ID_TYPU_INF, item.INF_ID_TYPU_INF);
            holder.btnEDYCJA.setOnClickListener(mButtonClickListener);
        }

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DokMagInfFilter();
        }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        try {
            // Runs the same DokMagInfLista query for mDM_ID that Refresh uses. On failure it logs
            // the message and returns null, which performFiltering turns into an empty result.
            Cursor c = db.DokMagInfLista(mDM_ID, null, null);
            return c;
        } catch (Exception ex) {
            UzytkiLog.LOGD("DokMagInfAdapter błąd:", ex.getMessage());
            return null;
        }
    }

    /* ----------------------------------------------------
       ViewHolder
       ---------------------------------------------------- */
    private static class DokMagInfViewHolder {
        ViewGroup Panel_nadrzedny;
        Drawable.ConstantState tlo_domyslne;
        TextView DMINF_NAZWA;
        TextView DMINF_TYP;
        TextView DMINF_WARTOSC;
        TextView DMINF_WYMAGANY;
        ImageButton btnEDYCJA;
    }

    private class DokMagInfFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Runs on the Filter's worker thread. The cast relies on runQueryOnBackgroundThread
            // returning the DokMagInfCursorWrapper produced by DokMagInfLista.
            DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper tmp_cursor =
                    (DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper)
                            runQueryOnBackgroundThread(constraint);

            FilterResults oReturn = new FilterResults();
            if (tmp_cursor != null) {
                oReturn.count = tmp_cursor.getCount();
                oReturn.values = tmp_cursor;
            } else {
                oReturn.count = 0;
                oReturn.values = null;
            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Runs on the UI thread after performFiltering.
            DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper old =
                    (DBRoboczaSQLOpenHelper2.DokMagInfCursorWrapper) getCursor();

            //Jeśli wyszukanie zwróciło wyniki i nastąpiła inna zawartość kursora
            if (results.values != null && results.values != old) {
                // A null result keeps the current cursor and posts no event. Otherwise
                // changeCursor swaps the new cursor in and the event reports results.count.
                changeCursor((Cursor) results.values);
                EventBus.getDefault().post(new AplikacjaIMag.FiltrowanieEvent("Filtrowanie: ", results.count));
            }
        }
    }
}
