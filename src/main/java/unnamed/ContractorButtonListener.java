package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityWyborKontrahenta;
import pl.quarotra.imm.ui.ListWithFilterFragment;


/**
 * The contractor picker's buttons: kind 0 clears the filter, any other kind closes without a choice.
 * The goods and stock-taking pickers' buttons do the same through their subclasses.
 */
public class ContractorButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final ListWithFilterFragment listFragment;
    public final byte kind;

    public ContractorButtonListener(ActivityWyborKontrahenta activity, byte kind) {
        this(activity, activity.listFragment, kind);
    }

    ContractorButtonListener(Activity activity, ListWithFilterFragment listFragment, byte kind) {
        this.activity = activity;
        this.listFragment = listFragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            listFragment.filterInput.setText("");
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }
}
