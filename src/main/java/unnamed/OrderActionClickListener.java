package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;

/**
 * "Yes" in the order question: kind 0 cancels the order on the server, kind 1 approves it with
 * its positions and batches. The task deletes the local order on success and refreshes the list.
 */
public final class OrderActionClickListener implements View.OnClickListener {
    public final ActivityZamowienieOdOdbiorcyDokumenty activity;
    public final AppAlertDialog dialog;
    public final OrderRecord order;
    public final byte kind;

    public OrderActionClickListener(ActivityZamowienieOdOdbiorcyDokumenty activity, AppAlertDialog dialog, OrderRecord order, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        try {
            ApiTask task = new ApiTask(activity, kind == 0 ? "Anulowanie zamówienia" : "Zatwierdzanie zamówienia", kind == 0 ? (byte) 8 : (byte) 10);
            // These tasks read the repository from error and report to the listener.
            task.error = activity.database;
            task.listenerRef = new WeakReference<>(activity);
            if (kind == 0) {
                task.execute(new ZooCancelRequest[]{new ZooCancelRequest(order.altKey)});
            } else {
                task.execute(new OrderXmlWriter[]{new OrderXmlWriter(activity.database.getOrder(order.orderId), true)});
            }
        } catch (Exception e) {
            DateFormatter.showError(activity, e);
        }
    }
}
