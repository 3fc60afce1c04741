package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The cancel or close control of a dialog: every code closes the dialog it was built with. */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final byte kind;
    public final Activity activity;

    public DialogCloseListener(Dialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
        this.activity = null;
    }

    public DialogCloseListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.kind = -1;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
