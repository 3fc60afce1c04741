/*
 * Stores a checkbox's new checked state as a boolean preference on
 * ActivityKonfigArkuszeSpisoweInwentaryzacji, with the preference key read from a string resource
 * chosen by the type byte.
 */
package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.ui.ActivityKonfigArkuszeSpisoweInwentaryzacji;

public final class InventoryConfigCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte type;
    public final ActivityKonfigArkuszeSpisoweInwentaryzacji activity;

    public InventoryConfigCheckListener(ActivityKonfigArkuszeSpisoweInwentaryzacji configActivity, byte checkboxId) {
        this.type = checkboxId;
        this.activity = configActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Types 0 to 4 each pick their own key resource, and any other value, 5 included, falls to
        // the default key, so a new checkbox needs its own case before default; the key string is
        // looked up from resources on every change.
        switch (this.type) {
            case 0:
                this.activity.setPreference(this.activity.getResources().getString(2131951834), isChecked);
                return;
            case 1:
                this.activity.setPreference(this.activity.getResources().getString(2131951831), isChecked);
                return;
            case 2:
                this.activity.setPreference(this.activity.getResources().getString(2131951825), isChecked);
                return;
            case 3:
                this.activity.setPreference(this.activity.getResources().getString(2131951828), isChecked);
                return;
            case 4:
                this.activity.setPreference(this.activity.getResources().getString(2131951819), isChecked);
                return;
            default:
                this.activity.setPreference(this.activity.getResources().getString(2131951822), isChecked);
                return;
        }
    }
}
