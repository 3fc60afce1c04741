/*
 * Lists Inwentaryzacja items in two-line rows. getView reuses or inflates a row, sets the name and
 * a multi-line details text, and colours both lines by the flag. The two text views are looked up
 * again on every call, because no holder is cached.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;

/** Stock-takings to choose from: the name, then the details; a row flagged "T" is green, others red. */
public final class InwentaryzacjeAdapter extends ArrayAdapter<Inwentaryzacja> {

    public InwentaryzacjeAdapter(Context context, List<Inwentaryzacja> items) {
        super(context, R.layout.list_row_color_two_lines, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle. A null item leaves the row's
        // views untouched.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row_color_two_lines, parent, false);
        }
        Inwentaryzacja inw = getItem(position);
        if (inw != null) {
            // Only an exact, case-sensitive "T" gets the first colour. "N", null or any other flag
            // gets the second.
            int color = "T".equals(inw.Flaga) ? -14974205 : -2682615;
            TextView name = convertView.findViewById(R.id.tv_kolor_wiersz1);
            TextView details = convertView.findViewById(R.id.tv_kolor_wiersz2);
            name.setText(DateFormatter.formatText(inw.Nazwa));
            name.setTextColor(color);
            // Both dates use the pattern yyyy-MM-dd HH:mm:ss. Each Boolean field prints "tak" only
            // for Boolean.TRUE, so a null prints "nie". A null Wykonal shows "-", a null
            // ParamKomIlosciowych nothing and a null Uwagi "brak". Rok, Flaga, IdMagazynu and
            // IdGrupyCen are joined as they are, so a null in any of them prints as null.
            details.setText("Data utworzenia: " + DateFormatter.format("yyyy-MM-dd HH:mm:ss", inw.DataUtworzenia)
                    + ". Rok: " + inw.Rok + ".\n Na dzień: " + DateFormatter.format("yyyy-MM-dd HH:mm:ss", inw.NaDzien)
                    + ". Flaga: " + inw.Flaga + ".\n Magazyn: " + inw.IdMagazynu + ". Id. gr. cen: " + inw.IdGrupyCen
                    + ". Wykonał: " + (inw.Wykonal != null ? inw.Wykonal : "-")
                    + ".\n Czy generować dokument: " + (Boolean.TRUE.equals(inw.CzyGenerowacDok) ? "tak" : "nie")
                    + ".\n Całościowa: " + (Boolean.TRUE.equals(inw.CzyCalosciowa) ? "tak" : "nie")
                    + ". Blokująca: " + (Boolean.TRUE.equals(inw.CzyBlokujaca) ? "tak" : "nie")
                    + ".\n Ilościowa: " + (Boolean.TRUE.equals(inw.CzyIlosciowa) ? "tak" : "nie")
                    + " Kompensat ilosciowych: " + (inw.ParamKomIlosciowych != null ? inw.ParamKomIlosciowych : "")
                    + ".\n Uwagi: " + (inw.Uwagi != null ? inw.Uwagi : "brak"));
            details.setTextColor(color);
        }
        return convertView;
    }
}
