/*
 * Serves two dialogs with one listener class: kind 0 saves the counted and damaged quantities of
 * an inventory sheet line, and kind 1 starts a price change for a product from the product info
 * fragment. Each constructor fixes the kind and fills the loosely typed owner, dialog, argument
 * and extra fields, which onClick casts back to the types that constructor stored. Both branches
 * dismiss the dialog before doing their work.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycje;
import pl.quarotra.imm.ui.FragmentTowarInfo;

public final class InventoryDialogClickListener implements View.OnClickListener {
    public final byte kind;
    /**
     * Holds the activity for kind 0 and the fragment for kind 1.
     */
    public final Object owner;
    public final Dialog dialog;
    /**
     * Holds the inventory line for kind 0 and the product code for kind 1.
     */
    public final Serializable argument;
    public final EditText editText;
    /**
     * Holds the damaged-quantity field for kind 0 and the location code for kind 1.
     */
    public final Object extra;

    public InventoryDialogClickListener(ActivityArkuszeSpisoweInwentaryzacjiPozycje activity, AppAlertDialog dialog, InventoryLine line, EditText editText, EditText secondEditText) {
        this.kind = 0;
        this.owner = activity;
        this.dialog = dialog;
        this.argument = line;
        this.editText = editText;
        this.extra = secondEditText;
    }

    public InventoryDialogClickListener(FragmentTowarInfo fragmentTowarInfo, AlertDialog alertDialog, String productCode, String locationCode, EditText editText) {
        this.kind = 1;
        this.owner = fragmentTowarInfo;
        this.dialog = alertDialog;
        this.argument = productCode;
        this.extra = locationCode;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog = this.dialog;
                ActivityArkuszeSpisoweInwentaryzacjiPozycje activity = (ActivityArkuszeSpisoweInwentaryzacjiPozycje) this.owner;
                Integer lineId = ((InventoryLine) this.argument).lineId;
                EditText quantityField = this.editText;
                EditText damagedField = (EditText) this.extra;
                dialog.dismiss();
                Editable quantityText = quantityField.getText();
                Editable damagedText = damagedField.getText();
                try {
                    // The two updates run in order inside one try, so if parsing or saving the
                    // quantity fails, the damaged quantity is not written; a null lineId also
                    // fails here and is shown as an error.
                    activity.repository.updateQuantity(DecimalUtils.parseQuantity(quantityText.toString()), lineId.intValue());
                    activity.repository.updateDamagedQuantity(DecimalUtils.parseQuantity(damagedText.toString()), lineId.intValue());
                } catch (Exception e) {
                    DataUtils.showError(activity, e);
                }
                // refreshList and postReset(300) run whether the updates succeeded or not.
                activity.refreshList();
                activity.postReset(300);
                return;
            default:
                FragmentTowarInfo fragmentTowarInfo = (FragmentTowarInfo) this.owner;
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                String productCode = (String) this.argument;
                String locationCode = (String) this.extra;
                EditText priceField = this.editText;
                alertDialog.dismiss();
                // The price is parsed before the try, so the catch below covers only creating and
                // starting the task.
                BigDecimal parseMoney = DecimalUtils.parseMoney(priceField.getText().toString());
                try {
                    PriceChangeTask priceChangeTask = new PriceChangeTask(fragmentTowarInfo.getHostContext(), "Zmiana ceny towaru");
                    // The task receives its inputs through fields set before execute, and it holds
                    // the fragment only weakly.
                    priceChangeTask.activityRef = new WeakReference<>(fragmentTowarInfo);
                    priceChangeTask.productCode = productCode;
                    priceChangeTask.locationCode = locationCode;
                    priceChangeTask.newPrice = parseMoney;
                    priceChangeTask.execute(new Void[0]);
                    return;
                } catch (Exception e) {
                    DataUtils.showErrorMessage(fragmentTowarInfo.getHostContext(), e.getMessage());
                    return;
                }
        }
    }
}
