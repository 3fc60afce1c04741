/*
 * Closes the AppAlertDialog it was built with when its view is clicked. The action code picks a
 * switch branch, but every branch, the default included, only calls dismiss. Any action value
 * therefore gives the same result.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityKoszykiTowaroweWeryfikacjaPozycje;
import pl.quarotra.imm.ui.ActivityMain;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyDokumenty;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Records which use the listener was built for; it does not change what a click does.
     */
    public final byte action;
    /**
     * The dialog closed on each click; it must be non-null, or onClick throws a
     * NullPointerException.
     */
    public final AppAlertDialog dialog;

    public DialogDismissListener(AppAlertDialog dialog, byte action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        AppAlertDialog dialog = this.dialog;
        switch (this.action) {
            case 0: {

                dialog.dismiss();
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {

                dialog.dismiss();
                break;
            }
            case 6:
                dialog.dismiss();
                break;
            case 7: {

                dialog.dismiss();
                break;
            }
            case 8:
            case 9:
            case 10: {

                dialog.dismiss();
                break;
            }
            case 11:
            case 12: {

                dialog.dismiss();
                break;
            }
            case 13:
            case 14:
            case 15: {

                dialog.dismiss();
                break;
            }
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            case 18:
                dialog.dismiss();
                break;
            case 19:
                dialog.dismiss();
                break;
            case 20:
                dialog.dismiss();
                break;
            case 21:
                dialog.dismiss();
                break;
            case 22:
                dialog.dismiss();
                break;
            // Values above 22 and negative byte values land here and still dismiss the dialog.
            default:
                dialog.dismiss();
        }
    }
}
