/*
 * Runs a deprecated KH server task through BazowyAsyncTask, which is given the task, the context
 * and KHSerwerClient.class. It then routes the outcome back to the same task. A result whose ret
 * is 0 goes to Execute, and every other outcome becomes a status message on the task.
 */
package pl.quarotra.imm.ws_helpers.KHServer;

import android.content.Context;

import pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult;
import pl.quarotra.imm.ws_helpers.KHSerwerWynikZlozony;
import pl.quarotra.imm.wspolne.BazowyAsyncTask;

/**
 *  ASync wywołanie metody WS
 */
@Deprecated
public class WSKHSerwerWywolanieAsyncTask<Result, Params, Progress> extends BazowyAsyncTask<Params, Progress, KHSerwerWynikZlozony<Result, Params>, KHSerwerClient>{
    private final IKHSerwerTask<Result, Progress, Params> zadanie;

    public WSKHSerwerWywolanieAsyncTask(IKHSerwerTask<Result, Progress, Params> zadanie, Context context) throws Exception {
        super(zadanie, context, KHSerwerClient.class);
        this.zadanie = zadanie;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<KHSerwerWynikZlozony<Result, Params>> rezultat) {
        // Checks run in order: missing wrapper, transport error, missing result, then server code.
        // For example, ret 5 sets the status to the server's komunikat, and Execute is not called.
        if (rezultat != null) {
            if (rezultat.getError() == null) {
                if (rezultat.getResult() == null) {
                    zadanie.setStatus("Brak wyniku");
                } else {
                    // kod różny od 0 oznacza błąd zwrócony przez serwer
                    if (!(rezultat.getResult().ret == 0)) {
                        zadanie.setStatus(rezultat.getResult().komunikat);
                    } else {
                        zadanie.Execute(rezultat.getResult());
                    }
                }
            } else {
                zadanie.setStatus(rezultat.getError().getMessage());
            }

        } else {
            zadanie.setStatus("Wystąpił błąd w komunikacji z Webservice");
        }
        // The base handler runs after the task has been notified, in every branch.
        super.onPostExecute(rezultat);
    }
}
