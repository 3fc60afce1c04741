/*
 * Lists disassembly records (Dekompletacja) from the working database in a cursor adapter.
 * getInstance opens an unfiltered list and wraps it, and Refresh swaps in a new cursor queried
 * with a text filter. The cursor must be a DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper,
 * since getItem and bindView cast it and read the row object through getObject. newView caches the
 * row's seven text views in a holder on the tag, and bindView fills them and hides the error line
 * when there is no error text.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Adapter dedykowany dla Dekompletacja
 */
public class DekompletacjaCursorAdapter extends BaseCursorAdapter {

    private final int layout;
    /**
     * Application context kept for error reporting in Refresh.
     */
    private final Context context;

    /**
     * Working database helper used to run the filtered query in Refresh.
     */
    private DBRoboczaSQLOpenHelper2 bazaRobocza;

    /**
     * Konstruktor adaptera
     *
     * @param context Kontekst
     * @param layout ResourceID widoku (xml)
     * @param c Cursor (DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper)
     */
    public DekompletacjaCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);

        // The application context is stored instead of the caller's context.
        this.context = context.getApplicationContext();
        this.layout = layout;
        this.bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    /**
     * Tworzy nowy adapter z lista dekompletacji bez filtra
     * @param context Kontekst
     * @param layout id widoku (xml)
     */
    public static DekompletacjaCursorAdapter getInstance(Context context, int layout) {
        // Both list arguments are null, so the initial list has no filter.
        DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper dctwrp = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().DekompletacjaLista(null, null);
        return new DekompletacjaCursorAdapter(context, layout, dctwrp);
    }

    @Override
    public Object getItem(int position) {
        // The base getItem moves the cursor to the row; the cast fails for other cursor types.
        DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper crs = (DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper) super.getItem(position);
        return crs.getObject();
    }

    /**
     * Odswiez liste wg zadanego filtra
     * @param filtr Filtr
     */
    public void Refresh(String filtr) {
        try {
            // changeCursor also closes the previous cursor, so a cursor obtained before a refresh
            // must not be used afterwards.
            this.changeCursor(bazaRobocza.DekompletacjaLista(null, filtr));
            // Tells the list to redraw with the rows of the new cursor.
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            // Query or cursor errors are reported through ExceptionHandler, and the old cursor
            // stays in place.
            ExceptionHandler.HandleException(this.context, ex);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItemView = inflater.inflate(this.layout, parent, false);

        DekompletacjaViewHolder holder = new DekompletacjaViewHolder();
        holder.DEKOMPLETACJA_DTU = (TextView) listItemView.findViewById(R.id.tvData);
        holder.NR_DOKUMENTU = (TextView) listItemView.findViewById(R.id.tvNumer);
        holder.ID_MAGAZYNU = (TextView) listItemView.findViewById(R.id.tvMagazynKompletow);
        holder.NAZWA_TOWARU = (TextView) listItemView.findViewById(R.id.tvNazwaTowaru);
        holder.ILOSC = (TextView) listItemView.findViewById(R.id.tvIlosc);
        holder.WYSLANY = (TextView) listItemView.findViewById(R.id.tvWyslany);
        holder.BLAD_WYSYLANIA = (TextView) listItemView.findViewById(R.id.tvBladWysylania);

        listItemView.setTag(holder);

        return listItemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DekompletacjaViewHolder holder = (DekompletacjaViewHolder) view.getTag();

        if (holder != null) {
            DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper crs = ((DBRoboczaSQLOpenHelper2.DekompletacjaCursorWrapper)cursor);
            Dekompletacja obj = crs.getObject();
            if (obj != null) {

                // The creation date is shown through Tools.dateToString.
                SetText(holder.DEKOMPLETACJA_DTU, Tools.dateToString(obj.DEKOMPLETACJA_DTU));
                SetText(holder.NR_DOKUMENTU, obj.NR_DOKUMENTU);
                SetText(holder.ID_MAGAZYNU, obj.ID_MAGAZYNU);
                // The name is followed by the symbol in brackets, e.g. "Bolt [B-10]".
                SetText(holder.NAZWA_TOWARU, String.format("%s [%s]", obj.NAZWA_TOWARU, obj.SYMBOL));
                SetText(holder.ILOSC, obj.ILOSC.toString());
                // The sent flag shows as TAK or NIE with the number of send attempts, e.g. "TAK
                // (2)" for a record sent after two attempts.
                SetText(holder.WYSLANY, String.format(Locale.getDefault(), "%s (%d)", obj.CZY_WYSLANO_DO_IHURT ? "TAK" : "NIE", obj.PROB_WYSLANIA));
                SetText(holder.BLAD_WYSYLANIA, obj.BLAD_WYSYLANIA);

                // The error line's visibility follows whether error text is present, so a recycled
                // row does not keep showing an earlier error.
                Uzytki.KontrolkaWlaczonaWidoczna(holder.BLAD_WYSYLANIA, !TextUtils.isEmpty(obj.BLAD_WYSYLANIA), true);
            }
        }
    }

    /**
     * ViewHolder dedykowany dla adaptera
     */
    private static class DekompletacjaViewHolder {
        TextView DEKOMPLETACJA_DTU;
        TextView NR_DOKUMENTU;
        TextView ID_MAGAZYNU;
        TextView NAZWA_TOWARU;
        TextView ILOSC;
        TextView WYSLANY;
        TextView BLAD_WYSYLANIA;
    }


}
