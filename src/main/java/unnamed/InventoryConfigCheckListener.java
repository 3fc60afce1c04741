package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.ui.ActivityKonfigArkuszeSpisoweInwentaryzacji;

/**
 * Stores one inventory-sheet setting per checkbox. type picks the preference key string resource
 * that the checked state is saved under.
 */
public final class InventoryConfigCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte type;
    public final ActivityKonfigArkuszeSpisoweInwentaryzacji activity;

    /**
     * checkboxId must match the checkbox this listener is attached to, since it alone decides
     * which key is written.
     */
    public InventoryConfigCheckListener(ActivityKonfigArkuszeSpisoweInwentaryzacji configActivity, byte checkboxId) {
        this.type = checkboxId;
        this.activity = configActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Values 0 to 4 each map to their own key, and the state is saved on every toggle.
        switch (this.type) {
            case 0:
                ActivityKonfigArkuszeSpisoweInwentaryzacji activityKonfigArkuszeSpisoweInwentaryzacji = this.activity;
                activityKonfigArkuszeSpisoweInwentaryzacji.setPreference(activityKonfigArkuszeSpisoweInwentaryzacji.getResources().getString(2131951834), isChecked);
                return;
            case 1:
                ActivityKonfigArkuszeSpisoweInwentaryzacji activityKonfigArkuszeSpisoweInwentaryzacji2 = this.activity;
                activityKonfigArkuszeSpisoweInwentaryzacji2.setPreference(activityKonfigArkuszeSpisoweInwentaryzacji2.getResources().getString(2131951831), isChecked);
                return;
            case 2:
                ActivityKonfigArkuszeSpisoweInwentaryzacji activityKonfigArkuszeSpisoweInwentaryzacji3 = this.activity;
                activityKonfigArkuszeSpisoweInwentaryzacji3.setPreference(activityKonfigArkuszeSpisoweInwentaryzacji3.getResources().getString(2131951825), isChecked);
                return;
            case 3:
                ActivityKonfigArkuszeSpisoweInwentaryzacji activityKonfigArkuszeSpisoweInwentaryzacji4 = this.activity;
                activityKonfigArkuszeSpisoweInwentaryzacji4.setPreference(activityKonfigArkuszeSpisoweInwentaryzacji4.getResources().getString(2131951828), isChecked);
                return;
            case 4:
                ActivityKonfigArkuszeSpisoweInwentaryzacji activityKonfigArkuszeSpisoweInwentaryzacji5 = this.activity;
                activityKonfigArkuszeSpisoweInwentaryzacji5.setPreference(activityKonfigArkuszeSpisoweInwentaryzacji5.getResources().getString(2131951819), isChecked);
                return;
            // Any other value, including negative ones, writes under key resource 2131951822.
            default:
                ActivityKonfigArkuszeSpisoweInwentaryzacji activityKonfigArkuszeSpisoweInwentaryzacji6 = this.activity;
                activityKonfigArkuszeSpisoweInwentaryzacji6.setPreference(activityKonfigArkuszeSpisoweInwentaryzacji6.getResources().getString(2131951822), isChecked);
                return;
        }
    }
}
