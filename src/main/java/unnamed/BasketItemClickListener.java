package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityKoszykiTowarowePozycje;

/**
 * Type 0 opens the scanner with a null argument, and any other value opens a new line, so a new
 * button needs its own case before default.
 */
public final class BasketItemClickListener implements View.OnClickListener {
    public final byte type;
    public final ActivityKoszykiTowarowePozycje activity;

    public BasketItemClickListener(ActivityKoszykiTowarowePozycje activity2, byte buttonId) {
        this.type = buttonId;
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.launchScanner(null);
                return;
            default:
                this.activity.addNewItem();
                return;
        }
    }
}
