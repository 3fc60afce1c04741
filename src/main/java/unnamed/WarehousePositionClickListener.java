/*
 * Dismisses the given dialog and then calls postReset(300) on the activity. Both switch branches
 * do exactly this, so every actionType value gives the same result.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

public final class WarehousePositionClickListener implements View.OnClickListener {
    public final byte actionType;
    public final ActivityDokMagPozycjaEdit activity;
    public final AppAlertDialog dialog;

    public WarehousePositionClickListener(ActivityDokMagPozycjaEdit activity, AppAlertDialog dialog, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                dialog.dismiss();
                activity.postReset(300);
                return;
            default:
                dialog.dismiss();
                activity.postReset(300);
        }
    }
}
