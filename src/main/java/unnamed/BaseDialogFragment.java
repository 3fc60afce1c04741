/*
 * Builds a dialog through a no-argument hook that subclasses implement, after copying the
 * fragment's arguments into a field the hook can read.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** A dialog fragment that builds its dialog from its arguments (kept in arguments). */
public abstract class BaseDialogFragment extends DialogFragment {
    public Bundle arguments;

    public abstract Dialog onCreateDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are stored before the hook runs, so the hook sees them already set.
        arguments = getArguments();
        Dialog dialog = onCreateDialog();
        // A hook that returns null falls back to the fragment's default dialog rather than
        // returning no dialog.
        return dialog != null ? dialog : super.onCreateDialog(savedInstanceState);
    }

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // With allowStateLoss the dismissal may proceed even after the host has saved its state;
        // otherwise the normal dismiss is used.
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    public final void dismissWithResult(boolean allowStateLoss, boolean fromOnDismiss) {
        dismissInternal(allowStateLoss, fromOnDismiss);
    }
}
