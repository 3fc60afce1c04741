package unnamed;

import android.app.Dialog;
import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;

/**
 * Receipt control documents, the dialog closes first: 0 sends the document (with the mismatch check
 * and the question), 1 and 2 send it after the user confirmed, 3 cancels the control, which for a
 * receipt only deletes it locally.
 */
public final class CancelDocumentListener implements View.OnClickListener {
    public final ActivityDokKontrolPrzyjecieDokumenty activity;
    public final Dialog dialog;
    public final ControlDocumentRow document;
    public final byte kind;

    public CancelDocumentListener(ActivityDokKontrolPrzyjecieDokumenty activity, Dialog dialog, ControlDocumentRow document, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.document = document;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                activity.sendDocument(document, true, true);
                return;
            case 1:
            case 2:
                activity.sendDocument(document, false, false);
                return;
            default:
                try {
                    activity.database.deleteControl(document.id);
                } catch (Exception e) {
                    DateFormatter.showError(activity, e);
                }
                activity.refreshList();
        }
    }
}
