/*
 * Listens to a check box on the basket configuration screen and saves its checked state through
 * the activity's setPreference. The key is a string resource chosen by kind: 0, 1 and 2 each have
 * their own key, and any other value falls to a fourth.
 */
package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.ui.ActivityKonfigKoszykiTowarowe;

public final class ConfigBasketCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final ActivityKonfigKoszykiTowarowe activity;

    public ConfigBasketCheckListener(ActivityKonfigKoszykiTowarowe activityKonfigKoszykiTowarowe, byte b) {
        this.kind = b;
        this.activity = activityKonfigKoszykiTowarowe;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ActivityKonfigKoszykiTowarowe activityKonfigKoszykiTowarowe = this.activity;
        // Keys are read from resources on every change, so the stored name always matches the
        // current resource string.
        switch (this.kind) {
            case 0: {
                activityKonfigKoszykiTowarowe.setPreference(activityKonfigKoszykiTowarowe.getResources().getString(2131951908), z);
                return;
            }
            case 1: {
                activityKonfigKoszykiTowarowe.setPreference(activityKonfigKoszykiTowarowe.getResources().getString(2131951905), z);
                return;
            }
            case 2: {
                activityKonfigKoszykiTowarowe.setPreference(activityKonfigKoszykiTowarowe.getResources().getString(2131951902), z);
                return;
            }
            default: {
                activityKonfigKoszykiTowarowe.setPreference(activityKonfigKoszykiTowarowe.getResources().getString(2131951896), z);
                return;
            }
        }
    }
}
