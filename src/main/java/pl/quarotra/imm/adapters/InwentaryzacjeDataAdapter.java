/*
 * Lists stocktakings in an array adapter, colours each row by its Flaga, and filters rows by name.
 * The constructor copies the initial data into AllData, and the filter always searches that copy,
 * so narrowing the text and then widening it brings back rows that were removed earlier.
 * publishResults replaces the displayed items with the filtered list one by one and then notifies
 * the list once.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.Inwentaryzacja;
import pl.quarotra.imm.wspolne.ExceptionHandler;

public class InwentaryzacjeDataAdapter extends BaseAppArrayAdapter<Inwentaryzacja> implements Filterable {
    /**
     * Unfiltered copy made in the constructor. It is a separate list, so clear and add on the
     * adapter leave it unchanged, and later changes to the displayed items are not seen by the
     * filter.
     */
    private List<Inwentaryzacja> AllData;
    private int kolor_flaga_N_niemozliwe_wyslanie;
    private int kolor_flaga_T_mozliwe_wyslanie;

    public InwentaryzacjeDataAdapter(Context context, int textViewResourceId, List<Inwentaryzacja> data) {
        super(context, textViewResourceId, data);
        this.AllData = new ArrayList<>();
        this.AllData.addAll(data);

        this.kolor_flaga_N_niemozliwe_wyslanie = Color.parseColor("#d71109");     // czerwony
        this.kolor_flaga_T_mozliwe_wyslanie = Color.parseColor("#1b8303");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Inwentaryzacja inwentaryzacja = getItem(position);
        if (inwentaryzacja != null) {
            TextView tv_nazwa = (TextView)view.findViewById(R.id.lbInwentNazwa);
            TextView tv_info = (TextView)view.findViewById(R.id.lbInwentInfo);

            // A Flaga of exactly "T" gives green text; any other value, including a lower-case
            // "t", gives red.
            int kolor_czcionki = inwentaryzacja.Flaga.equals("T") ? kolor_flaga_T_mozliwe_wyslanie : kolor_flaga_N_niemozliwe_wyslanie;

            SetText(tv_nazwa, inwentaryzacja.Nazwa);
             tv_nazwa.setTextColor(kolor_czcionki);

            if (tv_info != null) {
                SetText(tv_info, inwentaryzacja.Info());
                tv_info.setTextColor(kolor_czcionki);
            }
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, and each run searches the full AllData rather than
        // the currently displayed rows.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Items are cleared and re-added one at a time, and the list is notified once
                // after all of them are in.
                clear();
                for(Inwentaryzacja item : (List<Inwentaryzacja>)results.values) {
                    add(item);
                }
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Do Filtering
                FilterResults results = new FilterResults();
                try {
                    ArrayList<Inwentaryzacja> filtered = new ArrayList<Inwentaryzacja>();
                    for (Inwentaryzacja row : AllData) {
                        // Case-sensitive substring match on Nazwa. An empty or null constraint keeps
                        // every row; a row with a null Nazwa is kept only when the constraint is null.
                        if (constraint == null || (row.Nazwa != null && row.Nazwa.contains(constraint))) {
                           filtered.add(row);
                        }
                    }
                    results.count = filtered.size();
                    results.values = filtered;
                    Log.i("VALUES", results.values.toString());

                // Do error handling
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(context, ex);
                }
                return results;
            }
        };
    }
}
