/*
 * Shows document positions as groups of an expandable list, each group expanding to its
 * additional-info entries, with both levels read through cursor wrappers of the working local
 * database. For each group, CursorTreeAdapter calls getChildrenCursor, which uses the current-info
 * query when czy_przesuniecie is set and the full info list otherwise. Group rows show symbol,
 * barcode, name, unit and quantity. Child rows show the info name, its value and whether it is
 * required, tint the panel when the value is empty, and tag the edit button with the keys the
 * shared click listener needs. Group cursors must be DokMagPozCursorWrapper and child cursors
 * DokMagPozInfCursorWrapper, because binding casts to them.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.BaseDokMagInfoDodatk;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.IDokMagPozInf;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DokMagPozPlusInfoExpandableAdapterNew extends CursorTreeAdapter
{
    LayoutInflater inflater;

    /**
     * The working database is fetched once, when the adapter is created, and every child query
     * goes through it.
     */
    private DBRoboczaSQLOpenHelper2 db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    private Context context;
    View.OnClickListener btnClickListener;

    int kolor_tla_wymagany;
    int kolor_tla_opcjonalny;
    boolean czy_przesuniecie;
    private Context mContext;


    private static class DokMagPozViewHolder
    {
        TextView tv_ILOSC;
        TextView tv_KOD_KRESKOWY;
        TextView tv_NAZWA_TOWARU;
        TextView tv_SYMBOL;
        TextView tv_SYMBOL_JED;
    }

    private static class DokMagPozInfViewHolder
    {
        TextView tv_INF_NAZWA;
        TextView tv_INF_WARTOSC;
        TextView tv_INF_WARTOSC_WYMAGANA;
        ViewGroup ll_panel_dmpoz_info;  // potrzebne tylko do ustawiania koloru
        ImageButton btn_PRAWY;
    }


// ---------------------------- KONSTRUKTOR
    public DokMagPozPlusInfoExpandableAdapterNew(Context context, CursorWrapper cursor, boolean czy_przesuniecie, View.OnClickListener btnClickListener) {
        super(cursor, context);
        this.context = context;

        this.czy_przesuniecie = czy_przesuniecie;
        this.btnClickListener = btnClickListener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both background colours are resolved once here, so binding a child only picks one of the
        // two stored ints.
        kolor_tla_wymagany = AplikacjaIMag.getColorFromResource(R.color.info_dodatk_tlo_wymagany);
        kolor_tla_opcjonalny = AplikacjaIMag.getColorFromResource(R.color.info_dodatk_tlo_opcjonalny);
    }

        /**
         * Walks the groups in order, moving the group cursor to each, and returns the first index
         * whose _id equals id; when no group matches, or the list is empty, it returns 0, the
         * first group.
         */
        public int getPozycjaPoID(long id ) {
            int klacz_id = getCursor().getColumnIndex("_id");

            for(int x = 0; x < getGroupCount(); x++) {
                int y = getGroup(x).getInt(klacz_id);
                if (y == id) return x;
            }
            return 0;
        }

// -----------------------------------------------------------------------------------------------
// ------------------------------------- GRUPY
// -----------------------------------------------------------------------------------------------

@Override
protected Cursor getChildrenCursor(Cursor groupCursor)
{
    // The cast fails unless the group cursor is a DokMagPozCursorWrapper; the model object
    // supplies the DMPOZ_ID that keys the child query.
    DokMagPoz dokMagPoz = ((DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper) groupCursor).getObject();

    // With czy_przesuniecie set, only the current info rows are listed; otherwise all rows for the
    // position are listed, with both extra query arguments null.
    if (czy_przesuniecie)
        return db.DokMagPozInfListaAktualna(dokMagPoz.DMPOZ_ID);
    else
        return db.DokMagPozInfLista(dokMagPoz.DMPOZ_ID, null, null);
}

    @Override
    public View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {

        // The holder caches the five text fields, so bindGroupView fills a recycled row without
        // looking the views up again.
        View v  = inflater.inflate(R.layout.listview_dok_mag_poz_row_ex, parent, false);

        DokMagPozViewHolder holder = new DokMagPozViewHolder();
        holder.tv_SYMBOL = v.findViewById(R.id.tv_symbol);
        holder.tv_KOD_KRESKOWY = v.findViewById(R.id.tv_kod_kreskowy);
        holder.tv_NAZWA_TOWARU = v.findViewById(R.id.tv_nazwa_towaru);
        holder.tv_SYMBOL_JED = v.findViewById(R.id.tv_symbol_jed);
        holder.tv_ILOSC = v.findViewById(R.id.tv_ilosc);

        v.setTag(holder);
        return v;
    }

    @Override
    public void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {

        DokMagPozViewHolder viewHolder = (DokMagPozViewHolder) view.getTag();
        if(viewHolder ==null) return;

        DokMagPoz dokMagPoz = ((DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper) cursor).getObject();
        if (dokMagPoz == null) return;

        Uzytki.SetText(viewHolder.tv_SYMBOL, dokMagPoz.SYMBOL);
        Uzytki.SetText(viewHolder.tv_KOD_KRESKOWY, dokMagPoz.KOD_KRESKOWY);
        Uzytki.SetText(viewHolder.tv_NAZWA_TOWARU, dokMagPoz.NAZWA_TOWARU);
        Uzytki.SetText(viewHolder.tv_SYMBOL_JED, dokMagPoz.SYMBOL_JED);

        // Worked cases: a position with a batch id and quantity null or zero shows "-,-"
        // (compareTo ignores scale, so 0.00 counts as zero); no batch id with a null quantity
        // shows "nd"; otherwise the quantity's toString is shown, so 12.500 stays 12.500.
        if ( !TextUtils.isEmpty( dokMagPoz.ID_PARTII) && (dokMagPoz.ILOSC == null || dokMagPoz.ILOSC.compareTo(BigDecimal.ZERO) == 0) ) {
            Uzytki.SetText(viewHolder.tv_ILOSC, "-,-");
        }
        else {
            Uzytki.SetText(viewHolder.tv_ILOSC, dokMagPoz.ILOSC!=null? dokMagPoz.ILOSC.toString() :"nd" );
        }
    }



// -----------------------------------------------------------------------------------------------
// ------------------------------------- POZYCJE
// -----------------------------------------------------------------------------------------------

    @Override
    public View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        View v  = inflater.inflate(R.layout.listview_dok_mag_poz_sub_row, parent, false);

        DokMagPozInfViewHolder holder = new DokMagPozInfViewHolder();
        holder.ll_panel_dmpoz_info = (ViewGroup)v.findViewById(R.id.panel_dmpoz_info);
        holder.tv_INF_NAZWA = (TextView)v.findViewById(R.id.tv_nazwa_info_dodatk);
        holder.tv_INF_WARTOSC = (TextView)v.findViewById(R.id.tv_wartosc_info_dodatk);
        holder.tv_INF_WARTOSC_WYMAGANA = (TextView)v.findViewById(R.id.tv_info_dodatk_czy_wymagana);
        holder.btn_PRAWY = (ImageButton) v.findViewById(R.id.btn_zmien_info);

        v.setTag(holder);
        return v;
    }

    @Override
    public void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        DokMagPozInfViewHolder viewHolder = (DokMagPozInfViewHolder) view.getTag();
        // A view without a holder is left untouched.
        if(viewHolder ==null) return;

        DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper wrapper = (DBRoboczaSQLOpenHelper2.DokMagPozInfCursorWrapper)cursor;
        try
        {
            // getObjectDlaListy reads the current child row. Any exception while reading or
            // binding is logged, and the view keeps whatever it showed before, which may be values
            // from a recycled row.
            BaseDokMagInfoDodatk info = wrapper.getObjectDlaListy();

            if (info != null)
            {
                Uzytki.SetText(viewHolder.tv_INF_NAZWA, info.INF_NAZWA);
                Uzytki.SetText(viewHolder.tv_INF_WARTOSC, info.INF_WARTOSC_TEKST);
                // "Wymag." marks required info and "Opc." optional, taken straight from
                // INF_WYMAGANY.
                Uzytki.SetText(viewHolder.tv_INF_WARTOSC_WYMAGANA, (info.INF_WYMAGANY)? "Wymag." : "Opc.");

                // Colour is set only when the value is null or empty; a filled value gets a
                // transparent background. Red-like "wymagany" and "opcjonalny" follow INF_WYMAGANY.
                if ( viewHolder.ll_panel_dmpoz_info != null && (info.INF_WARTOSC_TEKST == null || info.INF_WARTOSC_TEKST.isEmpty() ) )
                    viewHolder.ll_panel_dmpoz_info.setBackgroundColor( info.INF_WYMAGANY ? kolor_tla_wymagany : kolor_tla_opcjonalny);
                else if (viewHolder.ll_panel_dmpoz_info != null)
                    viewHolder.ll_panel_dmpoz_info.setBackgroundColor(Color.TRANSPARENT);


                if (viewHolder.btn_PRAWY != null)
                {
                    if (btnClickListener != null)
                    {
                        // This cast assumes the list object also implements IDokMagPozInf; any
                        // other type throws here, and the catch below logs it.
                        final IDokMagPozInf dokMagPozInfDane = (IDokMagPozInf)info;

                        // The four keys are stored as tags under resource ids, so one shared
                        // listener can tell which info entry was tapped. They are rewritten on
                        // every bind because the button may belong to a recycled row.
                        viewHolder.btn_PRAWY.setTag(R.id.DMPOZ_ID, dokMagPozInfDane.getDMPOZ_ID());
                        viewHolder.btn_PRAWY.setTag(R.id.DMPOZINF_ID, dokMagPozInfDane.getDMPOZINF_ID());
                        viewHolder.btn_PRAWY.setTag(R.id.SIDDPPT_ID, dokMagPozInfDane.getSIDDPPT_ID());
                        viewHolder.btn_PRAWY.setTag(R.id.INF_ID_TYPU_INF, info.INF_ID_TYPU_INF);
                        viewHolder.btn_PRAWY.setOnClickListener(btnClickListener);
                    }
                    else
                    {
                        Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.btn_PRAWY, false, true);
                    }
                }
            }
        }
        catch (Exception e)
        {
            UzytkiLog.LOGE("DokMagPozPlusInfoExAd", e.getMessage() + " " + e.getCause());
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return super.isChildSelectable(groupPosition, childPosition);
    }
}
