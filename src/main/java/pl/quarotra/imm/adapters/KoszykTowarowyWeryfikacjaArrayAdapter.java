/*
 * Lists the positions of a basket under verification, received through WSIMMSerwerClient, using
 * the basket's POZYCJE list as the ArrayAdapter data. getItemId reports each position's
 * ID_TOW_KOSZ_POZ instead of its index. getView recycles rows through a holder in the plain view
 * tag. It stores ID_TOWARU, ID_TOW_KOSZ_POZ and ID_TOW_KOSZ as keyed tags on each row, so code
 * that receives only the row view can read the identifiers, and then fills the texts.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Adapter do Array list dla Pozycji produktów w koszyku towarowym
 */
public class KoszykTowarowyWeryfikacjaArrayAdapter extends ArrayAdapter<WSIMMSerwerClient.KoszykDoWeryfikacjiPoz> {
    private final int layout;
    /**
     * The basket whose POZYCJE list backs this adapter.
     */
    final WSIMMSerwerClient.KoszykDoWeryfikacji koszykDoWeryfikacji;

    // public konstruktor
    public KoszykTowarowyWeryfikacjaArrayAdapter(Context context, int resource, WSIMMSerwerClient.KoszykDoWeryfikacji koszykDoWeryfikacji) {
        // The resource id is passed to ArrayAdapter and also kept in layout, because getView
        // inflates rows itself.
        super(context, resource, koszykDoWeryfikacji.POZYCJE);
        layout = resource;
        this.koszykDoWeryfikacji = koszykDoWeryfikacji;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position's basket-position id; -1 is returned when the list holds
        // null at that index.
        WSIMMSerwerClient.KoszykDoWeryfikacjiPoz item = getItem(position);
        if (item != null) {
            return item.ID_TOW_KOSZ_POZ;
        }
        return -1L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KoszykPozVHolder viewHolder;
        View rowView;
        WSIMMSerwerClient.KoszykDoWeryfikacjiPoz koszykPoz = getItem(position);

        if (convertView == null) {
            // Inflating with a null root means the layout's root layout params are not applied;
            // the ListView supplies its own.
            rowView = LayoutInflater.from(getContext()).inflate(layout, null);

            //  inicjalizacja elementów wiersza
            viewHolder = new KoszykPozVHolder();
            viewHolder.LP = (TextView) rowView.findViewById(R.id.tv_lp);
            viewHolder.TOWAR_NAZWA = (TextView) rowView.findViewById(R.id.tv_towar_nazwa);
            viewHolder.KOD_KRESKOWY = (TextView) rowView.findViewById(R.id.tv_kod_kreskowy);
            viewHolder.ILOSC = (TextView) rowView.findViewById(R.id.tv_ilosc);

            // The holder goes in the plain tag slot. This is separate from the keyed ID tags set
            // below, so neither overwrites the other.
            rowView.setTag(viewHolder);
        } else {
            // pobranie obiektu z tagu widoku
            rowView = convertView;
            // Assumes every convertView was created by this method and so carries a
            // KoszykPozVHolder.
            viewHolder = (KoszykPozVHolder) rowView.getTag();
        }

        // ustawienie tekstu dla kontrolek widoku
        if (koszykPoz != null) {
            // ustawienie wartości tagów dla wiersza
            rowView.setTag(R.id.ID_TOWARU, koszykPoz.ID_TOWARU);
            // Keyed tags need application resource ids as keys, which these R.id values are.
            rowView.setTag(R.id.ID_TOW_KOSZ_POZ, koszykPoz.ID_TOW_KOSZ_POZ);
            rowView.setTag(R.id.ID_TOW_KOSZ, koszykPoz.ID_TOW_KOSZ);
            // Ordinal numbers start at 1 from the list index.
            Uzytki.SetText(viewHolder.LP, position + 1);
            Uzytki.SetText(viewHolder.TOWAR_NAZWA, koszykPoz.NAZWA_TOWARU);
            Uzytki.SetText(viewHolder.KOD_KRESKOWY, koszykPoz.KOD_KRESKOWY);
            // The fractional-quantity flag arrives as an int and is turned into a boolean by
            // comparing it with 1. "b/d" is passed as the helper's third argument, and the unit
            // symbol follows after a space.
            Uzytki.SetText(viewHolder.ILOSC, String.format("%s %s", BigDecUtils.BigDecToPlainStringSafeFix(koszykPoz.ILOSC, koszykPoz.CZY_ILOSC_ULAMKOWA == 1, "b/d"), koszykPoz.SYMBOL_JED));
        }

        return rowView;

    }

    /**
     * Wewnętrzna klasa widoku pozycji produktów w kosyzku.
     */
    private static class KoszykPozVHolder {
        /**
         * Row widgets cached in the plain tag.
         */
        TextView LP;
        TextView KOD_KRESKOWY;
        TextView TOWAR_NAZWA;
        TextView ILOSC;
    }

}
