/*
 * Passes a tapped list item's position, together with the holder's dialog, to the params'
 * negativeListener, then dismisses that dialog unless cancelable is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams dialog;
    public final DialogController holder;

    public DialogListItemClickListener(DialogParams dialogParams, DialogController dialogController) {
        this.dialog = dialogParams;
        this.holder = dialogController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams dialogParams = this.dialog;
        dialogParams.negativeListener.onClick(this.holder.dialog, i);
        // The listener has already run by this point, so it is called even when the dialog stays
        // open.
        if (dialogParams.cancelable) {
            return;
        }
        this.holder.dialog.dismiss();
    }
}
