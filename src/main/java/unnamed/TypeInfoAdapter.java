package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;
import pl.quarotra.imm.ui.KoszykPozInfoEdycjaActivity;

/**
 * The extra fields of a basket line: description, required flag and value of each field. A date
 * field ("D") opens the date picker, an amount field ("C") the amount dialog, any other field the
 * text editor KoszykPozInfoEdycjaActivity; the result goes back to the line editor.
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
            if (activity._position == null || activity._position.product == null)
                return;
            if (!date && !"C".equals(row.get("KOSZ_TYP_INFO_TYP"))) {
                activity.startActivityForResult(new Intent(activity, KoszykPozInfoEdycjaActivity.class).putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY",
                        new CartPositionParams(position, row, activity._position)), activity.getResources().getInteger(R.integer.Request_EdytujParametry));
                return;
            }
            Bundle args = new Bundle();
            args.putSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", new BasketInfoParameters(position, row));
            BaseDialogFragment picker = date ? new BasketItemDatePickerFragment() : new EditQuantityDialog();
            picker.setArguments(args);
            picker.show(activity.getSupportFragmentManager(), date ? "datePicker" : "edytorKwoty");
        });
        return view;
    }
}
