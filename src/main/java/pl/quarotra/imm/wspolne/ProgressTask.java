/*
 * AsyncTask base that shows a non-cancelable, indeterminate progress dialog for the task's
 * duration. The constructor builds the dialog and checks for a network connection. onPreExecute
 * sets the "please wait" message and shows the dialog, and onPostExecute dismisses it; subclasses
 * that override either must call super to keep the dialog in step.
 */
package pl.quarotra.imm.wspolne;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.IMMException;
import pl.quarotra.imm.R;

public abstract class ProgressTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Context context;
    protected WeakReference<Fragment> refFragment= null;
    protected WeakReference<Activity> refActivity= null;
    protected ProgressDialog progressDialog;
    private final String progressMessage;

    /**
     * Because the network check runs here, a task cannot even be created offline: an IMMException
     * with code 10001 is thrown before execute.
     */
    public ProgressTask(Context context, String progressMessage) throws Exception {

        this.context = context;
        this.progressMessage = progressMessage;
        progressDialog = new ProgressDialog(this.context, R.style.immProgressDialog);
        progressDialog.setIndeterminate(true);
        // Both cancel paths are disabled, so the dialog closes only through onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        checkNetwork();
    }

    protected void checkNetwork() throws Exception {
        if (!Uzytki.CheckNetwork(context)){
            throw new IMMException(AplikacjaIMag.getInstance().getString(R.string.str_Brak_polaczenia_z_siecia),
                            10001);
        }
    }

    public void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    @Override
    protected void onPreExecute() {
        String message = progressMessage;
        // The stored message is passed as the argument to the wait-string format resource.
        message = String.format(this.context.getString(R.string.str_Czekaj_3dot), message);
        setProgressMessage(message);
        progressDialog.show();

    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected void onPostExecute(Result aVoid) {
        progressDialog.dismiss();
    }
}
