package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.KoszykTPDPozListaActivityPozycje;

/** The floating button of the TPD code basket sends the basket, after the same question as the menu. */
public final class ActionButtonClickListener implements View.OnClickListener {
    public final KoszykTPDPozListaActivityPozycje activity;
    public final byte kind;

    public ActionButtonClickListener(KoszykTPDPozListaActivityPozycje activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        KoszykTPDPozListaActivityPozycje.sendCart(activity, activity.cartRepository.toDatedItem(activity.cart), true);
    }
}
