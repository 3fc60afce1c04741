/*
 * Builds one click handler for the confirmation dialogs of the control documents screen. It either
 * forwards the chosen document to the activity or, for the detach action, changes the local table
 * directly and then refreshes.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;

/**
 * kind selects the action: 0 finishes the control, 1 and 2 send the result code "PK" and "AK", and
 * any other value detaches the child documents. Every branch dismisses the dialog first.
 */
public final class DocumentActionListener implements View.OnClickListener {
    public final byte kind;
    public final ActivityDokKontrolWydanieDokumenty activity;
    public final AppAlertDialog dialog;
    public final DocumentItem document;

    public DocumentActionListener(ActivityDokKontrolWydanieDokumenty activity, AppAlertDialog dialog, DocumentItem document, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.document = document;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                this.dialog.dismiss();
                // Hands the document to processResult with no result code and true as the flag,
                // unlike the two sendResult branches below.
                this.activity.processResult(this.document, null, true);
                return;
            }
            case 1: {
                this.dialog.dismiss();
                this.activity.sendResult(this.document, "PK");
                return;
            }
            case 2: {
                this.dialog.dismiss();
                this.activity.sendResult(this.document, "AK");
                return;
            }
            default: {
                ActivityDokKontrolWydanieDokumenty activity = this.activity;
                this.dialog.dismiss();
                // Child rows refer to their parent by its document number, so that number is the
                // match key.
                String dokKontrolNumber = this.document.documentNumber;
                try {
                    // The number goes in as a bound argument rather than being concatenated into
                    // the SQL, and every DOK_KONTROL row linked to this parent loses the link in
                    // one statement.
                    activity.dataManager.db.execSQL("UPDATE DOK_KONTROL SET ALT_DOK_MAG_PARENT = NULL WHERE ALT_DOK_MAG_PARENT = ?", new String[]{dokKontrolNumber});
                } catch (Exception e) {
                    DataUtils.showError(activity, e);
                }
                // Runs after the catch, so the list refreshes whether or not the update succeeded.
                activity.refreshList();
                return;
            }
        }
    }
}
