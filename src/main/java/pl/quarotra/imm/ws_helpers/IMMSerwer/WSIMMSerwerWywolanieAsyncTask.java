/*
 * Runs an IMMSerwerTask in the background through BazowyAsyncTask, with WSIMMSerwerClient as the
 * client type. When it finishes, it either hands the result to the task or sets a status saying
 * why there is none. A successful result also starts a refresh of the local dictionaries.
 */
package pl.quarotra.imm.ws_helpers.IMMSerwer;

import android.content.Context;

import pl.quarotra.imm.services.PobieranieSlownikowIntentService;
import pl.quarotra.imm.ui.BaseClasses.AsyncTaskResult;
import pl.quarotra.imm.wspolne.BazowyAsyncTask;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Wywołanie webserwisu IMMSerwer
 */
public class WSIMMSerwerWywolanieAsyncTask<Result, Progress, Params> extends BazowyAsyncTask<Params, Progress, Result, WSIMMSerwerClient> {

    /**
     * Konstruktor.
     * @param mtask Zadanie do wykonania na serwerze
     * @param context Kontekst
     * @throws Exception
     */
    public WSIMMSerwerWywolanieAsyncTask(IMMSerwerTask<Result, Progress, Params> mtask, Context context) throws Exception {
        // The client class literal matches the WSIMMSerwerClient type argument given to the base
        // class; any exception from the base constructor reaches the caller.
        super(mtask, context, WSIMMSerwerClient.class);
    }

    /**
     * Wywołanie gdy task na webserwisie zostanie zakończony
     * @param result Wynik z webserwisu
     */
    @Override
    protected void onPostExecute(AsyncTaskResult<Result> result) {
        // The base class handles the result first, whatever the outcome.
        super.onPostExecute(result);
        // After that, exactly one of four outcomes follows: success, no result, an error with its
        // message as the status, or a null wrapper treated as a communication failure.
        if (result != null) {
            if (result.getError() == null) {
                if (result.getResult() != null) {
                    // Only a non-null result with no error reaches the task; the dictionary
                    // refresh starts after Execute returns, and the return skips the status
                    // branches.
                    task.Execute(result.getResult());

                    PobierzWszystkieSlowniki();

                    return;
                } else {
                    task.setStatus("Brak wyniku");
                }
            } else {
                task.setStatus(result.getError().getMessage());
            }
        } else {
            task.setStatus("Wystąpił błąd w komunikacji z webserwisem");
        }
    }


    /** Metoda pobiera wszystkie słowniki zawsze
     * po operacji wywołanej przez web serwis.
     */
    private void PobierzWszystkieSlowniki() {
        // Shows a short notice, then starts seven separate refresh actions of
        // PobieranieSlownikowIntentService, one each for five dictionaries, the configuration and
        // the permissions.
        Uzytki.ToastKrotki("Rozpoczęcie importu słowników");
        PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowDokumentow(context);
        PobieranieSlownikowIntentService.startActionOdswiezSlownikInformacjiDodatk(context);
        PobieranieSlownikowIntentService.startActionOdswiezSlownikMagazynow(context);
        PobieranieSlownikowIntentService.startActionOdswiezKonfig(context);
        PobieranieSlownikowIntentService.startActionOdswiezUprawnienia(context);
        PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowKoszykow(context);
        PobieranieSlownikowIntentService.startActionOdswiezSlownikPowodowBrakowWydan(context);
    }
}
