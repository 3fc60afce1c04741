/*
 * Shows kompletacja records from the local working database in a list, one row per cursor row.
 * getInstance builds the adapter over an unfiltered KompletacjaLista(null, null) query, and
 * Refresh swaps in a new query filtered by a container value. newView inflates the row layout once
 * and caches its TextViews in a holder stored as the view tag. bindView reuses that holder and
 * fills it from the Kompletacja object that the wrapper cursor builds for the current row. Every
 * cursor given to this adapter must be a KompletacjaCursorWrapper, because getItem and bindView
 * cast to it.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class KompletacjaCursorAdapter extends BaseCursorAdapter {
    private final Context context;
    private final int layout;
    private final DBRoboczaSQLOpenHelper2 bazaRobocza;

    public KompletacjaCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);

        // The application context is kept rather than the caller's, so the adapter does not hold
        // an activity; it is used only to report Refresh errors.
        this.context = context.getApplicationContext();
        this.layout = layout;
        // The working-database helper comes from the application singleton; Refresh runs its
        // queries on it.
        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    /**
     * Factory that starts the list with both query arguments null, the same query Refresh runs
     * with a null container.
     */
    public static KompletacjaCursorAdapter getInstance(Context context, int layout) {
        DBRoboczaSQLOpenHelper2.KompletacjaCursorWrapper kompletacjaCursorWrapper =
                AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KompletacjaLista(null, null);
        return new KompletacjaCursorAdapter(context, layout, kompletacjaCursorWrapper);
    }


    @Override

    public Object getItem(int position) {
        // CursorAdapter.getItem returns the shared cursor moved to the position, and getObject
        // converts that current row into a Kompletacja, so callers get a model object instead of a
        // cursor.
        DBRoboczaSQLOpenHelper2.KompletacjaCursorWrapper cursor = (DBRoboczaSQLOpenHelper2.KompletacjaCursorWrapper) super.getItem(position);
        return cursor.getObject();
    }

    public void Refresh(String container) {
        try {
            // changeCursor closes the previous cursor. If the query throws, the old cursor stays
            // in place and the error goes to ExceptionHandler.
            changeCursor(bazaRobocza.KompletacjaLista(null, container));
            notifyDataSetChanged();
        } catch (Exception exception) {
            ExceptionHandler.HandleException(context, exception);
        }
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // the list attaches the row itself.
        View view = inflater.inflate(layout, parent, false);
        // The findViewById lookups run once per inflated row; recycled rows reuse them through the
        // tag.
        KompletacjaViewHolder holder = new KompletacjaViewHolder();
        holder.KOMPLETACJA_DTU = (TextView) view.findViewById(R.id.tvData);
        holder.NR_DOKUMENTU = (TextView) view.findViewById(R.id.tvNumer);
        holder.ID_MAGAZYNU_KOMPLETOW = (TextView) view.findViewById(R.id.tvMagazynKompletow);
        holder.ID_MAGAZYNU_SKLADNIKOW = (TextView) view.findViewById(R.id.tvMagazynSkladnikow);
        holder.NAZWA_TOWARU = (TextView) view.findViewById(R.id.tvNazwaTowaru);
        holder.ILOSC = (TextView) view.findViewById(R.id.tvIlosc);
        holder.WYSLANY = (TextView) view.findViewById(R.id.tvWyslany);
        holder.BLAD_WYSYLANIA = (TextView) view.findViewById(R.id.tvBladWysylania);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        KompletacjaViewHolder holder = (KompletacjaViewHolder) view.getTag();
        // A view without a holder was not created by newView and is left untouched.
        if (holder == null) return;
        DBRoboczaSQLOpenHelper2.KompletacjaCursorWrapper kompletacjaCursorWrapper = (DBRoboczaSQLOpenHelper2.KompletacjaCursorWrapper) cursor;

        Kompletacja rekord = kompletacjaCursorWrapper.getObject();
        // When no record can be built, the method returns early, so a recycled row keeps the texts
        // of its previous record.
        if (rekord == null) return;
        SetText(holder.KOMPLETACJA_DTU, Tools.dateToString(rekord.KOMPLETACJA_DTU));
        if (holder.NR_DOKUMENTU != null) holder.NR_DOKUMENTU.setText(rekord.NR_DOKUMENTU);
        SetText(holder.NR_DOKUMENTU, rekord.NR_DOKUMENTU);
        SetText(holder.ID_MAGAZYNU_KOMPLETOW, rekord.ID_MAGAZYNU_KOMPLETU);
        SetText(holder.ID_MAGAZYNU_SKLADNIKOW, rekord.ID_MAGAZYNU_SKLADNIKOW);
        // Name and symbol are joined; for example, name "Rura" and symbol "R10" give "Rura [R10]".
        SetText(holder.NAZWA_TOWARU, rekord.NAZWA_TOWARU + " [" + rekord.SYMBOL + "]");
        SetText(holder.ILOSC, rekord.ILOSC.toString());
        // Shows the sent flag and the attempt count; for example, a sent record with 3 attempts
        // shows "TAK (3)", and an unsent record with 0 attempts shows "NIE (0)".
        String wysl = String.format(Locale.getDefault(), "%s (%d)", rekord.CZY_WYSLANO_DO_IHURT ? "TAK" : "NIE", rekord.PROB_WYSLANIA);
        SetText(holder.WYSLANY, wysl);
        SetText(holder.BLAD_WYSYLANIA, rekord.BLAD_WYSYLANIA);

        // The error line is shown only when the record has a non-empty error message.
        Uzytki.SetKontrolkaWidoczna(holder.BLAD_WYSYLANIA, Uzytki.isNotNullNotEmpty(rekord.BLAD_WYSYLANIA), true);

    }

    /**
     * Caches the row's widgets so bindView does not search the layout on every bind.
     */
    private static class KompletacjaViewHolder {
        TextView KOMPLETACJA_DTU;
        TextView NR_DOKUMENTU;
        TextView ID_MAGAZYNU_KOMPLETOW;
        TextView ID_MAGAZYNU_SKLADNIKOW;
        TextView NAZWA_TOWARU;
        TextView ILOSC;
        TextView WYSLANY;
        TextView BLAD_WYSYLANIA;
    }


}
