/*
 * Shows inventory sheets (ArkuszSpisowy) from a working-database cursor as list rows. The cursor
 * must be a DBRoboczaSQLOpenHelper2.ArkuszSpisowyCursorWrapper, because both getItem and bindView
 * cast it and read the current row through getObject. newView inflates the given layout for each
 * new row and caches its widgets in a holder on the view's tag. bindView then reuses that holder
 * for every row the list shows, recycled views included.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowy;
import pl.quarotra.imm.wspolne.Uzytki;

public class ArkuszSpisowyCursorAdapter extends BaseCursorAdapter {

    /**
     * Layout resource inflated for each new row in newView.
     */
    private final int layout;

    public ArkuszSpisowyCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        this.layout = layout;
    }
    @Override
    public ArkuszSpisowy getItem(int position) {
        // The base getItem moves the cursor to the position and returns it, so getObject reads
        // that row; a cursor of any other type fails this cast.
        DBRoboczaSQLOpenHelper2.ArkuszSpisowyCursorWrapper crs = (DBRoboczaSQLOpenHelper2.ArkuszSpisowyCursorWrapper) super.getItem(position);
        return crs.getObject();
    }

    /**
     * Finds the adapter position of the row whose ARK_SPIS_ID column equals the given value,
     * handing the search of the current cursor to Uzytki.
     */
    public int getPositionForID(int wartosc) {
        Cursor kursor = this.getCursor();
        return Uzytki.ZnajdzRekordWKursorzeDlaWartosci(wartosc, kursor, "ARK_SPIS_ID");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(this.layout, parent, false);

        ArkuszSpisowyViewHolder holder = new ArkuszSpisowyViewHolder();
        holder.NR_DOKUMENTU = (TextView) view.findViewById(R.id.tv_arkusz_nr_dokumentu);
        holder.LICZBA_POZYCJI = (TextView) view.findViewById(R.id.tv_arkusz_liczba_pozycji);
        holder.ID_MAGAZYNU = (TextView) view.findViewById(R.id.tv_arkusz_magazyn);
        holder.ARK_SPIS_DTU = (TextView) view.findViewById(R.id.tv_arkusz_data_utworzenia);
        holder.CZY_WYSLANO_DO_IHURT = (CheckBox) view.findViewById(R.id.cb_arkusz_czy_wyslano_do_ihurt);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ArkuszSpisowyViewHolder holder = (ArkuszSpisowyViewHolder) view.getTag();

        // A view whose tag holds no holder is left as it is.
        if (holder != null) {
            DBRoboczaSQLOpenHelper2.ArkuszSpisowyCursorWrapper crs = ((DBRoboczaSQLOpenHelper2.ArkuszSpisowyCursorWrapper)cursor);
            ArkuszSpisowy arkuszSpisowy = crs.getObject();
            if (arkuszSpisowy != null) {

                SetText(holder.NR_DOKUMENTU, arkuszSpisowy.NR_DOKUMENTU);
                SetText(holder.ID_MAGAZYNU, arkuszSpisowy.ID_MAGAZYNU);
                // The item count is shown as plain digits, e.g. 12 becomes "12".
                SetText(holder.LICZBA_POZYCJI, String.valueOf(arkuszSpisowy.getSTATS_LICZBA_POZYCJI()));
                SetText(holder.ARK_SPIS_DTU, Tools.dateTimeToString(arkuszSpisowy.ARK_SPIS_DTU));
                // Only a stored value of 1 ticks the box; 0 or any other value clears it, which
                // also resets a recycled row.
                holder.CZY_WYSLANO_DO_IHURT.setChecked(arkuszSpisowy.CZY_WYSLANO_DO_IHURT==1);

            }
        }
    }


    /**
     * Caches the row widgets found in newView so bindView does not have to look them up again.
     */
    private static class ArkuszSpisowyViewHolder {
        TextView NR_DOKUMENTU;
        TextView LICZBA_POZYCJI;
        TextView ID_MAGAZYNU;
        TextView ARK_SPIS_DTU;
        CheckBox CZY_WYSLANO_DO_IHURT;
    }


}
