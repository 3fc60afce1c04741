/*
 * Shows a document's name-value information entries as two-column rows, keeping each inflated
 * row's views in a ViewHolder stored in its tag. Rows read DKINF_NAZWA and DKINF_WARTOSC straight
 * from the list given to the constructor.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokKontrolInf;

public class DokKontrolInfAdapter extends ArrayAdapter<DokKontrolInf> {

    private final Context context;
    private final List<DokKontrolInf> list;

    public DokKontrolInfAdapter(Context context_, List<DokKontrolInf> list_) {
        super(context_, R.layout.listview_dok_kontrol_inf_row, list_);
        this.context = context_;
        this.list = list_;
    }

    @Override
    public DokKontrolInf getItem(int position) {
        // Reads from the constructor's list directly.
        return this.list.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The context passed in must be an Activity; any other Context makes this cast fail
            // with ClassCastException.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            view = inflater.inflate(R.layout.listview_dok_kontrol_inf_row, null, true);

            holder = new ViewHolder();
            holder.tvNazwa = (TextView) view.findViewById(R.id.tv_nazwa);
            holder.tvWartosc = (TextView) view.findViewById(R.id.tv_wartosc);

            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the lookups by id run only once per
            // inflated view.
            holder = (ViewHolder) view.getTag();
        }

        DokKontrolInf dok_kontrol_inf = list.get(position);

        holder.tvNazwa.setText(dok_kontrol_inf.DKINF_NAZWA);
        holder.tvWartosc.setText(dok_kontrol_inf.DKINF_WARTOSC);

        return view;
    }

    static class ViewHolder {
        public TextView tvNazwa;
        public TextView tvWartosc;
    }
}
