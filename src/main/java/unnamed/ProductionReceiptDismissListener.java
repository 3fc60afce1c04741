/*
 * Refreshes the production receipt documents list each time the dialog this listener is attached
 * to is dismissed, however the dismissal happens.
 */
package unnamed;

import android.content.DialogInterface;

import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;

public final class ProductionReceiptDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityPrzyjecieZProdukcjiDokumenty activity;

    public ProductionReceiptDismissListener(ActivityPrzyjecieZProdukcjiDokumenty activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.refreshList();
    }
}
