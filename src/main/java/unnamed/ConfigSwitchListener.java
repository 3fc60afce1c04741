/*
 * Passes the new checked state of one switch to the activity's setPreference, together with a key
 * read from string resources. The kind given at construction picks the key; each of kinds 0 to 6
 * has its own key and any other kind uses the default key.
 */
package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.ui.ActivityKonfigKontrolaWydan;

public final class ConfigSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final ActivityKonfigKontrolaWydan activity;

    /**
     * The kind should differ for each switch, since equal kinds write to the same key.
     */
    public ConfigSwitchListener(ActivityKonfigKontrolaWydan activityKonfigKontrolaWydan,
                                byte b) {
        this.kind = b;
        this.activity = activityKonfigKontrolaWydan;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ActivityKonfigKontrolaWydan activityKonfigKontrolaWydan = this.activity;
        // The key string is looked up from resources on every change rather than kept, so it
        // always matches the current resources.
        switch (this.kind) {
            case 0: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951936), b);
                return;
            }
            case 1: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951924), b);
                return;
            }
            case 2: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951933), b);
                return;
            }
            case 3: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951940), b);
                return;
            }
            case 4: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951927), b);
                return;
            }
            case 5: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951917), b);
                return;
            }
            case 6: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951930), b);
                return;
            }
            default: {
                activityKonfigKontrolaWydan.setPreference(activityKonfigKontrolaWydan.getResources().getString(2131951914), b);
                return;
            }
        }
    }
}
