/*
 * Dialog button listener that acts on a stored item for its owning scanner activity. Action 0
 * removes a DotTrackingRecord through the positions screen's cart repository and reloads its
 * cursor. Any other action sends a BasketTpd from the documents screen. The owner and item must be
 * of the classes the action casts to, or a ClassCastException is thrown.
 */
package unnamed;

import android.content.DialogInterface;

import pl.quarotra.imm.ui.KoszykTPDPozListaActivityPozycje;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;

public final class ListItemActionListener implements DialogInterface.OnClickListener {
    public final byte action;
    public final BaseScannerActivity owner;
    public final Object item;

    public ListItemActionListener(BaseScannerActivity owner, Object item, byte action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object item = this.item;
        BaseScannerActivity owner = this.owner;
        switch (this.action) {
            case 0: {
                KoszykTPDPozListaActivityPozycje positions = (KoszykTPDPozListaActivityPozycje) owner;
                DotTrackingRecord record = (DotTrackingRecord) item;
                // Any failure in the removal or the reload is shown as an error instead of
                // escaping the click handler.
                try {
                    positions.cartRepository.remove(record);
                    positions.reloadCursor();
                } catch (Exception e) {
                    DateFormatter.showError(positions, e);
                }
                break;
            }
            default: {
                KoszykiTPDListaActivityDokumenty documents = (KoszykiTPDListaActivityDokumenty) owner;
                BasketTpd basket = (BasketTpd) item;
                documents.sendCart(basket, false);
            }
        }
    }
}
