/*
 * Lists the lines of one order from the local working database and lets the user filter, re-sort
 * and locate them. The adapter holds the order id and a flag for showing only lines with a nonzero
 * computed quantity; the initial query, Refresh and the text filter all pass that flag to the same
 * query method, with different sort codes. bindView fills each row and, when both the computed and
 * the control quantity exist, highlights the row and shows their percentage difference. Filtering
 * runs runQueryOnBackgroundThread on a worker thread and swaps in the new cursor when results are
 * published.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class ZamowieniePozCursorAdapter extends BaseCursorAdapter implements Filterable {

    /**
     * The application context is kept because it outlives the view and is handed to the exception
     * handler in Refresh.
     */
    private final Context context;
    private final int layout;
    private ZamowieniaPozFilter filter;
    private int ZAM_ID;
    private final DBRoboczaSQLOpenHelper2 bazaRobocza;
    private int kolor_tla_skontrolowany;
    /**
     * Updated by Refresh and read by runQueryOnBackgroundThread, so text filtering keeps the last
     * chosen nonzero-only option.
     */
    private boolean mPokazTylkoZNiezerowaIloscKomp;

    public ZamowieniePozCursorAdapter(Context context, int layout, Cursor c, int zamId, boolean mPokazTylkoZNiezerowaIloscKomp) {
        super(context, c, 0);
        this.context = context.getApplicationContext();
        this.layout = layout;
        this.kolor_tla_skontrolowany = AplikacjaIMag.getColorFromResource(R.color.tlo_zam_poz_skontrolowana);
        this.ZAM_ID = zamId;
        this.mPokazTylkoZNiezerowaIloscKomp = mPokazTylkoZNiezerowaIloscKomp;
        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.getDefault());
        dfs.setDecimalSeparator(',');
        df.setDecimalFormatSymbols(dfs);
    }

    /**
     * Runs the first query with no search text and sort code 0, then builds the adapter around the
     * resulting cursor.
     */
    public static ZamowieniePozCursorAdapter getInstance(Context context, int layout, int zamId, boolean mPokazTylkoZNiezerowaIloscKomp)
    {
        DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper cur = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().ZamowieniePozLista(zamId, null, null, null, 0, mPokazTylkoZNiezerowaIloscKomp);
        return new ZamowieniePozCursorAdapter(context, layout, cur, zamId, mPokazTylkoZNiezerowaIloscKomp);
    }

    @Override
    public Object getItem(int position) {
        DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper cur = (DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper) super.getItem(position);
        return cur.getObject();
    }

    /**
     * Both overloads search the current cursor by a column value and return the row index that
     * Uzytki reports.
     */
    public int getPozycjaDlaKoduKreskTowaru(String kodKresk)
    {
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(kodKresk, getCursor(), "KOD_KRESKOWY");
    }

    public int getPozycjaDlaKoduKreskTowaru(long zamPozId)
    {
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(zamPozId, getCursor(), "ZAM_POZ_ID");
    }

    /**
     * Odswież listę kursorem, który uwzględnia nowy kryteria filtrowania pozycji
     * @param zamId
     * @param sortowanie
     * @param mPokazTylkoZNiezerowaIloscKomp
     */
    public void Refresh(Integer zamId, int sortowanie, boolean mPokazTylkoZNiezerowaIloscKomp) {
        // If the query throws, the exception goes to the handler and the adapter keeps its current
        // cursor.
        try {
            this.mPokazTylkoZNiezerowaIloscKomp = mPokazTylkoZNiezerowaIloscKomp;

            changeCursor(bazaRobocza.ZamowieniePozLista(zamId, null, null, null, sortowanie, this.mPokazTylkoZNiezerowaIloscKomp));
            notifyDataSetChanged();
        } catch (Exception e) {
            ExceptionHandler.HandleException(context, e);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view =  LayoutInflater.from(context).inflate(layout, viewGroup, false);

        // Referencje objektów do widoków
        ZamowieniaPozViewHolder holder = new ZamowieniaPozViewHolder();
        holder.panelZamowieniePoz = (LinearLayout) view.findViewById(R.id.panelZamowieniePoz);
        holder.KOLEJNOSC = (TextView) view.findViewById(R.id.lbZamPozKolejnosc);
        holder.LP = (TextView) view.findViewById(R.id.lbZamPozLP);
        holder.NAZWA_TOWARU = (TextView) view.findViewById(R.id.lbZamPozNazwaTowaru);
        holder.SYMBOL_JED = (TextView) view.findViewById(R.id.lbZamPozJEwid);
        holder.CZY_WYDRUK_ETYKIETY = (CheckBox) view.findViewById(R.id.chbZamPozCzyWydrukEtykiety);
        holder.CZY_WYDRUK_ETYKIETY_IMAGE = (ImageView) view.findViewById(R.id.chbZamPozCzyWydrukEtykiety_image);
        holder.KOD_KRESKOWY = (TextView) view.findViewById(R.id.lbZamPozKodKreskowy);
        holder.SYMBOL = (TextView) view.findViewById(R.id.lbZamPozSymbol);
        holder.ILOSC_SKOK_PROCENT = (TextView) view.findViewById(R.id.tv_zam_poz_ilosc_roznica);
        holder.ILOSC_KOMP = (TextView) view.findViewById(R.id.tv_zam_poz_ilosc_komp);
        holder.ILOSC_KONTROL = (TextView) view.findViewById(R.id.tv_zam_poz_ilosc_kontrol);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ZamowieniaPozViewHolder holder = (ZamowieniaPozViewHolder) view.getTag();
        if(holder != null) {
            ZamowieniePoz poz = ((DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper) cursor).getObject();

            if (poz != null) {
                Uzytki.SetText(holder.LP, cursor.getPosition() + 1);
                // A missing order sequence is shown as 1.
                Uzytki.SetText(holder.KOLEJNOSC, poz.KOLEJNOSC != null ? poz.KOLEJNOSC.toString() : "1");
                Uzytki.SetText(holder.NAZWA_TOWARU, poz.NAZWA_TOWARU);
                Uzytki.SetText(holder.KOD_KRESKOWY, poz.KOD_KRESKOWY);
                Uzytki.SetText(holder.SYMBOL, poz.SYMBOL);
                Uzytki.SetText(holder.SYMBOL_JED, poz.SYMBOL_JED);
                Uzytki.SetChecked(holder.CZY_WYDRUK_ETYKIETY, poz.CZY_WYDRUK_ETYKIETY.booleanValue());
                if (holder.CZY_WYDRUK_ETYKIETY_IMAGE != null)
                    holder.CZY_WYDRUK_ETYKIETY_IMAGE.setColorFilter(poz.CZY_WYDRUK_ETYKIETY.booleanValue() ? Color.RED : 0xFFEEEEEE);
                Uzytki.SetText(holder.ILOSC_KOMP, (BigDecUtils.BigDecToPlainStringSafeFix(poz.ILOSC_KOMP, poz.CZY_ILOSC_ULAMKOWA) + " " + poz.SYMBOL_JED));
                Uzytki.SetText(holder.ILOSC_KONTROL, BigDecUtils.BigDecToPlainStringSafeFix(poz.ILOSC_KONTROL, poz.CZY_ILOSC_ULAMKOWA, "--.-") + " " + poz.SYMBOL_JED);
                // Both quantities are needed for a comparison; the else branch resets background
                // and difference text, which a recycled row would otherwise keep from an earlier
                // line.
                if (poz.ILOSC_KONTROL != null && poz.ILOSC_KOMP != null) {
                    Uzytki.SetBackgroundColor(holder.panelZamowieniePoz, kolor_tla_skontrolowany);
                    BigDecimal skok_ilosci = new BigDecimal(BigInteger.ZERO);
                    BigDecimal skok_ilosci_procent = new BigDecimal(BigInteger.ZERO);
                    BigDecimal rozb = poz.ILOSC_KONTROL.stripTrailingZeros().subtract(poz.ILOSC_KOMP.stripTrailingZeros());

                    // With no difference the percentage stays zero and is shown as "0%", without a
                    // plus sign.
                    if (rozb.compareTo(BigDecimal.ZERO) != 0) {
                        // rozbieżność jest, obliczamy procentowo
                        if (poz.ILOSC_KOMP.compareTo(BigDecimal.ZERO) != 0) {
                            // The quotient keeps 4 places, so the percentage has two decimals.
                            // KONTROL 12 and KOMP 10 give 0.2000, then 20.00, shown as "+20%". 4
                            // against 3 gives 0.3333, shown as "+33.33%". 8 against 10 shows "-20%".
                            skok_ilosci_procent = rozb.divide(poz.ILOSC_KOMP, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP);
                        } else {
                            // A nonzero difference against a computed quantity of zero has no
                            // percentage, so it is shown as "-%".
                            skok_ilosci_procent = null;
                        }
                    }
                    if (skok_ilosci_procent != null) {
                        // Only positive values get a plus; negatives already carry their minus
                        // sign, and stripTrailingZeros drops the ".00" part.
                        Uzytki.SetText(holder.ILOSC_SKOK_PROCENT, (skok_ilosci_procent.compareTo(BigDecimal.ZERO) > 0 ? "+" : "") + skok_ilosci_procent.stripTrailingZeros().toPlainString() + "%");
                    } else
                        Uzytki.SetText(holder.ILOSC_SKOK_PROCENT, "-%");
                } else {
                    Uzytki.SetBackgroundColor(holder.panelZamowieniePoz, Color.TRANSPARENT);
                    Uzytki.SetText(holder.ILOSC_SKOK_PROCENT, "");
                }
            }
        }
    }

    private static class ZamowieniaPozViewHolder{
        LinearLayout panelZamowieniePoz;
        TextView KOLEJNOSC;
        TextView LP;
        TextView NAZWA_TOWARU;
        TextView SYMBOL_JED;
        TextView KOD_KRESKOWY;
        TextView SYMBOL;
        TextView ILOSC_KOMP;
        TextView ILOSC_KONTROL;
        TextView ILOSC_SKOK_PROCENT;
        CheckBox CZY_WYDRUK_ETYKIETY;
        ImageView CZY_WYDRUK_ETYKIETY_IMAGE;
    }

    @Override
    public Filter getFilter() {
        // Created once, with the order id the adapter held at that moment.
        if (filter == null) {
            filter = new ZamowieniaPozFilter(ZAM_ID);
        }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        try {
            // The constraint is passed as both search arguments with sort code 2; any exception is
            // logged and yields null, which the filter treats as no result.
            return bazaRobocza.ZamowieniePozLista(ZAM_ID, null, constraint.toString(), constraint.toString(), 2, mPokazTylkoZNiezerowaIloscKomp);
        } catch (Exception ex) {
            UzytkiLog.LOGD("DokumentListAdapter błąd:", ex.getMessage());
        }
        return null;
    }

    private class ZamowieniaPozFilter extends Filter {
        int ZAM_ID;

        ZamowieniaPozFilter(int zamId) {
            super();
            this.ZAM_ID = zamId;
        }

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Runs on the filter's worker thread; a null cursor is reported as zero results with
            // no values.
            DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper newCursor = (DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper) runQueryOnBackgroundThread(query);
            FilterResults fr = new FilterResults();
            if (newCursor != null) {
                fr.count = newCursor.getCount();
                fr.values = newCursor;
                return fr;
            }
            fr.count = 0;
            fr.values = null;
            return fr;
        }

        @Override
        protected void publishResults(CharSequence query, FilterResults results) {
            DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.ZamowieniaPozCursorWrapper) getCursor();
            // Runs on the UI thread; a null result or the cursor already shown leaves the list
            // unchanged, otherwise changeCursor replaces and closes the old one.
            if (results.values != null && results.values != oldCursor)
                changeCursor((Cursor) results.values);
        }
    }
}
