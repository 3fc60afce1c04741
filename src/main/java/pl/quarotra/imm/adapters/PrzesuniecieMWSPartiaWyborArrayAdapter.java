/*
 * Shows batches to choose from. Each row gives the batch number, its date and the summed quantity,
 * and rows are recycled through a ViewHolder kept in the view tag.
 */
package pl.quarotra.imm.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.PrzesuniecieMWSPartia;

public class PrzesuniecieMWSPartiaWyborArrayAdapter extends ArrayAdapter<PrzesuniecieMWSPartia> {

    private final int layout;

    public PrzesuniecieMWSPartiaWyborArrayAdapter(Context context, int layout, List<PrzesuniecieMWSPartia> data) {
        super(context, layout, data);
        this.layout = layout;
    }

    /**
     * Rows are inflated without a parent, which is why the lint warning is suppressed; a
     * convertView is reused together with its stored holder.
     */
    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        PrzesuniecieMWSPartia item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layout, null);

            holder = new ViewHolder();
            holder.partia = view.findViewById(R.id.tvPartia);
            holder.data = view.findViewById(R.id.tvData);
            holder.ilosc = view.findViewById(R.id.tvIlosc);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null item leaves a recycled row showing whatever it held before.
        if( item != null ) {
            holder.partia.setText(item.NUMER);
            holder.data.setText(item.DATA);
            holder.ilosc.setText(item.MS_PARTIA_ILOSC_SUMA);
        }
        return view;

    }

    private static class ViewHolder {
        TextView partia;
        TextView data;
        TextView ilosc;
    }

}
