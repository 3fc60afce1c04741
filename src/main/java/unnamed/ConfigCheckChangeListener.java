/*
 * Stores a checkbox's state as a boolean preference on the receipt-verification settings activity.
 * The preference key is a string resource chosen by the action code fixed at construction, so each
 * instance serves one checkbox. Every change is written at once through the activity's
 * setPreference, with no batching or validation here.
 */
package unnamed;

import android.widget.CompoundButton;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKonfigWeryfikacjaPrzyjec;

public final class ConfigCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the preference key: codes 0 to 5 map to their own keys, and any other value falls
     * through to the max_nip_len key.
     */
    public final byte action;
    public final ActivityKonfigWeryfikacjaPrzyjec activity;

    public ConfigCheckChangeListener(
            final ActivityKonfigWeryfikacjaPrzyjec activity,
            final byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean isChecked) {
        // The key text is resolved from resources on every change rather than cached. For example,
        // action 3 with a tick stores true under the quantity_min key, while action 7 or -1 both
        // land in the default branch and write the max_nip_len key.
        switch (this.action) {
            case 0: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_vat_values), isChecked);
                break;
            }
            case 1: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_discount), isChecked);
                break;
            }
            case 2: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_tgl), isChecked);
                break;
            }
            case 3: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_quantity_min), isChecked);
                break;
            }
            case 4: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_quantity_min2), isChecked);
                break;
            }
            case 5: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_selling_price_min), isChecked);
                break;
            }
            default: {
                this.activity.setPreference(this.activity.getResources().getString(R.string.pref_license_confirm_max_nip_len), isChecked);
                break;
            }
        }
    }
}
