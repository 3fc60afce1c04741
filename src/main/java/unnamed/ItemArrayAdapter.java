/*
 * ArrayAdapter with two row styles fixed by the constructor used. The form built from
 * ActivityKoszykiTowaroweWeryfikacjaPozycje binds BasketLine items into pos_list_item_weryf_dok
 * rows. Each row shows a 1-based number, symbol, name and quantity with unit, and the line's
 * positionId serves as item id. The other form binds ReceiptLine title, message and button text
 * into simple_desc_only rows. Both reuse recycled rows through a holder kept in the view's unkeyed
 * tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweWeryfikacjaPozycje;

public final class ItemArrayAdapter extends ArrayAdapter {
    /**
     * 0 for BasketLine rows and 1 for ReceiptLine rows, set by the constructor.
     */
    public final byte kind;
    public final int layoutId;

    public ItemArrayAdapter(ActivityKoszykiTowaroweWeryfikacjaPozycje basketItemVerificationActivity, BasketRecord basketRecordV2) {
        // ArrayAdapter keeps basketRecordV2.lines itself as the backing list, so changes to that
        // list show in the adapter.
        super(basketItemVerificationActivity, R.layout.pos_list_item_weryf_dok, basketRecordV2.lines);
        this.kind = (byte) 0;
        this.layoutId = R.layout.pos_list_item_weryf_dok;
    }

    @Override
    public final long getItemId(int i) {
        switch (kind) {
            case 0:
                BasketLine basketLine = (BasketLine) getItem(i);
                // A null item gets id -1; other kinds fall back to ArrayAdapter's position-based
                // id.
                if (basketLine != null) {
                    return basketLine.positionId;
                }
                return -1;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (kind) {
            case 0:
                RowHolder rowHolder;
                BasketLine basketLine = (BasketLine) getItem(i);
                if (view == null) {
                    // Inflated with a null parent, so the layout root's XML layout params are not
                    // applied.
                    view = LayoutInflater.from(getContext()).inflate(layoutId, null);
                    rowHolder = new RowHolder();
                    rowHolder.numberView = (TextView) view.findViewById(R.id.lpText);
                    rowHolder.symbolView = (TextView) view.findViewById(R.id.symbolText);
                    rowHolder.nameView = (TextView) view.findViewById(R.id.nazwaText);
                    rowHolder.quantityView = (TextView) view.findViewById(R.id.iloscText);
                    // The holder goes in the unkeyed tag slot, apart from the keyed tags set
                    // below.
                    view.setTag(rowHolder);
                } else {
                    // Assumes any recycled view was made by this adapter's kind 0 branch. A view
                    // carrying another tag type throws ClassCastException.
                    rowHolder = (RowHolder) view.getTag();
                }
                if (basketLine != null) {
                    // Group and both ids are set again on every bind, so a recycled row carries
                    // the current line's values, not the previous ones.
                    view.setTag(R.id.weryf_dok_grupa, basketLine.group);
                    view.setTag(R.id.weryf_dok_poz_id, Integer.valueOf(basketLine.positionId));
                    view.setTag(R.id.weryf_dok_zam_poz_id, Integer.valueOf(basketLine.orderPositionId));
                    // Row numbers are 1-based: position 0 shows 1.
                    DialogUtils.setNumber(rowHolder.numberView, i + 1);
                    DialogUtils.setText(rowHolder.symbolView, basketLine.symbol);
                    DialogUtils.setText(rowHolder.nameView, basketLine.name);
                    // The quantity is formatted as plain text, with quantityMode 1 passed as the
                    // flag and "b/d" as the default, then a space and the unit; for example 2.5
                    // with unit kg gives "2.5 kg".
                    DialogUtils.setText(rowHolder.quantityView, NumberParser.toPlainStringOrDefault(basketLine.quantity, basketLine.quantityMode == 1, "b/d") + " " + basketLine.unit);
                }
                return view;
            default:
                // Kind 1 casts each item to ReceiptLine, so the list given to the second
                // constructor must hold them.
                ReceiptLine receiptLine = (ReceiptLine) getItem(i);
                DialogViews viewHolder;
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(layoutId, null);
                    viewHolder = new DialogViews();
                    viewHolder.titleView = (TextView) view.findViewById(R.id.pda_dlg_t_title);
                    viewHolder.messageView = (TextView) view.findViewById(R.id.pda_dlg_t_message);
                    viewHolder.buttonView = (TextView) view.findViewById(R.id.pda_dlg_t_button);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (DialogViews) view.getTag();
                }
                if (receiptLine != null) {
                    viewHolder.titleView.setText(receiptLine.title);
                    viewHolder.messageView.setText(receiptLine.message);
                    viewHolder.buttonView.setText(receiptLine.buttonText);
                }
                return view;
        }
    }

    /**
     * The simple_desc_only layout must contain the three pda_dlg_t views that getView looks up.
     */
    public ItemArrayAdapter(Context mainActivity, ArrayList arrayList) {
        super(mainActivity, R.layout.simple_desc_only, arrayList);
        kind = 1;
        layoutId = R.layout.simple_desc_only;
    }
}
