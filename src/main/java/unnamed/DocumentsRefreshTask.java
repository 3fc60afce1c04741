/*
 * Runnable that performs one of three actions on the basket documents activity, chosen by kind.
 * Kind 0 clears the filter text. Kind 1 reloads the basket list into the list fragment and
 * reselects the current basket. Any other value opens the basket dialog.
 */
package unnamed;

import android.widget.CursorAdapter;

import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ListWithFilterFragment;

public final class DocumentsRefreshTask
    implements Runnable {

  /* selects which action the task runs */
  public final byte kind;

  public final ActivityKoszykiTowaroweDokumenty activity;

  public DocumentsRefreshTask(
      ActivityKoszykiTowaroweDokumenty activity,
      byte kind) {

    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        ActivityKoszykiTowaroweDokumenty activity__ =
            this.activity;
        activity__.listFragment.filterInput.setText("");
        break;
      }
      case 1: {
        ActivityKoszykiTowaroweDokumenty activity__ =
            this.activity;
        // When showStock is set the second filter is passed as null, otherwise as Boolean.FALSE.
        CartCursor documents =
            activity__.database.queryBaskets(null,
                activity__.showStock ? null : Boolean.FALSE);
        CursorAdapter listAdapter =
            new CursorRowAdapter(activity__, documents);
        activity__.listFragment.setAdapter(listAdapter);
        activity__.listFragment.setItemClickListener(
            new ItemClickRouter(activity__,
                (byte) 8));
        // Long-presses on the list rows open the activity's context menu.
        activity__.registerForContextMenu(
            activity__.listFragment.listView);
        // Finds the row whose KOSZ_ID column matches basketId, so the list reopens on the basket
        // the activity last held.
        int selectedPosition =
            DialogUtils.findPosition(activity__.basketId,
                listAdapter.getCursor(), "KOSZ_ID");
        ListWithFilterFragment listFragment =
            activity__.listFragment;
        listFragment.listView.requestFocus();
        listFragment.listView.setSelection(selectedPosition);
        break;
      }
      default: {
        ActivityKoszykiTowaroweDokumenty activity__ =
            this.activity;
        activity__.showBasketDialog();
      }
    }
  }
}
