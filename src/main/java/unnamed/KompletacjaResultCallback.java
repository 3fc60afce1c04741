/*
 * Receives the result of a launched screen and forwards an id to the kompletacje activity. Variant
 * 0 passes the KOMPLETACJA_ID extra to sendKompletacja. Any other variant passes the
 * DEKOMPLETACJA_ID extra to sendDekompletacja. The value is cast to ActivityResult, so the
 * registered contract must produce that type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import pl.quarotra.imm.ui.ActivityKompletacjeDekompletacje;

public final class KompletacjaResultCallback implements ActivityResultCallback<Object> {
   public final byte variant;
   public final ActivityKompletacjeDekompletacje activity;

   public KompletacjaResultCallback(ActivityKompletacjeDekompletacje activity, byte variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object value) {
      ActivityKompletacjeDekompletacje activity = this.activity;
      ActivityResult result = (ActivityResult)value;
      switch (this.variant) {
         case 0: {
            // Cancelled results and a null intent send nothing, while a
            // missing id extra is passed on as -1.
            if (result.getResultCode() == Activity.RESULT_OK) {
               Intent data = result.getData();
               if (data != null) {
                  activity.sendKompletacja(data.getIntExtra("KOMPLETACJA_ID", -1));
               }
            }
            break;
         }
         // Mirrors variant 0, using the DEKOMPLETACJA_ID extra and sendDekompletacja.
         default: {
            if (result.getResultCode() == Activity.RESULT_OK) {
               Intent data = result.getData();
               if (data != null) {
                  activity.sendDekompletacja(data.getIntExtra("DEKOMPLETACJA_ID", -1));
               }
            }
            break;
         }
      }

   }
}
