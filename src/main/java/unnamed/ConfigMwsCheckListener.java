package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.ui.ActivityKonfigPrzesunieciaMWS;

/** Stores a switch of the MWS moves settings: kind 0 and 1 each have their own key. */
public final class ConfigMwsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityKonfigPrzesunieciaMWS activity;
    public final byte kind;

    public ConfigMwsCheckListener(ActivityKonfigPrzesunieciaMWS activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.setPreference(activity.getResources().getString(kind == 0 ? 2131951961 : 2131951967), checked);
    }
}
