package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

// Klasa wyswietlania tabeli z towarami z filtrem wielowarunkowym za pomocą ListView
public class TowaryExCursorAdapter extends BaseCursorAdapter {

    private Context context;
    private int layout;
    private DBSlownikiSQLOpenHelper DBSlowniki;
    public Integer czyKomplet;
    protected Integer limitRekordow;
    protected Drawable towar_ma_opak;

    // Klasa zawierająca wszystkie widoczne pola
    private static class TowaryExViewHolder {
        TextView SYMBOL;
        TextView NAZWA_TOWARU;
        TextView KOD_KRESKOWY;
        TextView SYMBOL_JED;
        TextView TOWAR_ZGRUPOWANY;
        TextView TOWAR_KOMPLET;
        TextView GRAMATURA;
        TextView CENA;
        TextView CZY_PRASA;
        TextView CZY_OPAK_ZWROT;
    }

// -----------------------------------------------------
// OBOWIĄZKOWE METODY - INTERFEJS MIĘDZY DMODEL DANYCH A WIDOKIEM (VIEW)

    protected TowaryExCursorAdapter(Context context, int layout, Cursor c, Integer czyKomplet ,Integer limitRekordow )
    {
        super(context, c,0);
        this.czyKomplet = czyKomplet;
        this.limitRekordow =limitRekordow;
        // Only the application context is kept, so the adapter never holds an Activity. It is used
        // to report errors from Refresh.
        this.context = context.getApplicationContext();
        this.layout = layout;
        this.DBSlowniki = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        // Loaded once here and shared by every row whose OPAK_ZWROT_ID_TOWARU is not empty. A null
        // theme means the drawable is resolved without a theme.
        this.towar_ma_opak = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_opak_zwrot, null);
    }

    /**
     *@param context - kontekst
     *@param layout - layout wiersza listy
     *@param czyKomplet - filtr kompletów
     *@param limitRekordow - maksymalna liczba rekordów
     */
    public static TowaryExCursorAdapter getInstance(Context context, int layout, Integer czyKomplet, Integer limitRekordow)
    {
        DBSlownikiSQLOpenHelper DBSlowniki = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        // Initial list has no search text. It is filtered only by czyKomplet and capped at
        // limitRekordow, and the same limit is reused by every Refresh.
        DBSlownikiSQLOpenHelper.TowaryExCursorWrapper c = DBSlowniki.TowaryExLista(null, null, null, false, false, null, null,czyKomplet, limitRekordow);
        return new TowaryExCursorAdapter(context, layout, c, czyKomplet, limitRekordow);
    }

    //  Zwraca obiekt danej pozycji odrazu z Cursora
    @Override
    public Object getItem(int position) {
        // super.getItem returns the cursor moved to position. The cast holds only while the
        // adapter's cursor is a TowaryExCursorWrapper, which both getInstance and Refresh supply.
        return ((DBSlownikiSQLOpenHelper.TowaryExCursorWrapper) super.getItem(position)).getObject();
    }

    //  Uzywany do odświeżenia listy po filtrowaniu
    public void Refresh(String find, Integer czyKomplet) {
        try
        {
           // The czyKomplet argument applies to this query only and does not update the field. The
           // record limit always comes from the constructor. changeCursor closes the previous
           // cursor.
           this.changeCursor(DBSlowniki.TowaryExLista(null, null, null, false, false, find, null,czyKomplet, limitRekordow));
           this.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(context,e);
        }
    }

    // Metoda tworzy nowy element ListView
    /**
     * Not called if there is no list to render
     * @param context  Interface to application's global information
     * @param cursor  The cursor from which to get the data.
     * @param parent The parent to which the new view is attached to
     * @return         The newly created view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Załadowanie layoutu wiersza
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        // Lookups are done once per inflated row and cached in the tag, so bindView never calls
        // findViewById.
        TowaryExViewHolder viewHolder = new TowaryExViewHolder();
        viewHolder.SYMBOL = (TextView) v.findViewById(R.id.lbTowSymbol);
        viewHolder.NAZWA_TOWARU = (TextView) v.findViewById(R.id.lbTowNazwa);
        viewHolder.KOD_KRESKOWY = (TextView) v.findViewById(R.id.lbTowKodKresk);
        viewHolder.SYMBOL_JED = (TextView) v.findViewById(R.id.lbTowJedEwid);
        viewHolder.TOWAR_ZGRUPOWANY = (TextView) v.findViewById(R.id.lbTOWAR_ZGRUPOWANY);
        viewHolder.TOWAR_KOMPLET = (TextView) v.findViewById(R.id.lbTOWAR_KOMPLET);
        viewHolder.GRAMATURA = (TextView) v.findViewById(R.id.lbGramatura);
        viewHolder.CENA = (TextView) v.findViewById(R.id.lbTowCena);
        viewHolder.CZY_PRASA = (TextView) v.findViewById(R.id.lbPRASA);
        viewHolder.CZY_OPAK_ZWROT = v.findViewById(R.id.tv_czy_opak_zwrot);
        v.setTag(viewHolder);
        return v;
    }

    /**
     * Bind an existing view to the data pointed to by cursor
     *
     * @param view    Existing view, returned earlier by newView
     * @param context Interface to application's global information
     * @param cursor  The cursor from which to get the data. The cursor is already
     *                moved to the correct position.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // A view without the holder tag set in newView is left unbound.
        TowaryExViewHolder viewHolder = (TowaryExViewHolder) view.getTag();
        // Set do ListView wartości z Cursor
        if (viewHolder != null) {
            TowarEx towar = ((DBSlownikiSQLOpenHelper.TowaryExCursorWrapper) cursor).getObject();

            if (towar != null) {
                SetText(viewHolder.KOD_KRESKOWY, Tools.getString(towar.KOD_KRESKOWY));
                SetText(viewHolder.NAZWA_TOWARU, Tools.getString(towar.NAZWA_TOWARU));
                // Both branches set the drawable because rows are recycled. Without clearing it, a
                // reused row would keep the icon of the previous product.
                if (!TextUtils.isEmpty(towar.OPAK_ZWROT_ID_TOWARU)) {
                    viewHolder.NAZWA_TOWARU.setCompoundDrawablesWithIntrinsicBounds(null, null, towar_ma_opak, null);
                }else
                    viewHolder.NAZWA_TOWARU.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
                SetText(viewHolder.SYMBOL, Tools.getString(towar.SYMBOL));
                SetText(viewHolder.SYMBOL_JED, Tools.getString(towar.SYMBOL_JED));
                SetText(viewHolder.GRAMATURA, Tools.getString(towar.GRAMATURA));
                SetText(viewHolder.CENA, BigDecUtils.FormatKwota(towar.CENA_SPRZEDAZY_BRUTTO, "", AppConsts.WALUTA));
                //Właczenie widoczności TOWAR_KOMPLET itp. i label
                Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.TOWAR_ZGRUPOWANY,towar.getCZY_TOW_ZGRUPOWANY(), true);
                Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.TOWAR_KOMPLET,towar.getCZY_KOMPLET(), true);
                Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.CZY_PRASA,towar.getCZY_PRASA(), true);
                Uzytki.KontrolkaWlaczonaWidoczna(viewHolder.CZY_OPAK_ZWROT,towar.getCZY_OPAK_ZWROT(), true);
            }
        }
    }
}
