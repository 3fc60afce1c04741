package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycjaEdit;

/**
 * Customer order line editor: 0 (the "lines hidden" warning) shows all lot lines again, 1 and 2
 * step the quantity, 3 saves, 4 closes without saving.
 */
public final class ClickListener implements View.OnClickListener {
    public final ActivityZamowienieOdOdbiorcyPozycjaEdit activity;
    public final byte kind;

    public ClickListener(ActivityZamowienieOdOdbiorcyPozycjaEdit activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.filterAssigned = false;
                activity.warningView.setVisibility(View.GONE);
                activity.showItem();
                return;
            case 1:
            case 2:
                activity.changeQuantity(kind == 1 ? "+" : "-");
                return;
            case 3:
                activity.saveItem();
                return;
            default:
                activity.finish();
        }
    }
}
