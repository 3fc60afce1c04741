/*
 * Lists the positions of one basket, read through the local working database helper as a
 * KoszykiPoz2CursorWrapper, and supports text search through a Filter. getInstance or the
 * constructor fix the basket id in KOSZ_ID. Refresh reloads positions for a given id, while the
 * filter runs KoszykiPoz2ListaSzukaj with KOSZ_ID and the typed text. bindView turns each row's
 * KoszykPoz into a running number, name, barcode, and quantity with unit. It also adds an optional
 * line of extra information rendered from HTML.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class KoszykiPoz2CursorAdapter extends BaseCursorAdapter
        implements Filterable {
    private DBRoboczaSQLOpenHelper2 dbRobocza2;
    private int layout;
    private Context mContext;
    private KoszykiPoz2Filter filter;
    /**
     * Basket whose positions are searched by the filter query; Refresh does not change it.
     */
    private Integer KOSZ_ID;

    public KoszykiPoz2CursorAdapter(Context mContext, int layout, Cursor c, Integer KOSZ_ID) {
        super(mContext, c, 0);
        this.mContext = mContext.getApplicationContext();
        this.layout = layout;
        this.KOSZ_ID = KOSZ_ID;
        this.dbRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    public static KoszykiPoz2CursorAdapter getInstance(Context context, int layout, int koszyk_id) {
        // Loads the positions of koszyk_id before the adapter is built, so it starts with data.
        DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper cursor = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KoszykiPoz2Lista(koszyk_id, null);
        KoszykiPoz2CursorAdapter ret = new KoszykiPoz2CursorAdapter (context, layout, cursor, koszyk_id);
        ret.KOSZ_ID = koszyk_id;
        return ret;
    }

    @Override
    public Object getItem(int position) {
        DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper cursor = (DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper) super.getItem(position);
        KoszykPoz ret = cursor.getObject();
        return ret;
    }

    public int getPozycjaDlaKoduKreskTowaru(String koduKreskowEAN) {
        // Searches the current cursor's KOD_KRESKOWY column for the given code; the returned value
        // comes straight from the Uzytki helper.
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(koduKreskowEAN, getCursor(), "KOD_KRESKOWY");
    }

    public void Refresh(Integer koszyk_id) {
        try {
            // Replaces the cursor with the positions of koszyk_id. KOSZ_ID is left as it was, so
            // later searches still use the basket given at construction. Errors go to
            // ExceptionHandler and the old cursor stays.
            changeCursor(dbRobocza2.KoszykiPoz2Lista(koszyk_id, null));
            notifyDataSetChanged();
        } catch (Exception e) {
            ExceptionHandler.HandleException(mContext, e);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layout, parent, false);
        KoszykiPoz2ViewHolder holder = new KoszykiPoz2ViewHolder();
        holder.KOSZYK_POZ_LP = (TextView) v.findViewById(R.id.tv_koszyk_poz_lp);
        holder.KOD_KRESKOWY = (TextView) v.findViewById(R.id.lbKodKreskowy);
        holder.NAZWA_TOWARU = (TextView) v.findViewById(R.id.lbNazwaTowaru);
        holder.ILOSC = (TextView) v.findViewById(R.id.lbIlosc);


        holder.INFO_DODATKOWE_TRESC = (TextView) v.findViewById(R.id.tvInfoDodatk);

        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        KoszykiPoz2ViewHolder holder = (KoszykiPoz2ViewHolder) view.getTag();

        if (holder == null) return;

        DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper c =  (DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper) cursor;
        KoszykPoz entry = c.getObject();
        if (entry != null) {
            // The running number is the cursor position plus one, so the first row shows 1.
            SetText(holder.KOSZYK_POZ_LP, cursor.getPosition() + 1);
            Uzytki.SetText(holder.NAZWA_TOWARU, entry.NAZWA_TOWARU);
            SetText(holder.KOD_KRESKOWY, entry.KOD_KRESKOWY);
            // The quantity is formatted using the position's fractional-quantity flag, then
            // followed by a space and the unit symbol.
            SetText(holder.ILOSC, String.format("%s %s", BigDecUtils.BigDecToPlainStringSafeFix(entry.ILOSC, entry.CZY_ILOSC_ULAMKOWA),entry.SYMBOL_JED));

            // Extra information exists only when KOSZ_POZ_DANE_EX is non-null and not the literal
            // text []. Otherwise the view is given empty text, so a recycled row shows none.
            boolean czy_info_dodatkowe = entry.KOSZ_POZ_DANE_EX != null && !entry.KOSZ_POZ_DANE_EX.equals("[]");
            Uzytki.KontrolkaWlaczonaWidoczna(holder.INFO_DODATKOWE_TRESC, czy_info_dodatkowe, true);
            if (czy_info_dodatkowe) {
                HashMap<String, KoszykPoz.KoszykPozInformacjaDodatkowa> info_dodatkowe = entry.getKOSZ_POZ_INFO_DODATK(false);
                Uzytki.SetText(holder.INFO_DODATKOWE_TRESC, InfoDodatkHTML(info_dodatkowe));
            } else {
                Uzytki.SetText(holder.INFO_DODATKOWE_TRESC,"");
            }
        }
    }


    private Spanned InfoDodatkHTML(HashMap<String, KoszykPoz.KoszykPozInformacjaDodatkowa> info_dodatkowe) {
        if (info_dodatkowe == null)
            return null;

        // Each entry adds its description, a colon and its value followed by "; ", so Kolor with
        // czerwony gives "Kolor: czerwony; ". A null value is shown as brak followed by a single
        // space. HashMap iteration order is not fixed, so entries can appear in any order.
        String tekst = "";
        for (Map.Entry<String, KoszykPoz.KoszykPozInformacjaDodatkowa> info : info_dodatkowe.entrySet()) {
            if (info.getValue().Wartosc != null)
                tekst += String.format("%s", info.getValue().KOSZ_TYP_INFO_OPIS) + ": " + String.format("%s", info.getValue().Wartosc)  + "; ";
            else
                tekst += String.format("%s", info.getValue().KOSZ_TYP_INFO_OPIS) + ": " + String.format("%s", "brak") + " ";
        }


        // The joined text is parsed as HTML, so markup inside descriptions or values is
        // interpreted rather than shown literally. A null map yields null instead.
        return Html.fromHtml(tekst);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The Integer KOSZ_ID is unboxed here, so it must be non-null when the filter is first
            // requested.
            filter = new KoszykiPoz2Filter(KOSZ_ID);
        }

        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor ret = null;
        try {
            // Searches within KOSZ_ID for the constraint text, with the other criteria passed as
            // null or false. A null constraint throws on toString; that and any query error are
            // logged, and null is returned.
            ret = dbRobocza2.KoszykiPoz2ListaSzukaj(KOSZ_ID,null,null,null,false,null,false,null,false,constraint.toString());
        } catch (Exception e) {
            UzytkiLog.LOGD("DokumentListAdapter błąd:", e.getMessage());
        }
        return ret;
    }

    private class KoszykiPoz2Filter extends Filter {
        /**
         * Copy of the basket id taken at creation. performFiltering calls the adapter's query,
         * which reads the adapter's own KOSZ_ID rather than this copy.
         */
        int KOSZ_ID;

        KoszykiPoz2Filter(int KOSZ_ID) {
            this.KOSZ_ID = KOSZ_ID;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper wrapper = (DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper) runQueryOnBackgroundThread(constraint);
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
            DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper) getCursor();
            // Swaps only for a non-null, different cursor, so a failed search leaves the current
            // list in place.
            if (results.values != null && results.values != oldCursor) {
                changeCursor((Cursor) results.values);
            }
        }
    }

    private static class KoszykiPoz2ViewHolder {
        TextView KOSZYK_POZ_LP;
        TextView KOD_KRESKOWY;
        TextView NAZWA_TOWARU;
        TextView ILOSC;
        TextView SYMBOL_JED;

        TextView INFO_DODATKOWE_TRESC;
    }
}
