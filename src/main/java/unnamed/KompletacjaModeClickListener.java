/*
 * Click listener that switches ActivityKompletacjeDekompletacje between two modes by passing a
 * one-letter code to setMode.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityKompletacjeDekompletacje;

public final class KompletacjaModeClickListener implements View.OnClickListener {
   public final byte mode;
   public final ActivityKompletacjeDekompletacje activity;

   public KompletacjaModeClickListener(ActivityKompletacjeDekompletacje activity, byte mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ActivityKompletacjeDekompletacje activity = this.activity;
      // Only byte 0 selects "K"; every other byte, including unexpected ones, selects "D".
      switch(this.mode) {
         case 0:
            activity.setMode("K");
            break;
         default:
            activity.setMode("D");
      }
   }
}
