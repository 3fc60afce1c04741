/*
 * Saves the checked radio button's tag as a string setting, under a key read from the string
 * resources and chosen by kind.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKonfigDrukarkaMobilna;

/** Stores the tag of the checked button: kind 0 the printer driver, kind 1 the paired Bluetooth printer. */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityKonfigDrukarkaMobilna activity;
    public final byte kind;

    public RadioCheckListener(ActivityKonfigDrukarkaMobilna activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        // When there is no view for checkedId, for example when the group is cleared and checkedId
        // is -1, nothing is saved.
        if (checked == null) {
            return;
        }
        // Kind 0 uses the drukarka key, and any other kind uses param_rozmiarPapieruKodPosTdp.
        int key = kind == 0 ? R.string.drukarka : R.string.param_rozmiarPapieruKodPosTdp;
        // getTag().toString() requires every button in the group to carry a tag.
        AplikacjaIMag.instance.putStringByKey(activity.getResources().getString(key), checked.getTag().toString());
    }
}
