/*
 * Shows the lines of a customer order from a cursor wrapper of the local working database, one
 * list row per cursor row. newView inflates the given layout and caches its text views in a holder
 * kept in the view's tag; bindView reads the row object from the wrapper and fills the row number,
 * symbol, name, ordered quantity and counted quantity with its unit. The counted quantity is shown
 * only when the line's ZWER flag equals 1, otherwise a placeholder is shown.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

public class ZamowienieOdOdbiorcyPozycjaCursorAdapter extends BaseCursorAdapter {

    private final DBRoboczaSQLOpenHelper2 bazaRobocza;
    private long ZOO_ID;
    private int layout;

    public ZamowienieOdOdbiorcyPozycjaCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c, 0);
        this.layout = layout;
        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
    }

    @Override
    public Object getItem(int position) {
        // The cast requires the cursor given to this adapter to be a
        // ZamowienieOdOdbiorcyPozycjaCursorWrapper; the returned value is the row object, not the
        // cursor.
        DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyPozycjaCursorWrapper cur = (DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyPozycjaCursorWrapper) super.getItem(position);
        return cur.getObject();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);

        // Referencje objektów do widoków
        ZamowienieOdOdbiorcyPozycjaViewHolder holder = new ZamowienieOdOdbiorcyPozycjaViewHolder();
        holder.LP = (TextView) view.findViewById(R.id.tvLp);
        holder.SYMBOL_TOWARU = (TextView) view.findViewById(R.id.tvSymbolTowaru);
        holder.NAZWA_TOWARU = (TextView) view.findViewById(R.id.tvNazwaTowaru);
        holder.ILOSC_ZAM = (TextView) view.findViewById(R.id.tvIloscZam);
        holder.ILOSC_ZLICZONA = (TextView) view.findViewById(R.id.tvIloscPoKontroli);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ZamowienieOdOdbiorcyPozycjaViewHolder holder = (ZamowienieOdOdbiorcyPozycjaViewHolder) view.getTag();
        if(holder != null) {
            ZamowienieOdOdbiorcyPozycja op = ((DBRoboczaSQLOpenHelper2.ZamowienieOdOdbiorcyPozycjaCursorWrapper) cursor).getObject();

            if (op != null) {
                // Row numbers are 1-based: cursor position 0 is shown as 1.
                Uzytki.SetText(holder.LP, cursor.getPosition() + 1);
                Uzytki.SetText(holder.SYMBOL_TOWARU, op.SYMBOL);
                Uzytki.SetText(holder.NAZWA_TOWARU, op.NAZWA_TOWARU);
                Uzytki.SetText(holder.ILOSC_ZAM, BigDecUtils.BigDecToPlainStringSafeFix(op.ILOSC_ZAM, true));

                // Placeholder kept for any ZWER other than 1, still followed by the unit symbol.
                String iloscZ = "-,---";
                if(op.ZWER == 1)
                    iloscZ = BigDecUtils.BigDecToPlainStringSafeFix(op.ILOSC_ZLICZONA, true);
                Uzytki.SetText(holder.ILOSC_ZLICZONA, iloscZ + " " + op.SYMBOL_JED);
            }
        }
    }

    private static class ZamowienieOdOdbiorcyPozycjaViewHolder {
        TextView LP;
        TextView SYMBOL_TOWARU;
        TextView NAZWA_TOWARU;
        TextView ILOSC_ZAM;
        TextView ILOSC_ZLICZONA;
    }
}
