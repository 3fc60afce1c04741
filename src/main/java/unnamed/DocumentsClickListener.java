/*
 * Handles button clicks on the document-control screen by calling back into the owning activity,
 * with the kind fixed at construction choosing the call.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;

/**
 * Kind picks the action: 0 and 1 scan with the camera, 2 runs the search, and any other value closes
 * the dialog.
 */
public final class DocumentsClickListener implements View.OnClickListener {

    public final byte kind;
    public final ActivityDokKontrolWydanieDokumenty owner;

    public DocumentsClickListener(final ActivityDokKontrolWydanieDokumenty owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 behave identically, both passing null to launchScanner.
                this.owner.launchScanner(null);
                return;
            }
            case 1: {
                this.owner.launchScanner(null);
                return;
            }
            case 2: {
                this.owner.runSearch();
                return;
            }
            default: {
                // Closing the dialog also turns searching off on the owner.
                this.owner.dialog.dismiss();
                this.owner.searchEnabled = false;
            }
        }
    }
}
