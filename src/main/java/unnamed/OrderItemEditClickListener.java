/*
 * Handles the buttons of the order line edit screen: 0 clears the filter state and redisplays the
 * item, 1 and 2 change the quantity, 3 saves, and any other value finishes the activity.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycjaEdit;

public final class OrderItemEditClickListener implements View.OnClickListener {
    public final byte actionType;
    public final ActivityZamowienieOdOdbiorcyPozycjaEdit activity;

    public OrderItemEditClickListener(ActivityZamowienieOdOdbiorcyPozycjaEdit activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                // This assigns the reference, so exclude and lineAdapter.items then refer to
                // the same object.
                activity.exclude = activity.lineAdapter.items;
                // The warning is hidden and filterAssigned cleared before showItem() runs, so that
                // call sees the new exclude list and the cleared flag.
                activity.warningView.setVisibility(View.GONE);
                activity.filterAssigned = false;
                activity.showItem();
                return;
            case 1:
                // The quantity change is chosen by the sign string: "+" here and "-" for case 2.
                activity.changeQuantity("+");
                return;
            case 2:
                activity.changeQuantity("-");
                return;
            case 3:
                activity.saveItem();
                return;
            default:
                activity.finish();
        }
    }
}
