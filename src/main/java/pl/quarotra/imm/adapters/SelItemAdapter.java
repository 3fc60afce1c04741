/*
 * Shows SelItem entries as checkbox rows with a header and a body, and keeps the selection inside
 * the items themselves. Each bind stores the row position in the checkbox tag, and a click toggles
 * the sel flag of the item at that position. getList returns the same list, so callers see the
 * user's choices.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.SelItem;

public class SelItemAdapter extends ArrayAdapter<SelItem> {

    private Context context;
    private List<SelItem> list;

    /**
     * The context must be an Activity, because getView casts it to get the layout inflater.
     */
    public SelItemAdapter(Context context, List<SelItem> list) {
        super(context, R.layout.listview_sel_item, list);
        this.context = context;
        this.list = list;
    }

    static class ViewHolder {
        public CheckBox cbSel;
        public TextView tvHeader;
        public TextView tvBody;
    }

    @Override
    public SelItem getItem(int position) {
        return list.get(position);
    }

    public List<SelItem> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(R.layout.listview_sel_item, null, true);

            viewHolder = new ViewHolder();
            viewHolder.cbSel = view.findViewById(R.id.cbSel);
            viewHolder.tvHeader = view.findViewById(R.id.tvHeader);
            viewHolder.tvBody = view.findViewById(R.id.tvBody);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();

        SelItem element = list.get(position);
        viewHolder.cbSel.setChecked(element.getSel());
        viewHolder.tvHeader.setText(element.getHeader());
        viewHolder.tvBody.setText(element.getBody());
        // The position is refreshed on every bind, so a recycled checkbox toggles the item it
        // currently shows, not the one it was created for.
        viewHolder.cbSel.setTag(position);

        // The listener only flips the model flag; the CheckBox changes its own checked state when
        // clicked.
        viewHolder.cbSel.setOnClickListener(v -> {
            int selItem = (int) (viewHolder.cbSel).getTag();
            SelItem item = list.get(selItem);
            item.setSel(!item.getSel());
        });

        return view;
    }

}
