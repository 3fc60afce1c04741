package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;

/** "Anuluj/Wyczyść" of the extra-information date picker: clears the value and returns it to the line editor. */
public final class DateDialogClickListener implements DialogInterface.OnClickListener {
    public final BasketItemDatePickerFragment fragment;
    public final byte kind;

    public DateDialogClickListener(BasketItemDatePickerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) return;
        fragment.params.values.put("KOSZ_TYP_INFO_WARTOSC", null);
        ((ActivityKoszykiTowarowePozycjaEdit) fragment.getActivity()).onActivityResult(fragment.getResources().getInteger(2131427347),
                Activity.RESULT_OK, new Intent().putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", fragment.params));
        // A later onDateSet must not overwrite the cleared value.
        fragment.dateSetSuppressed = true;
        fragment.dismiss();
    }
}
