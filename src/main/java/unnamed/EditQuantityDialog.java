/*
 * Builds an edit dialog for one basket info value passed as a serializable argument. The value is
 * parsed into amount and shown in an input that selects all its text on focus. The title is the
 * KOSZ_TYP_INFO_OPIS entry of params.values. The positive button hands off to DialogButtonListener
 * with this fragment, which can then read params, input and amount.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

public class EditQuantityDialog extends BaseDialogFragment {
   public BasketInfoParameters params;
   public EditText input;
   public BigDecimal amount;

   @Override
   public final Dialog onCreateDialog() {
      Bundle args = this.arguments;
      Object serialized = args != null ? args.getSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY") : null;
      this.params = (BasketInfoParameters)serialized;
      // Without parameters the fragment closes itself and returns no dialog.
      if (this.params == null) {
         this.dismissWithResult(false, false);
         return null;
      } else {
         this.amount = DecimalUtils.parseNullableMoney(this.params.getValue());
         View view = LayoutInflater.from(this.getContext()).inflate(2131558531, null);
         this.input = (EditText)view.findViewById(2131362192);
         TextViewUtils.setText((TextView)view.findViewById(2131362354), this.params.getType().description);
         EditText inputView = this.input;
         BigDecimal current = this.amount;
         String text;
         if (current != null) {
            // toPlainString avoids exponent form, so a value of 1E+3 shows as 1000. A value that
            // parses to null leaves the field empty.
            text = current.toPlainString();
         } else {
            text = "";
         }

         TextViewUtils.setAmountText(inputView, text);
         this.input.setSelectAllOnFocus(true);
         this.input.setFocusableInTouchMode(true);
         AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
         builder.setView(view);
         builder.setTitle(this.params.values.get("KOSZ_TYP_INFO_OPIS").toString());
         builder.setPositiveButton(2131952398, new DialogButtonListener(this, (byte)0));
         // With a null listener the negative button only closes the dialog.
         builder.setNegativeButton(2131952212, null);
         return builder.create();
      }
   }
}
