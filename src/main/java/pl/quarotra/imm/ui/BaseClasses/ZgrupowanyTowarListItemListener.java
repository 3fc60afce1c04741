/*
 * Item click handler for the grouped product dialog's list. For a cursor adapter, getItem returns
 * the cursor moved to the clicked row, so the row is read as a TowaryZgrupowaneCursorWrapper and
 * its object is stored in WybranyTowarGrupowy. The dialog stays open, and a dialog button acts on
 * the stored choice later.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;

class ZgrupowanyTowarListItemListener implements DialogInterface.OnClickListener {

    final PozycjaEdycjaBaseActivity activity;

    ZgrupowanyTowarListItemListener(PozycjaEdycjaBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int i) {

        AlertDialog alertDialog = (AlertDialog) dialog;
        // element wybrany z listy dialogu
        Object selectedObject = alertDialog.getListView().getAdapter().getItem(i);
        alertDialog.getListView().getAdapter();
        DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper cp =
                (DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper) selectedObject;
        // The object is taken now, because the same cursor is moved to other rows once the list
        // scrolls or rebinds.
        activity.WybranyTowarGrupowy = cp.getObject();

    }
}
