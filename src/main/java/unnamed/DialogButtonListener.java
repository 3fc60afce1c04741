package unnamed;

import android.content.DialogInterface;

/**
 * Modes 0–5 ignore the click; any other mode, e.g. 6, dismisses the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final byte mode;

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
