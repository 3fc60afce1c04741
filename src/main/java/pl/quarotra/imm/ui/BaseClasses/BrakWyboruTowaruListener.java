/*
 * Dialog button handler that clears the activity's WybranyTowarGrupowy selection and then
 * dismisses the dialog, so no grouped variant stays chosen.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.DialogInterface;

class BrakWyboruTowaruListener implements DialogInterface.OnClickListener {

    final PozycjaEdycjaBaseActivity activity;

    BrakWyboruTowaruListener(PozycjaEdycjaBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int i) {

        activity.WybranyTowarGrupowy = null;
        dialog.dismiss();

    }
}
