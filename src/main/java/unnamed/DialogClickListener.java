package unnamed;

import android.content.DialogInterface;

import java.io.Serializable;

import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.ActivityTowaryNaWymiarSprzedaz;
import pl.quarotra.imm.ui.KoszykTPDPozListaActivityPozycje;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;

/**
 * Dialog button handler; kind selects the action. The two constructors fill opposite fields: the
 * first puts the activity in target, while the second puts the basket in target and the activity
 * in payload.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object payload;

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

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        // Each cast assumes the constructor matched the kind; a mismatch throws
        // ClassCastException.
        switch (b) {
            case 0:
                ActivityTowaryNaWymiarSprzedaz activityTowaryNaWymiarSprzedaz = (ActivityTowaryNaWymiarSprzedaz) obj2;
                try {
                    IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(activityTowaryNaWymiarSprzedaz);
                    // A missing driver is thrown as ApiException code 100112, so it reaches the
                    // same catch as print errors.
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
                    RoomCartRepository roomCartRepository = koszykiTPDListaActivityDokumenty.cartRepository;
                    // The list is refreshed only if the delete does not throw. Errors go to
                    // showError instead.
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
