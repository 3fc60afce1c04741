/*
 * Runs the action a yes/no dialog confirms, choosing the branch by the runtime type of target. The
 * item field holds a Boolean for kitting, a ProductionOrderRecord for production orders, or an
 * InventorySheet otherwise, and kind picks the action. Local deletions and flag changes end with
 * refreshList, while sends and reloads return without it. Any exception is shown through
 * DateFormatter.showError, with target cast to a Context.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiDokumenty;
import pl.quarotra.imm.ui.ActivityKompletacjeDekompletacje;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;

/**
 * The confirm button of a yes/no dialog; the dialog closes first. Kitting list: 0 sends, 1 deletes
 * the (de)kitting. Production orders: 0 clears the counts for a new control, 1 cancels the
 * control and deletes the order locally, 2 sends the counts. Stock-taking sheets: 0 deletes the
 * sheet, 1 sends it (after the stock-taking is picked), 2 reloads its stock, 3 clears its sent flag.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final Dialog dialog;
    public final Object item;
    public final int id;
    public final byte kind;

    /**
     * Boxes komplet into item so onClick can tell kitting from de-kitting, and keeps the document
     * id that the kitting calls need.
     */
    public ConfirmClickListener(ActivityKompletacjeDekompletacje activity, Dialog dialog, boolean komplet, int id, byte kind) {
        this.target = activity;
        this.dialog = dialog;
        this.item = komplet;
        this.id = id;
        this.kind = kind;
    }

    /**
     * Used for production orders and stock-taking sheets; id stays 0 because those branches take
     * their ids from item.
     */
    public ConfirmClickListener(Object target, Dialog dialog, Object item, byte kind) {
        this.target = target;
        this.dialog = dialog;
        this.item = item;
        this.id = 0;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before the try closes the dialog even when the action then throws.
        dialog.dismiss();
        try {
            if (target instanceof ActivityKompletacjeDekompletacje) {
                ActivityKompletacjeDekompletacje activity = (ActivityKompletacjeDekompletacje) target;
                boolean komplet = (Boolean) item;
                // Kind 0 sends and returns without refreshing; any other kind deletes the local
                // row and refreshes.
                if (kind == 0) {
                    if (komplet) {
                        activity.sendKompletacja(id);
                    } else {
                        activity.sendDekompletacja(id);
                    }
                    return;
                }
                if (komplet) {
                    activity.database.KompletacjaDelete(id);
                } else {
                    activity.database.DekompletacjaDelete(id);
                }
                activity.refreshList();
            } else if (target instanceof ActivityZleceniaProdDokumenty) {
                ActivityZleceniaProdDokumenty activity = (ActivityZleceniaProdDokumenty) target;
                ProductionOrderRecord order = (ProductionOrderRecord) item;
                // The request is built from the local database before the task starts, so a
                // failure there is caught below and shown.
                if (kind == 2) {
                    ProductionSheetRequest request = activity.database.getProductionSheet(order);
                    ApiTask task = new ApiTask(activity, "Wysyłanie wyniku kontroli zlecenia", (byte) 12);
                    task.listenerRef = new WeakReference<>(activity);
                    task.execute(new ProductionSheetRequest[]{request});
                    return;
                }
                // Kind 0 clears the counts; any other kind except 2 removes the order.
                if (kind == 0) {
                    activity.database.ZlecenieProdWyczyscSpisy(order.id, null, true);
                } else {
                    activity.database.ZlecenieProdUsun(order.id);
                }
                activity.refreshList();
            } else {
                // Every target that is neither of the two activity types above is taken to be the
                // stock-taking sheets screen.
                ActivityArkuszeSpisoweInwentaryzacjiDokumenty activity = (ActivityArkuszeSpisoweInwentaryzacjiDokumenty) target;
                InventorySheet sheet = (InventorySheet) item;
                switch (kind) {
                    case 0:
                        activity.repository.ArkuszSpisowyUsun(sheet.id);
                        break;
                    case 1: {
                        InventoryAsyncTask task = new InventoryAsyncTask(activity, "Pobieranie listy inwentaryzacji", (byte) 0);
                        task.activityRef = new WeakReference<>(activity);
                        task.execute(new ParameterXmlMessage(sheet));
                        return;
                    }
                    case 2:
                        activity.loadStocks(sheet.id, sheet.code, true);
                        return;
                    // Kinds 3 and above all clear the sheet's sent flag and then refresh.
                    default:
                        activity.repository.ArkuszSpisowyZmienFlageWyslany(sheet.id, false, null, true);
                }
                activity.refreshList();
            }
        } catch (Exception e) {
            DateFormatter.showError((android.content.Context) target, e);
        }
    }
}
