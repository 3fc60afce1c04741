/*
 * Captures the activity, the open question dialog and the row index when the question is built,
 * and uses them unchanged once the click arrives.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;

/** "Yes" in the manual-quantity question: closes it and opens the quantity dialog of the row. */
public final class ManualQuantityClickListener implements View.OnClickListener {
    public final ActivityArkuszeSpisoweInwentaryzacjiPozycje activity;
    public final AppAlertDialog dialog;
    /**
     * Position of the row in the activity's list, passed straight to showQuantityDialog.
     */
    public final int index;
    public final byte kind;

    public ManualQuantityClickListener(ActivityArkuszeSpisoweInwentaryzacjiPozycje activity, AppAlertDialog dialog, int index, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The question closes before the quantity dialog opens, so only the new dialog stays on
        // screen.
        dialog.dismiss();
        activity.showQuantityDialog(index);
    }
}
