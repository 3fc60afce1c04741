/*
 * Shows the ArkuszSpisowyPoz rows of one sheet, chosen by ARK_SPIS_ID, in a list view with text
 * filtering. getInstance runs the initial search and wraps the resulting cursor, and Refresh swaps
 * in a cursor for a given ID. The filter calls runQueryOnBackgroundThread with the typed text, and
 * publishResults replaces the cursor when it receives a new one. bindView formats each row's
 * quantities with BigDecUtils and builds an HTML summary coloured with three resource colours,
 * which are read once when the adapter is created.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class ArkuszeSpisowePoz2CursorAdapter extends BaseCursorAdapter implements Filterable {
    /**
     * This is the sheet the filter queries. It is set at construction and is not changed by
     * Refresh.
     */
    private int ARK_SPIS_ID;
    private DBRoboczaSQLOpenHelper2 dbRobocza2;
    private ArkuszeSpisowePoz2Filter filter;
    private Context mContext;
    private int layout;

    /**
     * Each colour is resolved once per adapter and converted by Uzytki.KolorIntToHTMLKolor6 into
     * text for the font color attributes of format_ilosc_opis.
     */
    private String kolor_ilosc = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getKolor(R.color.ilosc));
    private String kolor_ilosc_uszkodz = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getKolor(R.color.ilosc_uszkodzona));
    private String kolor_tekstu = Uzytki.KolorIntToHTMLKolor6(AplikacjaIMag.getKolor(R.color.imm_tekst_jasny));
    /**
     * The six placeholders come in colour and text pairs: the quantity in bold, a separator, then
     * the damaged quantity in bold, joined by non-breaking spaces.
     */
    private String format_ilosc_opis = "<b><font color=\"%s\">%s</font></b>&nbsp;<font color=\"%s\">%s</font>&nbsp;<b><font color=\"%s\">%s</font></b>";


    /**
     * Because the constructor is protected, code outside the package and its subclasses creates
     * adapters through getInstance, which supplies the cursor.
     */
    protected ArkuszeSpisowePoz2CursorAdapter(Context context, int layout, Cursor c,int ARK_SPIS_ID)
    {
        super(context, c, 0);
        mContext = context.getApplicationContext();
        this.layout = layout;
        this.ARK_SPIS_ID = ARK_SPIS_ID;
        dbRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    public static ArkuszeSpisowePoz2CursorAdapter getInstance(Context context, int layout,int ARK_SPIS_ID )
    {

        // The initial search passes only the sheet ID, with the other four criteria set to null.
        DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper cursor = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().ArkuszeSpisowePoz2Szukaj(
                ARK_SPIS_ID, null, null, null, null);
        ArkuszeSpisowePoz2CursorAdapter ArkuszeSpisowePoz2CursorAdapter = new ArkuszeSpisowePoz2CursorAdapter(context, layout, cursor, ARK_SPIS_ID);
        ArkuszeSpisowePoz2CursorAdapter.ARK_SPIS_ID = ARK_SPIS_ID;
        return ArkuszeSpisowePoz2CursorAdapter;
    }


    /**
     * The cast requires the cursor to be an ArkuszeSpisowePoz2CursorWrapper; any other cursor type
     * makes this throw ClassCastException.
     */
    public Object getItem(int position) {
        return ((DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper) super.getItem(position)).getObject();
    }

    public void Refresh(long ID)
    {
        try
        {
            // The ID is narrowed from long to int with intValue, so a value beyond int range
            // wraps; for example, 2147483648 becomes -2147483648. If the query throws, the
            // previous cursor stays in place.
            changeCursor(dbRobocza2.ArkuszeSpisowePoz2Szukaj(
                    Long.valueOf(ID).intValue(),
                    null,
                    null,
                    null,
                    null
            ));
            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(mContext, e);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, parent, false);

        // bindView reads these child views back through the view tag, so the layout lookups happen
        // only once per row view.
        ArkuszeSpisowePoz2ViewHolder holder = new ArkuszeSpisowePoz2ViewHolder();

        holder.ARKUSZ_SPIS_POZ_LP = (TextView) view.findViewById(R.id.tv_arkusz_spis_poz_lp);
        holder.KOD_KRESKOWY = (TextView) view.findViewById(R.id.lbASPKodKreskowy);
        holder.NAZWA_TOWARU = (TextView) view.findViewById(R.id.lbASPNazwaTowaru);
        holder.ILOSC = (TextView) view.findViewById(R.id.lbASPIlosc);
        holder.ILOSC_USZKODZONA = (TextView) view.findViewById(R.id.lbIloscUszkodzona);
        holder.ILOSC_PODSUMOWANIE_OPIS = (TextView) view.findViewById(R.id.lbIloscPodsumowanieOpis);
        holder.PANEL_EXTRAS = (LinearLayout) view.findViewById(R.id.panelExtras);
        holder.NUMER_SERII = (TextView) view.findViewById(R.id.lbNumerSerii);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        ArkuszeSpisowePoz2ViewHolder holder = (ArkuszeSpisowePoz2ViewHolder) view.getTag();
        if (holder != null)
        {
            ArkuszSpisowyPoz rec = ((DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper ) cursor).getObject();
            if (rec != null)
            {

                // For example, ILOSC 5 and ILOSC_USZKODZONA 2 give 5, then "+", then 2, each
                // wrapped in its colour. With no damaged quantity, the separator is empty and the
                // third part is whatever BigDecToPlainStringSafeFix returns for null.
                String ilosc_opis =
                    String.format(format_ilosc_opis,
                            kolor_ilosc, BigDecUtils.BigDecToPlainStringSafeFix(rec.ILOSC, rec.CZY_ILOSC_ULAMKOWA),
                            kolor_tekstu, rec.ILOSC_USZKODZONA != null ? "+" : "",
                            kolor_ilosc_uszkodz, BigDecUtils.BigDecToPlainStringSafeFix(rec.ILOSC_USZKODZONA, rec.CZY_ILOSC_ULAMKOWA)
                            );
                    // Html.fromHtml turns the markup into styled text, which is set on the summary
                    // view below.
                    Spanned ilosc_opis_sptxt =
                            Html.fromHtml(ilosc_opis);



                // The displayed row number is one-based: cursor position 0 shows 1.
                SetText(holder.ARKUSZ_SPIS_POZ_LP, cursor.getPosition() + 1);
                SetText(holder.NAZWA_TOWARU, rec.NAZWA_TOWARU);
                // When there is a serial number, it is shown in parentheses after the barcode; for
                // example, barcode 123 and serial A1 give 123(A1).
                SetText(holder.KOD_KRESKOWY, rec.KOD_KRESKOWY
                        + (!TextUtils.isEmpty(rec.NUMER_SERII) ? "("+rec.NUMER_SERII+")" : "" )
                );
                SetText(holder.ILOSC, BigDecUtils.BigDecToPlainStringSafeFix(rec.ILOSC, rec.CZY_ILOSC_ULAMKOWA)+" "+rec.SYMBOL_JED);
                // Without a damaged quantity, this field shows the text "-,--" instead of a number
                // and unit.
                Uzytki.SetText(holder.ILOSC_USZKODZONA, rec.ILOSC_USZKODZONA != null ? BigDecUtils.BigDecToPlainStringSafeFix(rec.ILOSC_USZKODZONA, rec.CZY_ILOSC_ULAMKOWA)+" "+rec.SYMBOL_JED : "-,--" );
                Uzytki.SetText(holder.ILOSC_PODSUMOWANIE_OPIS,ilosc_opis_sptxt);
                Uzytki.SetText(holder.NUMER_SERII,rec.NUMER_SERII);
                // The extras panel is turned on only when a serial number exists, or when the
                // damaged quantity is non-null and non-zero. compareTo ignores scale, so both 0
                // and 0.00 count as zero.
                Uzytki.KontrolkaWlaczonaWidoczna(holder.PANEL_EXTRAS,!TextUtils.isEmpty(rec.NUMER_SERII) || (rec.ILOSC_USZKODZONA != null && rec.ILOSC_USZKODZONA.compareTo(BigDecimal.ZERO) != 0), true);

            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new ArkuszeSpisowePoz2Filter(ARK_SPIS_ID);
        }
        return filter;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper cursorWrapper = null;
        try
        {
            // The sheet ID and the typed text go to the longer search overload. A null constraint
            // makes toString throw, and the catch returns null, so publishResults leaves the list
            // as it was.
            cursorWrapper = dbRobocza2.ArkuszeSpisowePoz2Szukaj(ARK_SPIS_ID, null, null, null, false, null, true, null, true, null, constraint.toString());


        } catch (Exception e)
        {
            UzytkiLog.LOGE("DokumentListAdapter błąd:", e.getMessage());
            cursorWrapper = null;
        }

        return cursorWrapper;
    }
    private class ArkuszeSpisowePoz2Filter extends Filter
    {
        /**
         * The filter keeps its own copy of the sheet ID, but queries go through the adapter's
         * runQueryOnBackgroundThread, which reads the adapter's own field.
         */
        public ArkuszeSpisowePoz2Filter(int ARK_SPIS_ID) {
            this.ARK_SPIS_ID = ARK_SPIS_ID;
        }
        int ARK_SPIS_ID;

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper result = (DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper) runQueryOnBackgroundThread(constraint);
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
        protected void publishResults(CharSequence constraint, Filter.FilterResults results)
        {
            DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper oldCursor = (DBRoboczaSQLOpenHelper2.ArkuszeSpisowePoz2CursorWrapper) getCursor();
            // A null result is skipped, so a failed query keeps the current list, and a cursor
            // identical to the one already shown is also skipped.
            if (results.values != null && results.values != oldCursor)
            {
                changeCursor((Cursor) results.values);
            }
        }

    }

    private static class ArkuszeSpisowePoz2ViewHolder
    {
        TextView ARKUSZ_SPIS_POZ_LP;
        TextView KOD_KRESKOWY;
        TextView NAZWA_TOWARU;
        TextView ILOSC_SUMA;
        TextView ILOSC_PODSUMOWANIE_OPIS;
        TextView ILOSC;
        TextView ILOSC_USZKODZONA;
        LinearLayout PANEL_EXTRAS;
        TextView NUMER_SERII;
    }


}
