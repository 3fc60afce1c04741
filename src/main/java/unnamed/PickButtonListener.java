package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityPrzesunieciePartiiMiedzyMagazynami;

/** Opens the warehouse picker for the source (kind 0) or the target (kind 1) side. */
public final class PickButtonListener implements View.OnClickListener {
    public final ActivityPrzesunieciePartiiMiedzyMagazynami activity;
    public final byte kind;

    public PickButtonListener(ActivityPrzesunieciePartiiMiedzyMagazynami activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.showBatchPicker(kind == 0);
    }
}
