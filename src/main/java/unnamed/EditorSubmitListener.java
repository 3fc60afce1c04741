/*
 * Editor-action listener for ActivityTowaryNaWymiarSprzedaz. A Done action or an Enter key, each
 * on key-down only, clicks the activity's secondary button and asks for a refresh after 300.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import pl.quarotra.imm.ui.ActivityTowaryNaWymiarSprzedaz;

public final class EditorSubmitListener implements TextView.OnEditorActionListener {
    public final ActivityTowaryNaWymiarSprzedaz activity;

    public EditorSubmitListener(ActivityTowaryNaWymiarSprzedaz towaryNaWymiarSprzedazActivity) {
        this.activity = towaryNaWymiarSprzedazActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2;
        int i3;
        // With no key event, key code 0 and action -1 are used, so only a real key-down event can
        // pass.
        if (keyEvent != null) {
            i2 = keyEvent.getKeyCode();
            i3 = keyEvent.getAction();
        } else {
            i2 = 0;
            i3 = -1;
        }
        if (i != EditorInfo.IME_ACTION_DONE && i2 != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // A Done action with no event has action -1 and is rejected. Enter fires on press, not
        // again on release.
        if (i3 != KeyEvent.ACTION_DOWN) {
            return false;
        }
        ActivityTowaryNaWymiarSprzedaz activity2 = this.activity;
        activity2.secondaryButton.callOnClick();
        activity2.refreshDelayed(300);
        return true;
    }
}
