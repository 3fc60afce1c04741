package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityKompletacja;
import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycjaEdit;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycje;

/**
 * Buttons of four screens; the screen type picks the set. Basket line editor: 0 plus one, 1 minus
 * one, 2 stock check, 3 add to the basket. Receipt control documents: 0 and 3 clear the scanned
 * filter, 1 runs the search, 2 closes the search dialog. Customer order lines: 0 reloads, 1 to 3
 * the W, Z and D tabs. Kitting: 0 and 1 pick the components or the kits warehouse.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ButtonClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof ActivityKoszykiTowarowePozycjaEdit) {
            ActivityKoszykiTowarowePozycjaEdit activity = (ActivityKoszykiTowarowePozycjaEdit) target;
            if (kind == 0 || kind == 1) {
                activity.stepQuantity(kind == 0 ? "+" : "-");
            } else if (kind == 2) {
                if (activity.settings.isStockServiceAvailable()) {
                    activity.loadStockAsync();
                } else {
                    activity.loadProductFromServer();
                }
            } else {
                activity.addProductToBasket();
                activity.postReset(300);
            }
        } else if (target instanceof ActivityDokKontrolPrzyjecieDokumenty) {
            ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty) target;
            if (kind == 1) {
                activity.runSearch();
            } else if (kind == 2) {
                activity.dialog.dismiss();
                activity.searchDialogOpen = false;
            } else {
                activity.onScanned(0, null);
            }
        } else if (target instanceof ActivityZamowienieOdOdbiorcyPozycje) {
            ActivityZamowienieOdOdbiorcyPozycje activity = (ActivityZamowienieOdOdbiorcyPozycje) target;
            if (kind > 0) {
                activity.setStatusFilter(kind == 1 ? "W" : kind == 2 ? "Z" : "D");
            }
            activity.runOnUiThread(new RefreshRunnable(activity, (byte) 0));
        } else {
            ((ActivityKompletacja) target).listaKomp(kind == 1);
        }
    }
}
