/*
 * Runnable that shows or hides the soft keyboard for whichever view has focus when it runs; kind
 * chooses which.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Posted by postReset (kind 0: hides the soft keyboard) and postRefresh (kind 1: shows it for the focused field). */
public final class SoftKeyboardTask implements Runnable {
    public final BaseScannerActivity activity;
    public final byte kind;

    public SoftKeyboardTask(BaseScannerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token and no target, so the task does nothing.
        if (focus == null || imm == null) {
            return;
        }
        if (kind == 0) {
            // Hiding needs only the focused view's window token; showing, below, needs the view
            // itself.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else {
            imm.showSoftInput(focus, 0);
        }
    }
}
