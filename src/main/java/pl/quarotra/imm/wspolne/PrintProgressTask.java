/*
 * Background task that prints a bitmap a given number of times through a printer driver while the
 * base class shows a progress dialog. doInBackground records the exception text on failure, and
 * onPostExecute, back on the UI thread, dismisses the dialog and shows that text in an error
 * dialog. As with its base, construction throws when no network is available.
 */
package pl.quarotra.imm.wspolne;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.Tools;

public class PrintProgressTask extends ProgressTask<PrintProgressTaskParams, Void, Boolean> {

        private String errorMessage;

        public PrintProgressTask(Activity activity, String progressMessage) throws Exception {
            super(activity, progressMessage);
            // The base class leaves refActivity null, so it is set here for the error dialog in
            // onPostExecute.
            this.refActivity = new WeakReference<Activity>(activity);
        }


        @Override
        protected Boolean doInBackground(PrintProgressTaskParams... params) {
            PrintProgressTaskParams args = params[0]; // we use only one param for this method
            try {
                args.driver.PrintImage(args.bitmap, args.iloscKopii);
            } catch (Exception ex) {
                // An exception with an empty message falls back to its toString, so the error
                // shown is never blank.
                errorMessage = TextUtils.isEmpty(ex.getMessage()) ? ex.toString() : ex.getMessage();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);

                if (!TextUtils.isEmpty(errorMessage)) {
                    Tools.showError(refActivity.get(), errorMessage);
                }
        }

}
