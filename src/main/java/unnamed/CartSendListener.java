/*
 * Handles a button in a confirmation dialog over the basket document list, with kind choosing the
 * action: 0 uploads the basket and any other value deletes it locally. Both branches dismiss the
 * dialog before doing any work, and they route failures to DataUtils so the click itself does not
 * throw.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

public final class CartSendListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only the value 0 has its own case.
     */
    public final byte kind;
    public final ActivityKoszykiTowaroweDokumenty activity;
    public final AppAlertDialog dialog;
    public final TransferDocument document;

    public CartSendListener(ActivityKoszykiTowaroweDokumenty activity, AppAlertDialog alertDialogBuilder, TransferDocument document, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = alertDialogBuilder;
        this.document = document;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ActivityKoszykiTowaroweDokumenty activity = this.activity;
                AppAlertDialog dialog = this.dialog;
                TransferDocument document = this.document;
                dialog.dismiss();
                // The task's execute takes an array of requests, but each click sends exactly one
                // basket.
                BasketXmlRequest[] requests = new BasketXmlRequest[1];
                int id = document.id;
                try {
                    // Loads the sheet and its items by the document id; a failure here or while
                    // starting the task is caught below and shown to the user.
                    BasketParams params = activity.database.getSheetWithItems(id);
                    requests[0] = new BasketXmlRequest(params);
                    ApiTask task = new ApiTask(activity, "Wysyłanie koszyka", (byte) 4);
                    task.error = null;
                    // A weak reference does not keep the activity alive if it closes while the
                    // upload runs.
                    task.activityRef = new WeakReference<>(activity);
                    task.execute(requests);
                } catch (Exception e) {
                    DataUtils.showError(activity, e);
                }
                return;
            }
            default: {
                ActivityKoszykiTowaroweDokumenty activity = this.activity;
                AppAlertDialog dialog = this.dialog;
                TransferDocument cart = this.document;
                dialog.dismiss();
                try {
                    activity.database.deleteBasket(cart.id);
                    // Resets the activity's current basket id so it no longer points at the
                    // deleted row.
                    activity.basketId = 0;
                } catch (Exception e) {
                    DataUtils.showErrorMessage(activity, e.getMessage());
                } finally {
                    // Placed in finally so the list is redrawn even when the delete throws.
                    activity.refreshList();
                }
                return;
            }
        }
    }
}
