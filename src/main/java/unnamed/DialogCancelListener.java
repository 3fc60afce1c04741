/*
 * Finishes the activity held by the CameraHolder2 host whenever the dialog this listener is
 * registered on is cancelled, so a cancel also closes that screen.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener anulowania dialogu, który zamyka aktywność.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final CameraHolder2 host;

    public DialogCancelListener(CameraHolder2 host)
    {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        host.activity.finish();
    }
}
