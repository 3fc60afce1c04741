/*
 * Progress-dialog base for AsyncTaskV2 in which the dialog is created only when the task starts.
 * prepare must run first, to store the Activity and the message. onPreExecute builds and shows the
 * dialog with the wait-string format, and onPostExecute dismisses it.
 */
package pl.quarotra.imm.wspolne;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.R;

public abstract class ProgressTaskV2<Params, Progress, Result> extends AsyncTaskV2<Params, Progress, Result> {

    protected WeakReference<Activity> refActivity = null;
    protected ProgressDialog progressDialog;
    private String progressMessage;

    public void prepare(Context context, String progressMessage) {
        // The context is cast to Activity, so another Context type throws ClassCastException here.
        this.refActivity = new WeakReference<Activity>((Activity)context);
        this.progressMessage = progressMessage;
    }


    public void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    @Override
    protected void onPreExecute() {
        Activity a = refActivity.get();

        // The dialog exists only after this point, so calling setProgressMessage earlier hits a
        // null progressDialog.
        progressDialog = new ProgressDialog(a, R.style.immProgressDialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        setProgressMessage(String.format(a.getString(R.string.str_Czekaj_3dot), progressMessage));
        progressDialog.show();

    }

    @Override
    protected void onProgressUpdate(Progress value) {
        super.onProgressUpdate(value);
    }


    @Override
    protected void onPostExecute(Result aVoid) {
        progressDialog.dismiss();
    }
}
