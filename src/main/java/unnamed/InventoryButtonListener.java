package unnamed;

import pl.quarotra.imm.ui.ActivityWyborInwentaryzacji;

/** The stock-taking picker's buttons: kind 0 clears the filter, any other kind closes without a choice. */
public final class InventoryButtonListener extends ContractorButtonListener {
    public InventoryButtonListener(ActivityWyborInwentaryzacji activity, byte kind) {
        super(activity, activity.listFragment, kind);
    }
}
