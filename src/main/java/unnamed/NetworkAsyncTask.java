/*
 * Base for background tasks that need a network connection. The constructor refuses to build the
 * task without a connected active network and throws a DataException unchecked. It also prepares
 * an indeterminate progress dialog, which onPreExecute shows with the task name and onPostExecute
 * dismisses.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.AplikacjaIMag;

public abstract class NetworkAsyncTask extends AsyncTask {
    public final Context context;
    public final String taskName;
    public final ProgressDialog progressDialog;
    public WeakReference targetRef = null;
    public WeakReference listenerRef = null;
    public WeakReference activityRef = null;
    /** A listener some callers clear before running the task; the task reports through the references above. */
    public Object listener = null;

    @Override
    public void onProgressUpdate(Object... objArr) {
        super.onProgressUpdate(objArr);
    }

    @Override
    public final void onPreExecute() {
        // The three references name one holder of the caller: whichever the caller set serves all.
        listenerRef = activityRef = targetRef = listenerRef != null ? listenerRef : activityRef != null ? activityRef : targetRef;
        // The resource string is used as a format pattern whose placeholder receives taskName.
        String format = String.format(this.context.getString(2131952228), new Object[]{this.taskName});
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.setMessage(format);
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Object obj) {
        // Subclasses overriding this must call it, or the dialog stays on screen.
        this.progressDialog.dismiss();
    }

    public NetworkAsyncTask(Context context, String str) {
        this.context = context;
        this.taskName = str;
        this.progressDialog = new ProgressDialog(context, 2132018770);
        this.progressDialog.setIndeterminate(true);
        // Neither back nor an outside touch closes the dialog, so it stays until code dismisses
        // it, as onPostExecute does.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            throw sneakyThrow(new DataException(AplikacjaIMag.instance.getString(2131952221),
                    null));
        }
    }

    // Rethrows the exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
