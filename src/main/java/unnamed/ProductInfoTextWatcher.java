/*
 * TextWatcher for text fields on the product information settings screen. Only afterTextChanged
 * acts: it logs the field's new text under a label from a string resource. The kind byte picks the
 * label, with 0 choosing one label and every other value the second. The before and during
 * callbacks take no action.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.ui.ActivityKonfigInformacjaOTowarze;

public final class ProductInfoTextWatcher implements TextWatcher {
   public final ActivityKonfigInformacjaOTowarze activity;
   public final byte kind;

   public ProductInfoTextWatcher(ActivityKonfigInformacjaOTowarze activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   private final void handleBeforeTextA(int start, int count, int after, CharSequence text) {
   }

   private final void handleBeforeTextB(int start, int count, int after, CharSequence text) {
   }

   private final void handleOnTextChangedA(int start, int before, int count, CharSequence text) {
   }

   private final void handleOnTextChangedB(int start, int before, int count, CharSequence text) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // The activity is used as the Context for resource lookups.
      Context context = this.activity;
      switch(this.kind) {
      case 0:
         // The text is read after the edit, so the log shows the field's full current content.
         BaseActivity.logMessage(context.getResources().getString(2131951885), editable.toString());
         break;
      default:
         BaseActivity.logMessage(context.getResources().getString(2131951889), editable.toString());
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      byte kind = this.kind;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      switch(this.kind) {
      }
   }
}
