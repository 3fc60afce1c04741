/*
 * Click handler for the universal parameter edit screen. Code 0 validates the typed text and
 * returns the edited parameter to the caller, and any other code closes the screen without setting
 * a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import pl.quarotra.imm.ui.InformacjaDodatkowaUniwersalnaEdycjaActivity;

public final class ParameterActionClickListener implements View.OnClickListener {

    public final InformacjaDodatkowaUniwersalnaEdycjaActivity activity;

    public final byte action;

    public ParameterActionClickListener(
            final InformacjaDodatkowaUniwersalnaEdycjaActivity activity,
            final byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (this.action) {
            case 0:
                final InformacjaDodatkowaUniwersalnaEdycjaActivity activity = this.activity;
                // The value is copied into params before validation, so the object is updated
                // even when the check fails.
                activity.params.text = activity.serialInput.getText().toString();
                // The intent is built before validation but is only delivered when the check
                // passes.
                final Intent intent = new Intent().putExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY", activity.params);
                // A required parameter (flag set) blocks saving when the text is null or blank.
                // For example, '   ' trims to empty, so the message appears and the screen stays
                // open.
                if (activity.params.flag &&
                        (activity.params.text == null || activity.params.text.trim().isEmpty())) {
                    DialogUtils.showMessage(activity, "Wartość-treść parametru jest wymagana");
                } else {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            default:
                // Closes without calling setResult, so the caller receives the default cancelled
                // result.
                this.activity.finish();
        }
    }
}
