/*
 * Click handler for a dialog that changes an item's storage location. Kind 0 confirms and returns
 * the entered values to the caller; any other kind just closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import pl.quarotra.imm.ui.TowarMiejsceSkladZmienPrzesunDialogActivity;

public final class TransferDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final TowarMiejsceSkladZmienPrzesunDialogActivity activity;

    public TransferDialogClickListener(TowarMiejsceSkladZmienPrzesunDialogActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        TowarMiejsceSkladZmienPrzesunDialogActivity owner = this.activity;
        switch (this.kind) {
            case 0:
                // The values are copied from the views before validation, so the activity's fields
                // keep them even when the dialog stays open.
                owner.newAddress = owner.newAddressEdit.getText().toString();
                owner.moveItem = owner.moveItemCheckBox.isChecked();
                // An empty address shows a message and leaves the dialog open with no result set.
                if (TextUtils.isEmpty(owner.newAddress)) {
                    DateFormatter.showMessage(owner, "Nie podano nowego adresu miejsca składowania");
                    return;
                }
                final Intent intent = new Intent();
                intent.putExtra("ID_TOWARU", owner.itemId);
                intent.putExtra("MS_ADRES", owner.currentAddress);
                intent.putExtra("MS_ADRES_NOWY", owner.newAddress);
                // The move flag is read from the checkbox again; at this point it matches
                // owner.moveItem.
                intent.putExtra("CZY_PRZESUNAC_TOWAR", owner.moveItemCheckBox.isChecked());
                intent.putExtra("CZY_ZMIENIC_DOMYSLNE_MS", owner.changeDefaultCheckBox.isChecked());
                // The extras go back to the caller together with this result.
                owner.setResult(Activity.RESULT_OK, intent);
                owner.finish();
                return;
            default:
                // Closes the dialog without setting a result here.
                owner.finish();
                return;
        }
    }
}
