/*
 * Handles the confirm button of the TPD basket clean-up dialog by running the chosen deletion
 * through the basket helper, then refreshing the activity's list.
 */
package unnamed;

import android.content.DialogInterface;

import pl.quarotra.imm.db_helpers.KoszykiTPDManagerHelper;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;

/** The confirm button of the TPD basket clean-up: kind 0 deletes empty baskets, 1 sent ones. */
public final class BasketDeleteListener implements DialogInterface.OnClickListener {
    public final KoszykiTPDListaActivityDokumenty activity;
    public final byte kind;

    public BasketDeleteListener(KoszykiTPDListaActivityDokumenty activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Only 0 selects empty baskets; any other value, not just 1, deletes sent baskets.
            if (kind == 0) {
                KoszykiTPDManagerHelper.getInstance().UsunPusteKoszyki();
            } else {
                KoszykiTPDManagerHelper.getInstance().UsunWyslaneKoszyki();
            }
        } catch (Exception e) {
            // A failed deletion is reported to the user instead of being thrown, so the dialog
            // click never ends with an exception.
            DateFormatter.reportError(activity, e);
        }
        // The refresh runs after success and after failure, so the list shows whatever deletions
        // actually took place.
        activity.refreshList();
    }
}
