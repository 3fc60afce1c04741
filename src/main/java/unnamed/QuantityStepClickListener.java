/*
 * Click listener that steps an integer quantity in an EditText up or down and writes it back as
 * text. Modes 0, 2 and 4 add one. Modes 1, 3 and every other byte subtract one, but only when the
 * value is above 1. Text that doesn't parse as an int, including empty text, counts as 0.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;

public final class QuantityStepClickListener implements View.OnClickListener {
   public final byte mode;
   public final EditText editText;

   public QuantityStepClickListener(EditText editText, byte mode) {
      this.mode = mode;
      this.editText = editText;
   }

   @Override
   public final void onClick(View view) {
      EditText editText = this.editText;
      // The six cases form three identical increment/decrement pairs, so a change to the step rule
      // has to be made in every branch.
      switch(this.mode) {
         case 0:
            String quantity = editText.getText().toString();

            int currentQuantity;
            try {
               currentQuantity = Integer.parseInt(quantity);
            } catch (Exception e) {
               // Empty or non-numeric text falls back to 0, so an increment on "" or "abc" writes
               // "1".
               currentQuantity = 0;
            }

            editText.setText(String.valueOf(currentQuantity + 1));
            break;
         case 1:
            String quantity5 = editText.getText().toString();

            int currentQuantity5;
            try {
               currentQuantity5 = Integer.parseInt(quantity5);
            } catch (Exception e) {
               currentQuantity5 = 0;
            }

            // The floor is 1: "1" stays 1. A parse failure stays 0 and "-3" stays -3, because
            // neither is above 1.
            if (currentQuantity5 > 1) {
               currentQuantity5--;
            }

            // The text is rewritten even when the value is unchanged, so non-numeric input is
            // replaced by "0".
            editText.setText(String.valueOf(currentQuantity5));
            break;
         case 2:
            String quantity4 = editText.getText().toString();

            int currentQuantity4;
            try {
               currentQuantity4 = Integer.parseInt(quantity4);
            } catch (Exception e) {
               currentQuantity4 = 0;
            }

            editText.setText(String.valueOf(currentQuantity4 + 1));
            break;
         case 3:
            String quantity3 = editText.getText().toString();

            int currentQuantity3;
            try {
               currentQuantity3 = Integer.parseInt(quantity3);
            } catch (Exception e) {
               currentQuantity3 = 0;
            }

            if (currentQuantity3 > 1) {
               currentQuantity3--;
            }

            editText.setText(String.valueOf(currentQuantity3));
            break;
         case 4:
            String quantity2 = editText.getText().toString();

            int currentQuantity2;
            try {
               currentQuantity2 = Integer.parseInt(quantity2);
            } catch (Exception e) {
               currentQuantity2 = 0;
            }

            editText.setText(String.valueOf(currentQuantity2 + 1));
            break;
         // Reached by bytes 5 and up as well as 1 and 3, so any unlisted mode decrements.
         default:
            String quantity6 = editText.getText().toString();

            int currentQuantity6;
            try {
               currentQuantity6 = Integer.parseInt(quantity6);
            } catch (Exception e) {
               currentQuantity6 = 0;
            }

            if (currentQuantity6 > 1) {
               currentQuantity6--;
            }

            editText.setText(String.valueOf(currentQuantity6));
      }
   }
}
