package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;

/** The extra fields of a basket line: description, required flag and value of each field. */
public final class TypeInfoAdapter extends SimpleAdapter {
    public final ActivityKoszykiTowarowePozycjaEdit activity;

    public TypeInfoAdapter(Context context, ActivityKoszykiTowarowePozycjaEdit activity, List<? extends Map<String, ?>> data, String[] from, int[] to) {
        super(context, data, R.layout.listview_koszyk_typ_info_row, from, to);
        this.activity = activity;
    }
}
