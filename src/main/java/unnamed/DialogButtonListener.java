package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;
import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;

/**
 * Modes 0–5 ignore the click; any other mode, e.g. 6, dismisses the dialog. As a button of the
 * production order operations' dialogs it closes the dialog, and mode 1 sends the order's counts.
 * As OK of the basket line's amount dialog (mode 0) it returns the typed amount to the line editor.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final byte mode;
    public ActivityZlecenieProdPozycje activity;
    public AlertDialog dialog;

    public DialogButtonListener(ActivityZlecenieProdPozycje activity, AlertDialog dialog, byte mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (mode != 1)
            return;
        try {
            new ApiTask(activity, activity, "Wysyłanie wyniku kontroli zlecenia")
                    .execute(new ProductionSheetRequest[]{activity.repository.getProductionSheet(activity.zlecenie)});
        } catch (Exception e) {
            DateFormatter.showError(activity, e);
        }
    }

    public DialogButtonListener(byte mode) {
        this.mode = mode;
    }

    public EditQuantityDialog amountDialog;

    public DialogButtonListener(EditQuantityDialog amountDialog, byte mode) {
        this.amountDialog = amountDialog;
        this.mode = mode;
    }

    /** A required value left empty sends nothing back, so the list keeps its old value. */
    private void returnAmount() {
        BasketInfoParameters params = amountDialog.params;
        params.values.put("KOSZ_TYP_INFO_WARTOSC", DecimalUtils.formatPriceWithUnit("", DecimalUtils.parseNullableMoney(amountDialog.input.getText().toString())));
        if (params.getType().required && (params.getValue() == null || params.getValue().trim().isEmpty()))
            return;
        ((ActivityKoszykiTowarowePozycjaEdit) amountDialog.getActivity()).onActivityResult(amountDialog.getResources().getInteger(2131427347),
                Activity.RESULT_OK, new Intent().putExtra("pl.quarotra.imm.koszykpozinf.edycja.PARAMETRY", params));
    }

    private final void onPositiveClick(DialogInterface dialog, int which) {
    }

    private final void onNegativeClick(DialogInterface dialog, int which) {
    }

    private final void onNeutralClick(DialogInterface dialog, int which) {
    }

    private final void onDismissAction(DialogInterface dialog, int which) {
    }

    private final void onConfirmAction(DialogInterface dialog, int which) {
    }

    private final void onSkipAction(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                if (amountDialog != null) returnAmount();
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
