/*
 * Runs an ITask operation through AsyncTask and carries either its result or its exception to the
 * UI thread in an AsyncTaskResult. A new helper object of the given class is built for each run
 * and handed to task.CallMethod. The task then gets progress, status and lifecycle hooks in
 * AsyncTask order: OnPreExecute, StartCaption and OnStart, then CallMethod and progress, then
 * OnPostExecute.
 */
package pl.quarotra.imm.wspolne;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Constructor;

import pl.quarotra.imm.ws_helpers.HelperObjectBase;

public abstract class BazowyAsyncTask<Params, Progress, Result, HelperObject extends HelperObjectBase> extends AsyncTask<Params, Progress, pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult<Result>> {

    protected ITask task;
    private final Class<HelperObject> helperObjectClass;
    protected Context context;

    public BazowyAsyncTask(ITask<Result, Progress, Params, HelperObject> task, Context context, Class<HelperObject> helperObjectClass) {
        this.context = context;
        this.task = task;

        this.helperObjectClass = helperObjectClass;
    }

    @Override
    protected pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult<Result> doInBackground(Params... params) {
        Result result = null;

        try {
            if(!isCancelled()) {
                // HelperObject must declare a constructor taking a Context. Without one,
                // reflection throws, and the run ends as an error result instead of a crash.
                Constructor<HelperObject> con = helperObjectClass.getDeclaredConstructor(Context.class);
                HelperObject helperObject = con.newInstance(this.context);
                result = (Result) task.CallMethod(helperObject, params);
            }

            // Progress is polled while task.DoProgress returns true for the result, and each value
            // from MethodProgress is published to the UI thread.
            while(!isCancelled() && task.DoProgress(result))
                publishProgress((Progress) task.MethodProgress(result));

            return new pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult<>(result);
        }
        catch (Exception e) { //Metoda schrzaniła
            return new pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult<>(e);
        } finally {
            // OnCallMethodFinall runs on success, on failure and when cancelled. Its result is
            // null if CallMethod never completed.
            task.OnCallMethodFinall(result);
        }
    }

    @Override
    protected void onPreExecute() {
        if(!isCancelled()) {
            try {
                task.OnPreExecute();
            } catch (Exception e) {
                ExceptionHandler.HandleException(context, e);
                task.setStatus(e.toString());

                // Cancelling here makes the later isCancelled checks skip StartCaption and
                // OnStart, and it stops doInBackground from creating the helper or calling the
                // method.
                this.cancel(true);
            }
        }
        if(!isCancelled()) {
            task.setStatus(task.StartCaption());
        }

        if(!isCancelled()) {
            task.OnStart();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... progress) {
        // Only the first published value is passed on, which matches the single value
        // publishProgress receives above.
        task.Progress(progress[0]);
    }

    @Override
    protected void onPostExecute(pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult<Result> result) {
        task.OnPostExecute();

        if(!isCancelled()) {
            // With an error, the message goes to ExceptionHandler when a context exists, or to a
            // toast otherwise. The status then shows the error's text, while success clears the
            // status.
            if (result.getError() != null){ //Jest blad
                if(this.context != null)
                    ExceptionHandler.HandleException(this.context, result.getError());
                else
                    Uzytki.ToastProblem(result.getError().getMessage(), true);

                task.setStatus(result.getError().toString());
            } else {
                //Brak bledu
                try {
                    task.setStatus("");
                } catch (Exception e) {
                    if(this.context != null)
                        ExceptionHandler.HandleException(this.context, e);
                    else
                        Uzytki.ToastProblem(e.getMessage(), true);

                    task.setStatus(e.toString());
                }
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The context is dropped on cancel so the task does not keep it alive.
        context = null;
    }
}
