package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Delivers a dialog button's message (what = the button) to its listener; what 1 dismisses the dialog in obj. */
public final class ButtonHandler extends Handler {
    public WeakReference<DialogInterface> dialogRef;

    public ButtonHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DialogInterface.BUTTON_POSITIVE || msg.what == DialogInterface.BUTTON_NEGATIVE || msg.what == DialogInterface.BUTTON_NEUTRAL)
            ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
        else if (msg.what == 1)
            ((DialogInterface) msg.obj).dismiss();
    }
}
