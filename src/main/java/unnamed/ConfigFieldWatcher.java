/*
 * Logs the text of one of four configuration fields on ActivityKonfigDokumentyMagazynowe after
 * each edit. The label for the log entry comes from a string resource chosen by fieldType. Only
 * afterTextChanged does any work; the before and during callbacks read fieldType and return.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.ui.ActivityKonfigDokumentyMagazynowe;

public final class ConfigFieldWatcher implements TextWatcher {
    /**
     * Chooses the log label: 0, 1 and 2 each have their own string resource, and any other value
     * uses the default label.
     */
    public final byte fieldType;
    public final ActivityKonfigDokumentyMagazynowe activity;

    public ConfigFieldWatcher(ActivityKonfigDokumentyMagazynowe activity, byte fieldType) {
        this.fieldType = fieldType;
        this.activity = activity;
    }

    private final void beforeFirstFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void beforeSecondFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void beforeThirdFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void beforeFourthFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void onFirstFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void onSecondFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void onThirdFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    private final void onFourthFieldChange(int start, int lengthBefore, int lengthAfter, CharSequence text) {}

    /**
     * Runs after every edit, so each keystroke logs the field's full current text, not just the
     * change; typing "AB" logs "A" and then "AB".
     */
    @Override public final void afterTextChanged(Editable editable) {
        // The activity is held as a Context here only to reach getResources for the label lookup.
        Context activity = this.activity;
        switch(this.fieldType) {
            case 0:
                BaseActivity.logMessage(activity.getResources().getString(2131951863), editable.toString());
                break;
            case 1:
                BaseActivity.logMessage(activity.getResources().getString(2131951859), editable.toString());
                break;
            case 2:
                BaseActivity.logMessage(activity.getResources().getString(2131951841), editable.toString());
                break;
            // Covers 3 and any other value, including negative ones, since the field is a signed
            // byte.
            default:
                BaseActivity.logMessage(activity.getResources().getString(2131951849), editable.toString());
        }
    }

    @Override public final void beforeTextChanged(CharSequence charSequence, int int1, int int2, int int3) {
        byte fieldType = this.fieldType;
    }

    @Override public final void onTextChanged(CharSequence charSequence, int int1, int int2, int int3) {
        byte fieldType = this.fieldType;
    }
}
