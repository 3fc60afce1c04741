/*
 * Click handler for the confirmation's OK button. It forwards the goods id, address and both flags
 * captured at construction to the fragment's changeStorageLocation.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import pl.quarotra.imm.ui.FragmentTowarInfo;

/** OK of the "change the default storage location" confirmation: sends the change. */
public final class StorageChangeClickListener implements View.OnClickListener {
    public final FragmentTowarInfo fragment;
    public final AlertDialog dialog;
    public final String productId;
    public final String address;
    public final Boolean moveProduct;
    public final Boolean changeDefaultLocation;

    public StorageChangeClickListener(FragmentTowarInfo fragment, AlertDialog dialog, String productId, String address, Boolean moveProduct, Boolean changeDefaultLocation) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.productId = productId;
        this.address = address;
        this.moveProduct = moveProduct;
        this.changeDefaultLocation = changeDefaultLocation;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before the request starts, so it is gone while the change is being
        // sent.
        dialog.dismiss();
        fragment.changeStorageLocation(productId, address, moveProduct, changeDefaultLocation, false);
    }
}
