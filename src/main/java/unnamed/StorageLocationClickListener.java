/*
 * Click listener for ActivityDokKontrolMiejsceSkladowaniaEdit. Mode 0 saves the location, and any
 * other mode closes the activity.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolMiejsceSkladowaniaEdit;

public final class StorageLocationClickListener implements View.OnClickListener {
   public final byte mode;
   public final ActivityDokKontrolMiejsceSkladowaniaEdit activity;

   public StorageLocationClickListener(ActivityDokKontrolMiejsceSkladowaniaEdit activity, byte mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ActivityDokKontrolMiejsceSkladowaniaEdit activity = this.activity;
      switch(this.mode) {
         case 0:
            activity.saveLocation();
            break;
         default:
            // Closing here skips saveLocation, so whatever was entered is left unsaved.
            activity.finish();
            break;
      }
   }
}
