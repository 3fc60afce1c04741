package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityWyborTowaru;

/** The goods picker's buttons: kind 0 clears the filter, any other kind closes without a choice. */
public final class GoodsButtonListener implements View.OnClickListener {
    public final ActivityWyborTowaru activity;
    public final byte kind;

    public GoodsButtonListener(ActivityWyborTowaru activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.listFragment.filterInput.setText("");
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }
}
