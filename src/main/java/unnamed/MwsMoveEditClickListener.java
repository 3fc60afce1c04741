/*
 * One click listener for the move-edit screen, where the action byte picks the behavior. Action 0
 * starts the scanner with no argument, 1 opens a dialog for picking a batch, 2 saves the move, and
 * any other value posts a reset with 300 and finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWSEdit;

public final class MwsMoveEditClickListener implements View.OnClickListener {
    public final byte action;
    public final ActivityPrzesunieciaMWSEdit activity;

    public MwsMoveEditClickListener(ActivityPrzesunieciaMWSEdit activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                this.activity.launchScanner(null);
                return;
            }
            case 1: {
                ActivityPrzesunieciaMWSEdit activity = this.activity;
                // The dialog inflates the diagram layout and lists activity.item.batches. Item
                // clicks go to DialogItemClickListener in mode 1, together with the adapter and
                // the dialog, so a pick can act on both. The close label dismisses the dialog
                // through AlertDialogDismissListener mode 12.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View dialogView = layoutInflater.inflate(R.layout.diagram, null);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                ItemArrayAdapter itemListAdapter2 = new ItemArrayAdapter(activity, activity.item.batches);
                ListView listView = (ListView) dialogView.findViewById(R.id.list);
                listView.setAdapter(itemListAdapter2);
                listView.setOnItemClickListener(new DialogItemClickListener(activity, itemListAdapter2, dialog, (byte) 1));
                final TextView close = (TextView) dialogView.findViewById(R.id.close);
                close.setOnClickListener(new AlertDialogDismissListener(dialog, (byte) 12));
                AppUtils.showDialog(activity, dialog);
                return;
            }
            case 2: {
                this.activity.saveMove();
                return;
            }
            default: {
                ActivityPrzesunieciaMWSEdit activity = this.activity;
                activity.postReset(300);
                activity.finish();
                return;
            }
        }
    }
}
