/*
 * Binds DokMagPoz rows from a DokMagPozCursorWrapper cursor to list items, one numbered line per
 * row. newView inflates the layout and keeps its text views in a holder stored in the view's tag.
 * bindView reads that holder, gets the DokMagPoz from the wrapper and fills the texts. getItem
 * returns the same model for a position, so the cursor must be a DokMagPozCursorWrapper or the
 * casts fail.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class DokMagPozCursorAdapter extends BaseCursorAdapter {

    private final int layout;

    public DokMagPozCursorAdapter(Context context,
                                  int layout,
                                  Cursor c) {
        super(context, c, 0);
        this.layout = layout;
    }

    @Override
    public Object getItem(int position) {
        // The object from super.getItem is cast to the wrapper, and the wrapper's getObject gives
        // the row's DokMagPoz.
        DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper) super.getItem(position);

        return wrapper.getObject();
    }

    /* ----------------------------------------------------
       newView - inicjalizacja ViewHolder
       ---------------------------------------------------- */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(layout, viewGroup, false);

        DokMagPozViewHolder holder = new DokMagPozViewHolder();
        holder.LP = view.findViewById(R.id.tv_lp);
        holder.SYMBOL = view.findViewById(R.id.tv_symbol);
        holder.KOD_KRESKOWY = view.findViewById(R.id.tv_kod_kreskowy);
        holder.NAZWA_TOWARU = view.findViewById(R.id.tv_nazwa_towaru);
        holder.ILOSC_JEDN = view.findViewById(R.id.tv_ilosc_jedn);
        holder.CENA = view.findViewById(R.id.tv_cena);
        holder.UPUST = view.findViewById(R.id.tv_upust);

        view.setTag(holder);
        return view;
    }

    /* ----------------------------------------------------
       bindView - wypełnianie widoku danymi
       ---------------------------------------------------- */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Views without a holder are left unchanged, and so are rows without a model.
        DokMagPozViewHolder holder = (DokMagPozViewHolder) view.getTag();
        if (holder == null) return;

        DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagPozCursorWrapper) cursor;

        DokMagPoz item = wrapper.getObject();

        // A null model stops the bind here. Otherwise the ordinal is the cursor's zero-based
        // position plus one, so the first row shows 1.
        if (item == null) return;

        // ustawiamy pola widoku
        SetText(holder.LP, cursor.getPosition() + 1);
        SetText(holder.SYMBOL, item.SYMBOL);
        SetText(holder.KOD_KRESKOWY, item.KOD_KRESKOWY);
        SetText(holder.NAZWA_TOWARU, item.NAZWA_TOWARU);
        // The quantity is formatted with the second argument fixed at true rather than read from
        // the item, and the unit follows after a space.
        SetText(holder.ILOSC_JEDN, String.format(Locale.getDefault(),"%s %s",
                BigDecUtils.BigDecToPlainStringSafeFix(item.ILOSC,true,"-,-"),
                item.SYMBOL_JED));
        // A missing price or discount shows "-,-"; values that are present are shown through their
        // toString.
        SetText(holder.CENA, item.CENA != null ? item.CENA.toString() : "-,-");
        SetText(holder.UPUST, item.UPUST != null ? item.UPUST.toString() : "-,-");

    }

    /* ----------------------------------------------------
       ViewHolder
       ---------------------------------------------------- */
    private static class DokMagPozViewHolder {
        TextView LP;
        TextView SYMBOL;
        TextView KOD_KRESKOWY;
        TextView NAZWA_TOWARU;
        TextView ILOSC_JEDN;
        TextView CENA;
        TextView UPUST;
    }
}
