/*
 * Forwards a click on the basket documents screen to its activity by actionType: 0 launches the
 * scanner with a null argument, 1 saves the basket, and any other value closes the activity's
 * dialog.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

public final class BasketDocumentsClickListener implements View.OnClickListener {
    public final byte actionType;
    public final ActivityKoszykiTowaroweDokumenty activity;

    public BasketDocumentsClickListener(ActivityKoszykiTowaroweDokumenty activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                this.activity.launchScanner(null);
                return;
            case 1:
                this.activity.saveBasket();
                return;
            default:
                // dialogOpen is cleared right after the dismissal so the activity's flag agrees
                // with the dialog now being closed.
                this.activity.dialog.dismiss();
                this.activity.dialogOpen = false;

        }
    }
}
