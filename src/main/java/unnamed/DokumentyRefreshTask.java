/*
 * Runs one of two UI actions on the production-order documents screen, chosen by variant. Variant
 * 0 clears the list filter text. Any other value reloads all production orders with no filters and
 * rebinds the list.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;

public final class DokumentyRefreshTask implements Runnable {
   public final byte variant;
   public final ActivityZleceniaProdDokumenty activity;

   public DokumentyRefreshTask(ActivityZleceniaProdDokumenty activity, byte variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final void run() {
      ActivityZleceniaProdDokumenty activity = this.activity;
      switch (this.variant) {
         case 0: {
            activity.listFragment.filterInput.setText("");
            break;
         }
         default: {
            try {
               ProductionOrderList rows = activity.database.findProductionOrders(null, null);
               // The new adapter is stored in the activity's dataSource and installed on the list,
               // then a click router is attached. Any exception in this chain is shown to the user
               // rather than thrown.
               ProdOrderCursorAdapter adapter = activity.dataSource = new ProdOrderCursorAdapter(activity, rows);
               activity.listFragment.setAdapter(adapter);
               ItemClickRouter router = new ItemClickRouter(activity, (byte)13);
               activity.listFragment.setItemClickListener(router);
            } catch (Exception e) {
               DateFormatter.showError(activity, e);
            }
         }
      }

   }
}
