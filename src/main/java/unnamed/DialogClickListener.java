/*
 * Casts target and payload according to both the constructor used and kind. For dialog buttons,
 * kind 0 prints the payload string as an image on the configured printer, kind 1 sends a cart
 * without the extra option (false), and any other kind deletes a basket and refreshes the list.
 * Errors are caught and shown through DateFormatter.showError instead of being thrown to the
 * caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import java.io.Serializable;

import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.ActivityTowaryNaWymiarSprzedaz;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;
import pl.quarotra.imm.ui.KoszykTPDPozListaActivityPozycje;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;

/**
 * Dialog button handler; kind selects the action. The two constructors fill opposite fields: the
 * first puts the activity in target, while the second puts the basket in target and the activity
 * in payload. As a button of the production orders' dialogs (third constructor) it closes the dialog,
 * and kind 0 sends the unsent counts of every order (produkcja/dodajwpisy, one task an order).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * Kind 0 needs an ActivityTowaryNaWymiarSprzedaz with a String payload; kind 1 needs a
     * KoszykTPDPozListaActivityPozycje with a DatedRangeItem payload.
     */
    public DialogClickListener(BaseScannerActivity baseScannerActivity, Serializable serializable,
                               byte b) {
        this.kind = b;
        this.target = baseScannerActivity;
        this.payload = serializable;
    }

    public DialogClickListener(KoszykiTPDListaActivityDokumenty koszykiTPDListaActivityDokumenty,
                               BasketTpd basketTpd) {
        this.kind = (byte) 2;
        this.target = basketTpd;
        this.payload = koszykiTPDListaActivityDokumenty;
    }

    public DialogClickListener(ActivityZleceniaProdDokumenty activity, AlertDialog dialog, byte kind) {
        this.kind = kind;
        this.target = activity;
        this.payload = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) payload).dismiss();
        if (kind != 0)
            return;
        ActivityZleceniaProdDokumenty activity = (ActivityZleceniaProdDokumenty) target;
        try {
            // Both filters are null, and each row is read until readNext returns null.
            ProductionOrderList orders = activity.database.getProductionOrdersList(null, null);
            try {
                for (ProductionOrderRecord order = orders.readFirst(); order != null; order = orders.readNext())
                    if (order.count != null && order.count > 0)
                        new ApiTask(activity, activity, "Wysyłanie wyniku kontroli zlecenia")
                                .execute(new ProductionSheetRequest[]{activity.database.getProductionSheet(order)});
            } finally {
                // The list is closed even when building a sheet or starting a task throws.
                orders.close();
            }
        } catch (Exception e) {
            // The first exception stops the loop, so orders after it are not sent.
            DateFormatter.showError(activity, e);
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                ActivityTowaryNaWymiarSprzedaz activityTowaryNaWymiarSprzedaz = (ActivityTowaryNaWymiarSprzedaz) obj2;
                try {
                    IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(activityTowaryNaWymiarSprzedaz);
                    // A missing driver becomes an ApiException, so it is reported through the same
                    // catch as a print failure.
                    if (printerDriver == null) {
                        throw ApiException.create(100112, "Sterownik drukarki = null");
                    }
                    printerDriver.PrintImage((String) obj, 1);
                    return;
                } catch (Exception e) {
                    DateFormatter.showError(activityTowaryNaWymiarSprzedaz, e);
                    return;
                }
            case 1:
                KoszykTPDPozListaActivityPozycje.sendCart((KoszykTPDPozListaActivityPozycje) obj2,
                        (DatedRangeItem) obj, false);
                return;
            default:
                KoszykiTPDListaActivityDokumenty koszykiTPDListaActivityDokumenty = (KoszykiTPDListaActivityDokumenty) obj;
                try {
                    // The list is refreshed only if the delete did not throw.
                    CartRepository roomCartRepository = koszykiTPDListaActivityDokumenty.cartRepository;
                    roomCartRepository.deleteBasket(((BasketTpd) obj2).ktpdId);
                    koszykiTPDListaActivityDokumenty.refreshList();
                    return;
                } catch (Exception e) {
                    DateFormatter.showError(koszykiTPDListaActivityDokumenty, e);
                    return;
                }
        }
    }
}
