/*
 * Handles a tap in a warehouse choice dialog: the Magazyn at the tapped position goes to whichever
 * activity setter komp selects, then the dialog is dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import pl.quarotra.imm.ui.ActivityKompletacja;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityKompletacja activity;
    public final AlertDialog dialog;
    public final CursorRowAdapter adapter;
    /** true: the kit warehouse is picked, false: the components' warehouse. */
    public final boolean komp;
    public final byte kind;

    public ListItemClickListener(ActivityKompletacja activity, AlertDialog dialog, CursorRowAdapter adapter, boolean komp, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
        this.komp = komp;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListView listView = (ListView) adapterView;
        // The adapter's items must be Magazyn objects, or the cast throws ClassCastException.
        Magazyn war = (Magazyn) adapter.getItem(position);
        if (komp) activity.setWybranyMagazynKomp(war);
        else activity.setWybranyMagazyn(war);
        // Dismissal comes after the setter, so the choice is already stored on the activity when
        // the dialog closes.
        dialog.dismiss();
    }
}
