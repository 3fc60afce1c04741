package unnamed;

import android.app.Activity;

/** Shows a message on the UI thread: kind 0 as an error, any other kind as a plain message. */
public final class MessageAction implements Runnable {
    public final Activity activity;
    public final String message;
    public final byte kind;

    public MessageAction(Activity activity, String message, byte kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            DateFormatter.showError(activity, message);
        } else {
            DateFormatter.showMessage(activity, message);
        }
    }
}
