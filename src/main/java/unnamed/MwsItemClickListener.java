/*
 * Handles a tap in the MWS positions choice dialog. It reads the chosen IndexedPosition, closes
 * the dialog and drops the activity's choice adapter, then selects the chosen index using the
 * quantity captured when the listener was built. A null item still closes the dialog but selects
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;

public final class MwsItemClickListener implements AdapterView.OnItemClickListener {
   public final ActivityDokKontrolWydaniePozycjeMws activity;
   public final BigDecimal quantity;

   public MwsItemClickListener(ActivityDokKontrolWydaniePozycjeMws activity, BigDecimal quantity) {
      this.activity = activity;
      this.quantity = quantity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      ActivityDokKontrolWydaniePozycjeMws activity = this.activity;
      // The item must be read before choiceAdapter is cleared below, because afterwards the
      // adapter is null.
      IndexedPosition item = (IndexedPosition)activity.choiceAdapter.getItem(position);
      activity.choiceDialog.dismiss();
      activity.choiceAdapter = null;
      if (item != null) {
         int index = item.index;
         // The quantity is fixed when the listener is created, not read at tap time.
         activity.selectPosition(this.quantity, index);
      }

   }
}
