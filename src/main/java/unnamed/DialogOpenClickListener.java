/*
 * Opens a pick-list dialog for the activity: kind 0 lists contractors from findContractors, any
 * other kind lists warehouses from queryMagazyny with Boolean.FALSE. Both branches take the same
 * steps. Each queries a cursor, wraps it in an adapter and inflates a layout into an AlertDialog.
 * Each closes the cursor when the dialog is dismissed and routes row clicks to a
 * DialogItemClickListener. The close view goes to an AlertDialogDismissListener, and
 * DataUtils.showDialog shows the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import pl.quarotra.imm.ui.ActivityPrzyjeciePartiiNaMagazyn;

public final class DialogOpenClickListener
    implements View.OnClickListener {

  /* selects which dialog the click opens */
  public final byte kind;

  public final ActivityPrzyjeciePartiiNaMagazyn activity;

  public DialogOpenClickListener(
      ActivityPrzyjeciePartiiNaMagazyn activity,
      byte kind) {

    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View triggerButton) {
    switch (this.kind) {
      case 0: {
        ActivityPrzyjeciePartiiNaMagazyn activity__ =
            this.activity;
        ContractorCursor contractors =
            activity__.database.findContractors(null,
                null, null);
        DropdownAdapter listAdapter =
            new DropdownAdapter(activity__,
                contractors);
        AlertDialog.Builder dialogBuilder =
            new AlertDialog.Builder(activity__);
        View dialogLayout = activity__.getLayoutInflater()
            .inflate(2131558552, null);
        dialogBuilder.setView(dialogLayout);
        AlertDialog dialog = dialogBuilder.create();
        // The cursor lives as long as the dialog, so closing it on dismiss covers the close button
        // and any other way the dialog goes away.
        dialog.setOnDismissListener(d -> contractors.close());
        ListView listView =
            (ListView) dialogLayout.findViewById(
                2131362461);
        listView.setAdapter(listAdapter);
        // The byte tags passed here (3 and 17) differ from those in the warehouse branch (2 and
        // 16); keep each pair with its own branch when editing.
        listView.setOnItemClickListener(
            new DialogItemClickListener(
                this.activity, dialog, listAdapter,
                (byte) 3));
        TextView closeButton =
            (TextView) dialogLayout.findViewById(
                2131362880);
        closeButton.setOnClickListener(
            new AlertDialogDismissListener(dialog,
                (byte) 17));
        DataUtils.showDialog(activity__, dialog);
        break;
      }
      // Every kind other than 0 lands here, so a new kind needs its own case above this default.
      default: {
        ActivityPrzyjeciePartiiNaMagazyn activity__ =
            this.activity;
        MagazynList warehouses =
            activity__.database.queryMagazyny(null,
                Boolean.FALSE);
        CursorRowAdapter listAdapter =
            new CursorRowAdapter(activity__, warehouses);
        AlertDialog.Builder dialogBuilder =
            new AlertDialog.Builder(activity__);
        View dialogLayout = activity__.getLayoutInflater()
            .inflate(2131558553, null);
        dialogBuilder.setView(dialogLayout);
        AlertDialog dialog = dialogBuilder.create();
        dialog.setOnDismissListener(d -> warehouses.close());
        ListView listView =
            (ListView) dialogLayout.findViewById(
                2131362461);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(
            new DialogItemClickListener(
                this.activity, dialog, listAdapter,
                (byte) 2));
        TextView closeButton =
            (TextView) dialogLayout.findViewById(
                2131362880);
        closeButton.setOnClickListener(
            new AlertDialogDismissListener(dialog,
                (byte) 16));
        DataUtils.showDialog(activity__, dialog);
      }
    }
  }
}
