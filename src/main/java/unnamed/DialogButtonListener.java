package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;

/**
 * Modes 0–5 ignore the click; any other mode, e.g. 6, dismisses the dialog. As a button of the
 * production order operations' dialogs it closes the dialog, and mode 1 sends the order's counts.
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
