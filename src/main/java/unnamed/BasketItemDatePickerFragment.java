/*
 * Shows a date picker dialog for one basket info parameter, starting at today's date. The picked
 * date is written into that parameter's values as yyyy-MM-dd and handed to the hosting
 * ActivityKoszykiTowarowePozycjaEdit through its onActivityResult. The parameters arrive
 * serialized in the fragment arguments and travel back in an Intent under the same key. The
 * negative button is handled by a DateDialogClickListener in mode 1.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;

public class BasketItemDatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {
   /**
    * Stays null until onCreateDialog reads the arguments, and onDateSet writes into it, so a date
    * can only be set after the dialog is created.
    */
   public BasketInfoParameters params = null;
   /**
    * While true, onDateSet drops the picked date and sends nothing back.
    */
   public boolean dateSetSuppressed = false;


   @Override
   public final Dialog onCreateDialog() {
      params = (BasketInfoParameters) arguments.getSerializable("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY");
      // Without parameters there is nothing to edit, so the fragment dismisses itself and returns
      // no dialog.
      if (params == null) {
         dismissInternal(false, false);
         return null;


      }

      Calendar calendar = Calendar.getInstance();

      int year, month, day;

      year = calendar.get(Calendar.YEAR);
      month = calendar.get(Calendar.MONTH);
      day= calendar.get(Calendar.DAY_OF_MONTH);

      DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
      dialog.setTitle(params.values.get("KOSZ_TYP_INFO_OPIS").toString());
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Anuluj/Wyczyść", new DateDialogClickListener(this, (byte) 1));
      return dialog;
   }

   @Override
   public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
      if (dateSetSuppressed)
         return;

      // The Date constructor counts years from 1900 and takes a zero-based month, which is what
      // the picker reports, so only the year needs shifting.
      Date pickedDate = new Date(year-1900, month, day, 0,0, 0);
      params.values.put("KOSZ_TYP_INFO_WARTOSC", DateFormatter.formatDate("yyyy-MM-dd", pickedDate));
      // The same serialized object goes back, now holding the formatted value.
      Intent data= new Intent()
              .putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", params);
      // a required value must not be left empty
      if (!params.getType().required ||
              (params.getValue() != null && !params.getValue().trim().isEmpty())) {
         ((ActivityKoszykiTowarowePozycjaEdit) getActivity()).onActivityResult(getResources().getInteger(2131427347), Activity.RESULT_OK, data);
      }

   }


}
