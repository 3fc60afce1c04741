/*
 * Puts the label result's bitmap into the image view of an alert dialog when the dialog is shown;
 * the lookup waits until then because the dialog's content views exist only once it is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

public final class DialogImageLoader implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final LabelResult imageSource;

    public DialogImageLoader(AlertDialog alertDialog, LabelResult labelResult) {
        this.dialog = alertDialog;
        this.imageSource = labelResult;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ((ImageView) this.dialog.findViewById(2131362326)).setImageBitmap(this.imageSource.bitmap);
    }
}
