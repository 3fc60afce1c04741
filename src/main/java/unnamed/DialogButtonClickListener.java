/*
 * Handles the buttons of a ProductionReceiptDialog, with actionId choosing what each listener
 * instance does. Action 0 checks the dialog's fields in a fixed order, copies them into the
 * dialog's document and saves it through the application database. The dialog is dismissed only
 * when that save succeeds. Action 1 just dismisses, action 2 opens ActivityWyborTowaru for a
 * result, and any other id starts the activity's scanner.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;
import pl.quarotra.imm.ui.ActivityWyborTowaru;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Fixed per button: 0 saves, 1 dismisses, 2 picks a product, and any other value scans.
     */
    public final byte actionId;
    public final ProductionReceiptDialog dialog;

    public DialogButtonClickListener(final ProductionReceiptDialog dialog, final byte actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.actionId) {
            case 0: {
                final ActivityPrzyjecieZProdukcjiDokumenty activity = this.dialog.activity;
                try {
                    // Checks run in the order product, order number, batch code, quantity. Each
                    // failure shows a message, focuses the offending field where there is one, and
                    // returns with the dialog still open.
                    if (this.dialog.document.productId == 0L) {
                        DataUtils.showMessage(activity, "Towar nie został wybrany!");
                        return;
                    }
                    final String string = this.dialog.orderNumberField.getText().toString().trim();
                    if (TextUtils.isEmpty(string)) {
                        DataUtils.showMessage(activity, "Brak numeru zlecenia!");
                        this.dialog.orderNumberField.requestFocus();
                        return;
                    }
                    // Each value is written before the later checks run. If a later check fails,
                    // the order number, and maybe the batch code, are already set on the document
                    // even though nothing was saved.
                    this.dialog.document.orderNumber = string;
                    final String string2 = this.dialog.batchField.getText().toString().trim();
                    if (TextUtils.isEmpty(string2)) {
                        DataUtils.showMessage(activity, "Brak kodu partii!");
                        this.dialog.batchField.requestFocus();
                        return;
                    }
                    this.dialog.document.batchCode = string2;
                    final String string3 = this.dialog.quantityField.getText().toString().trim();
                    if (TextUtils.isEmpty(string3)) {
                        DataUtils.showMessage(activity, "Brak ilości rzeczywistej!");
                        this.dialog.quantityField.requestFocus();
                        return;
                    }
                    // A parse failure lands in the catch below. compareTo ignores scale, so input
                    // such as "0.000" also counts as zero here, where equals would not.
                    this.dialog.document.quantity = DataUtils.parseDecimal(string3);
                    if (this.dialog.document.quantity.compareTo(BigDecimal.ZERO) == 0) {
                        DataUtils.showMessage(activity, "Ilość rzeczywista jest zerowa!");
                        this.dialog.quantityField.requestFocus();
                        return;
                    }
                    // Any exception from the save is shown by its message and returns before
                    // dismiss, leaving the dialog open for another try.
                    AplikacjaIMag.instance.database.savePrzyjecie(this.dialog.document);
                }
                catch (Exception e) {
                    DataUtils.showMessage(activity, e.getMessage());
                    return;
                }
                this.dialog.dismiss();
                break;
            }
            case 1: {
                this.dialog.dismiss();
                break;
            }
            case 2: {
                // The picked result comes back to the activity under request code 1.
                this.dialog.activity.startActivityForResult(new Intent(this.dialog.activity, ActivityWyborTowaru.class), 1);
                break;
            }
            default: {
                this.dialog.activity.launchScanner(null);
                break;
            }
        }
    }
}
