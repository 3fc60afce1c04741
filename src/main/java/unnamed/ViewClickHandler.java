/*
 * Matches the clicked view by identity against the controller's three buttons and posts that
 * button's message, if it has one.
 */
package unnamed;

import android.os.Message;
import android.view.View;

/** A dialog button's click (kind 3): its message goes out, then the dialog is dismissed. */
public final class ViewClickHandler implements View.OnClickListener {
    public final DialogController controller;
    public final byte kind;

    public ViewClickHandler(DialogController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DialogController c = controller;
        Message m = v == c.positiveButton ? c.positiveButtonMessage : v == c.negativeButton ? c.negativeButtonMessage
                : v == c.neutralButton ? c.neutralButtonMessage : null;
        // A copy is sent, so the stored message stays usable for later clicks.
        if (m != null) Message.obtain(m).sendToTarget();
        // This is sent on every click, even from a view that matches no button.
        c.handler.obtainMessage(1, c.dialog).sendToTarget();
    }
}
