package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;

/**
 * The extra fields of a basket line: description, required flag and value of each field. A date
 * field ("D") opens the date picker, an amount field ("C") the amount dialog; the result goes back
 * to the line editor.
 */
public final class TypeInfoAdapter extends SimpleAdapter {
    public final ActivityKoszykiTowarowePozycjaEdit activity;

    public TypeInfoAdapter(Context context, ActivityKoszykiTowarowePozycjaEdit activity, List<? extends Map<String, ?>> data, String[] from, int[] to) {
        super(context, data, R.layout.listview_koszyk_typ_info_row, from, to);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(v -> {
            HashMap<String, Object> row = (HashMap<String, Object>) getItem(position);
            boolean date = "D".equals(row.get("KOSZ_TYP_INFO_TYP"));
            if (activity._position == null || activity._position.product == null || !date && !"C".equals(row.get("KOSZ_TYP_INFO_TYP")))
                return;
            Bundle args = new Bundle();
            args.putSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", new BasketInfoParameters(position, row));
            BaseDialogFragment picker = date ? new BasketItemDatePickerFragment() : new EditQuantityDialog();
            picker.setArguments(args);
            picker.show(activity.getSupportFragmentManager(), date ? "datePicker" : "edytorKwoty");
        });
        return view;
    }
}
