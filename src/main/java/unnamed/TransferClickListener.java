/*
 * Turns the accepted MWS move dialog into a background WarehouseTransferTask. The constructor
 * captures the dialog's values, and the click copies them onto the task and starts it. The task
 * gets the activity twice, once through its constructor and once through a weak reference.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;

/** The MWS move confirmation's accept button: closes the dialog and sends the move (towary/przesunmws). */
public final class TransferClickListener implements View.OnClickListener {
    public final ActivityPrzesunieciaMWS activity;
    public final AppAlertDialog dialog;
    public final String productId, sourceMws, targetMws, notes, batch;
    public final BigDecimal quantity;
    public final boolean defaultMws;

    public TransferClickListener(ActivityPrzesunieciaMWS activity, AppAlertDialog dialog, String productId, String sourceMws, String targetMws,
                                 BigDecimal quantity, String notes, String batch, boolean defaultMws) {
        this.activity = activity;
        this.dialog = dialog;
        this.productId = productId;
        this.sourceMws = sourceMws;
        this.targetMws = targetMws;
        this.quantity = quantity;
        this.notes = notes;
        this.batch = batch;
        this.defaultMws = defaultMws;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the task is built, so it is gone whatever the task later
        // reports.
        dialog.dismiss();
        // WarehouseTransferTask passes its fields in the order of RestApiClient.transferWarehouseStock.
        WarehouseTransferTask task = new WarehouseTransferTask(activity, "Przesuwanie towaru");
        task.sourceWarehouse = productId;
        task.targetWarehouse = sourceMws;
        task.documentNumber = targetMws;
        task.quantity = quantity;
        task.reason = notes;
        task.code = batch;
        task.confirmed = defaultMws;
        task.activityRef = new WeakReference<>(activity);
        // Each click calls execute on a new task, so every accepted dialog starts its own
        // transfer.
        task.execute();
    }
}
