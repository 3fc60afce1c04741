/*
 * Lists the price entries of a product (CenaTowaru) in a plain ArrayAdapter. getView builds or
 * recycles a row, caches its four text views in a CenaVH holder on the tag, and fills them from
 * the entry at that position in the list given at construction. Refresh replaces the adapter's
 * contents through clear and addAll, then notifies the list, and reports any exception through
 * ExceptionHandler.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocResult;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

public class CenyTowaruArrayAdapter extends ArrayAdapter<TowarInfoZwrocResult.CenaTowaru> {
    private final Context context;
    private final int layout;
    /**
     * getView reads rows from this list by index.
     */
    private final ArrayList<TowarInfoZwrocResult.CenaTowaru> ceny;

    public CenyTowaruArrayAdapter(@NonNull Context context, int textViewResourceId, TowarInfoZwrocResult.CenyTowaru ceny) {
        super(context, textViewResourceId, ceny);

        // Application context, used only to report Refresh failures.
        this.context = context.getApplicationContext();
        this.layout = textViewResourceId;
        this.ceny = ceny;
    }

    public void Refresh(TowarInfoZwrocResult.CenyTowaru stany) {
        try {
            // clear followed by addAll replaces every entry, and notifyDataSetChanged then redraws
            // the list.
            this.clear();
            this.addAll(stany);

            this.notifyDataSetChanged();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(context, ex);
        }
    }



    public static class CenaVH {
        TextView nazwa_grupy;
        TextView cena_brutto;
        TextView cena_netto;
        TextView czy_wszystkie_towary;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        CenaVH holder;

        // Read before the view is prepared; a null entry leaves a recycled row with its previous
        // texts.
        TowarInfoZwrocResult.CenaTowaru rowItem = ceny.get(position);

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(layout, null);
            holder = new CenaVH();
            holder.nazwa_grupy = (TextView) view.findViewById(R.id.nazwa_grupy);
            holder.cena_brutto = (TextView) view.findViewById(R.id.cena_brutto);
            holder.cena_netto = (TextView) view.findViewById(R.id.cena_netto);
            holder.czy_wszystkie_towary = (TextView) view.findViewById(R.id.czy_wszystkie_towary);
            view.setTag(holder);
        } else {
            holder = (CenaVH) view.getTag();
        }

        if (rowItem != null) {
            Uzytki.SetText(holder.nazwa_grupy, rowItem.NAZWA_CENNIKA);
            // A missing net price shows "-", and otherwise Tools.currencyToString formats it; the
            // gross price on the next line follows the same rule.
            Uzytki.SetText(holder.cena_netto, rowItem.CENA_NETTO!=null?Tools.currencyToString(rowItem.CENA_NETTO):"-");
            Uzytki.SetText(holder.cena_brutto, rowItem.CENA_BRUTTO!=null?Tools.currencyToString(rowItem.CENA_BRUTTO):"-");
            // The flag is shown as T or N, e.g. "Wszystkie towary: T" when the price list applies
            // to all products.
            Uzytki.SetText(holder.czy_wszystkie_towary, "Wszystkie towary: ".concat(rowItem.CZY_DLA_WSZYSTKICH_TOWAROW?"T":"N"));
        }

        return view;
    }



}
