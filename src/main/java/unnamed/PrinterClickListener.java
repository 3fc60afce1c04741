/*
 * Prints a basket from the basket documents screen when a dialog button is pressed. The dialog is
 * closed first, then a printer driver is obtained for the activity. PrintKoszyk is called with a
 * flag set by kind: false for kind 0 and true for any other kind.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

public final class PrinterClickListener implements View.OnClickListener
{
    public final byte kind;
    public final ActivityKoszykiTowaroweDokumenty activity;
    public final AppAlertDialog dialog;
    public final BasketRecord cart;
    
    public PrinterClickListener(final ActivityKoszykiTowaroweDokumenty activity, final AppAlertDialog dialog, final BasketRecord cart, final byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.cart = cart;
    }
    
    @Override
    public final void onClick(final View view) {
        final BasketRecord cart = this.cart;
        final AppAlertDialog dialog = this.dialog;
        final ActivityKoszykiTowaroweDokumenty activity = this.activity;
        switch (this.kind) {
            default: {
                // The dialog is dismissed before printing, so it is gone even if getting the
                // driver or printing fails.
                dialog.dismiss();
                try {
                    final IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(activity);
                    // Without a driver nothing is printed and no error is reported.
                    if (printerDriver != null) {
                        printerDriver.PrintKoszyk(cart, true);
                    }
                }
                catch (Exception ex) {
                    // Any exception from the driver lookup or from printing goes to handleError
                    // rather than out of the click handler.
                    DataUtils.handleError(activity, ex);
                }
                return;
            }
            case 0: {
                dialog.dismiss();
                try {
                    final IPrinterDriver printerDriver2 = PrinterHelper.getPrinterDriver(activity);
                    if (printerDriver2 != null) {
                        printerDriver2.PrintKoszyk(cart, false);
                    }
                }
                catch (Exception ex2) {
                    DataUtils.handleError(activity, ex2);
                }
                return;
            }
        }
    }
}
