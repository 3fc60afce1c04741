/*
 * Lists the goods positions of a move between storage locations, one row per
 * PrzesuniecieMWSPozycja, with an extra section naming other locations that hold the same item.
 * getView reuses rows through a ViewHolder kept in the view's plain tag, while the product id sits
 * in a separate tag keyed by R.id.ID_TOWARU. getCodePosition lets callers find the row for a
 * scanned barcode in the same list the adapter displays.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.PrzesuniecieMWSInneMS;
import pl.quarotra.imm.model.PrzesuniecieMWSPozycja;
import pl.quarotra.imm.wspolne.Uzytki;

public class PrzesunieciaMWSArrayAdapter extends ArrayAdapter<PrzesuniecieMWSPozycja> {
    private static class ViewHolder {
        TextView lp;
        TextView nazwa_towaru;
        TextView kod_kreskowy;
        TextView symbol;
        TextView ilosc;
        LinearLayout ll_inne_ms;
        TextView inne_ms;
    }

    int layout;
    /**
     * The same list handed to ArrayAdapter, kept so that getCodePosition can scan it.
     */
    List<PrzesuniecieMWSPozycja> lista;
    public PrzesunieciaMWSArrayAdapter(Context context, int layout, List<PrzesuniecieMWSPozycja> lista ) {

        super(context, layout, lista);
        this.lista = lista;
        this.layout = layout;
    }


    /**
     * Returns the index of the first position whose barcode equals the argument, or -1 when none
     * matches. Entries with an empty or null barcode are skipped. For barcodes "", "590" and
     * "591", searching "591" returns 2.
     */
    public int getCodePosition(String KOD_KRESKOWY) {
        for (PrzesuniecieMWSPozycja pozycja: this.lista)
        {
            if( TextUtils.isEmpty(pozycja.KOD_KRESKOWY)) continue;
            if( pozycja.KOD_KRESKOWY.equals(KOD_KRESKOWY))
                return this.lista.indexOf(pozycja);
        }
        return -1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        PrzesuniecieMWSPozycja item = getItem(position);
        if( convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layout, null);
            if (item != null)
                view.setTag(R.id.ID_TOWARU, item.ID_TOWARU );
            holder = new ViewHolder();
            holder.lp = view.findViewById(R.id.tv_lp);
            holder.nazwa_towaru = view.findViewById(R.id.tv_nazwa_towaru);
            holder.kod_kreskowy = view.findViewById(R.id.tv_kod_kreskowy);
            holder.symbol = view.findViewById(R.id.tv_symbol);
            holder.ilosc = view.findViewById(R.id.tv_ilosc);
            holder.ll_inne_ms = view.findViewById(R.id.ll_inne_ms);
            holder.inne_ms = view.findViewById(R.id.tv_inne_ms);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            view.setTag(R.id.ID_TOWARU, item.ID_TOWARU );
            // The ordinal shown to the user starts at 1.
            Uzytki.SetText(holder.lp, position + 1);
            holder.nazwa_towaru.setText( item.NAZWA_TOWARU );
            holder.kod_kreskowy.setText( item.KOD_KRESKOWY );
            holder.symbol.setText( item.SYMBOL );
            holder.ilosc.setText( String.format("%s %s", item.ILOSC_TOWARU_W_MS, item.SYMBOL_JED));
            StringBuilder sb_inne_ms = new StringBuilder();
            for( PrzesuniecieMWSInneMS ms: item.InneMS ) {
                // Each entry starts with a newline, so under the heading every other location gets
                // its own line, for example "A-01: 3 szt".
                sb_inne_ms.append(String.format("\n%s: %s %s", ms.MS_ADRES, ms.ILOSC, item.SYMBOL_JED));
            }
            // With no other locations the section is hidden. Otherwise it is set visible
            // explicitly, because a recycled row may have been hidden earlier.
            if( sb_inne_ms.length() == 0 ) {
                holder.ll_inne_ms.setVisibility(View.GONE);
            }
            else {
                holder.ll_inne_ms.setVisibility(View.VISIBLE);
                holder.inne_ms.setText(String.format("Występuje również w lokalizacjach:%s", sb_inne_ms));
            }
        }
        return view;
    }

}
