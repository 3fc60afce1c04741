/*
 * Backs a checkbox list of import candidates, where the user ticks which items to take. The
 * constructor picks a document name from shared preferences according to the operation code, and
 * getView passes that name to each item's header text and shows the item's body below it. Ticking
 * a row flips the selection flag on the item itself, so getList returns the same objects with
 * their current flags.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.DokKontrolImportSelItem;

public class DokKontrolImportSelItemAdapter extends ArrayAdapter<DokKontrolImportSelItem> {

    private final Context context;
    private final List<DokKontrolImportSelItem> list;
    /**
     * Document name passed to every row's header; it is set once in the constructor and not
     * changed afterwards.
     */
    private String nazwaDokumentu;

    public DokKontrolImportSelItemAdapter(Context context_, List<DokKontrolImportSelItem> list_, String operacja_) {
        super(context_, R.layout.listview_sel_item, list_);
        this.context = context_;
        this.list = list_;

        Resources resources = AplikacjaIMag.getInstance().getResources();
        // Operation "P", in any letter case, reads the receipt-side setting and any other code
        // reads the other one, each with its matching resource default given as the second
        // argument.
        if (operacja_.equalsIgnoreCase("P")) {
            this.nazwaDokumentu = AplikacjaIMag.getInstance().getSharedPrefsParamString(resources.getString(R.string.konf_wp_Nazwa_dokumentu_key),
                    resources.getString(R.string.konf_wp_Nazwa_dokumentu_def));
        } else {
            this.nazwaDokumentu = AplikacjaIMag.getInstance().getSharedPrefsParamString(resources.getString(R.string.konf_kw_Nazwa_dokumentu_key),
                    resources.getString(R.string.konf_kw_Nazwa_dokumentu_def));
        }
    }

    @Override
    public DokKontrolImportSelItem getItem(int position) {
        return this.list.get(position);
    }

    public List<DokKontrolImportSelItem> getList() {
        return this.list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The context passed in must be an Activity, otherwise this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            view = inflater.inflate(R.layout.listview_sel_item, null, true);

            holder = new ViewHolder();
            holder.cbSel = (CheckBox) view.findViewById(R.id.cbSel);
            holder.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            holder.tvBody = (TextView) view.findViewById(R.id.tvBody);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DokKontrolImportSelItem item = this.list.get(position);

        holder.cbSel.setChecked(item.getSel());
        holder.tvHeader.setText(item.getHeader(nazwaDokumentu));
        holder.tvBody.setText(item.getBody());

        // The position tag is rewritten on every bind, so a recycled row's listener, which reads
        // it back, toggles the item now shown rather than the one the view was first created for.
        holder.cbSel.setTag(position);
        holder.cbSel.setOnClickListener((v) -> {
            int pos = (int) holder.cbSel.getTag();
            DokKontrolImportSelItem item_ = this.list.get(pos);
            // Flips the stored flag rather than reading the checkbox, relying on the flag matching
            // the box as set by setChecked during bind.
            item_.setSel(!item_.getSel());
        });

        return view;
    }

    static class ViewHolder {
        public CheckBox cbSel;
        public TextView tvHeader;
        public TextView tvBody;
    }
}
