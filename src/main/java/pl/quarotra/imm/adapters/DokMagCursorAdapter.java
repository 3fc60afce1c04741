/*
 * Binds DokMag rows from a DokMagCursorWrapper cursor to list items. newView inflates the layout
 * for each new view and stores a holder in its tag. bindView reads the holder back, takes the
 * DokMag from the wrapper and writes its fields into the holder's text views. getItem gives the
 * same DokMag for a position. The cursor passed in must therefore be a DokMagCursorWrapper, or the
 * casts throw ClassCastException.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.wspolne.Uzytki;

public class DokMagCursorAdapter extends BaseCursorAdapter {

    /**
     * Row layout resource, inflated in newView.
     */
    private final int layout;

    public DokMagCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        this.layout = layout;
    }

    /* ----------------------------------------------------
       getItem - zwracamy model (DokMag)
       ---------------------------------------------------- */
    @Override
    public Object getItem(int position) {
        // The object from super.getItem is cast to the wrapper, and the wrapper's getObject gives
        // the DokMag for that row.
        DBRoboczaSQLOpenHelper2.DokMagCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagCursorWrapper) super.getItem(position);
        return wrapper.getObject();
    }

    /* ----------------------------------------------------
       newView - inicjalizacja ViewHolder
       ---------------------------------------------------- */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating against viewGroup with attachToRoot false applies the parent's layout params
        // without adding the view; the list adds it itself.
        View view = inflater.inflate(layout, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.DM_DTU = view.findViewById(R.id.tv_dm_dtu);
        holder.DM_STATUS = view.findViewById(R.id.tv_dm_status);
        holder.CZY_WYSLANO_DO_IHURT = view.findViewById(R.id.tv_dm_wyslany);
        holder.SYMBOL_KWITU = view.findViewById(R.id.tv_symbol_kwitu);
        holder.NUMER_DOK_MAG = view.findViewById(R.id.tv_numer_dok_mag);
        holder.ID_MAGAZYNU = view.findViewById(R.id.tv_id_magazynu);
        holder.ID_MAGAZYNU_DEST_LUB_KONTRAHENT_INFO = view.findViewById(R.id.tv_id_magazynu_dest_lub_kontrahent_info);
        holder.SYMBOL = view.findViewById(R.id.tv_symbol);
        holder.BLEDY_WYSYLANIA = view.findViewById(R.id.tv_bledy_wysylania);

        view.setTag(holder);
        return view;
    }

    /* ----------------------------------------------------
       bindView - wypełnianie widoku danymi
       ---------------------------------------------------- */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // A view without a holder, or a row whose getObject gives null, is left as it was.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) return;

        DBRoboczaSQLOpenHelper2.DokMagCursorWrapper wrapper =
                (DBRoboczaSQLOpenHelper2.DokMagCursorWrapper) cursor;

        DokMag item = wrapper.getObject();
        if (item == null) return;

        // ustawiamy pola widoku
        SetText(holder.DM_DTU, Tools.dateToString(item.DM_DTU));
        SetText(holder.DM_STATUS, item.DM_STATUS);

        SetText(holder.SYMBOL_KWITU, item.SYMBOL_KWITU);
        SetText(holder.OPERACJA, item.OPERACJA);
        SetText(holder.NUMER_DOK_MAG, item.NUMER_DOK_MAG);
        SetText(holder.ID_MAGAZYNU, item.ID_MAGAZYNU);
        SetText(holder.ID_MAGAZYNU_DEST, item.ID_MAGAZYNU_DEST);
        SetText(holder.ID_KONTRAHENTA, item.ID_KONTRAHENTA);
        SetText(holder.SYMBOL, item.SYMBOL);
        // Shows ID_MAGAZYNU_DEST when CZY_PRZESUNIECIE is true, and NAZWA_PELNA otherwise.
        SetText(holder.ID_MAGAZYNU_DEST_LUB_KONTRAHENT_INFO,
                item.CZY_PRZESUNIECIE ? item.ID_MAGAZYNU_DEST : item.NAZWA_PELNA);
        // Yields, for example, "TAK (3)" for a sent row with PROB_WYSLANIA 3, or "NIE (0)". This
        // String.format call uses the default locale.
        SetText(holder.CZY_WYSLANO_DO_IHURT, String.format("%s (%s)",
                item.CZY_WYSLANO_DO_IHURT ? "TAK" : "NIE", item.PROB_WYSLANIA));
        SetText(holder.BLEDY_WYSYLANIA, item.BLAD_WYSYLANIA);

        // The error view's state is set on every bind from whether BLAD_WYSYLANIA has text, so a
        // recycled row does not keep the state of the row it showed before.
        Uzytki.KontrolkaWlaczonaWidoczna(holder.BLEDY_WYSYLANIA,
                !TextUtils.isEmpty(item.BLAD_WYSYLANIA), true);
    }

    /* ----------------------------------------------------
       ViewHolder
       ---------------------------------------------------- */
    private static class ViewHolder {
        TextView DM_DTU;
        TextView DM_STATUS;
        TextView SYMBOL_KWITU;
        TextView OPERACJA;
        TextView NUMER_DOK_MAG;
        TextView ID_MAGAZYNU;
        TextView ID_MAGAZYNU_DEST;
        TextView ID_KONTRAHENTA;
        TextView SYMBOL;
        TextView ID_MAGAZYNU_DEST_LUB_KONTRAHENT_INFO;
        TextView CZY_WYSLANO_DO_IHURT;
        TextView BLEDY_WYSYLANIA;
    }

}
