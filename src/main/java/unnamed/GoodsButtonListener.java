package unnamed;

import pl.quarotra.imm.ui.ActivityWyborTowaru;

/** The goods picker's buttons: kind 0 clears the filter, any other kind closes without a choice. */
public final class GoodsButtonListener extends ContractorButtonListener {
    public GoodsButtonListener(ActivityWyborTowaru activity, byte kind) {
        super(activity, activity.listFragment, kind);
    }
}
