/*
 * Shows the locally stored orders and drives the online control workflow: downloading the list of
 * orders awaiting control, importing a chosen one, sending a checked order back, and cancelling a
 * control. The list comes from a cursor query on the working database, filtered by the "show sent"
 * preference, and is bound to the base class's list fragment. Each network action runs in a nested
 * ProgressTask subclass. The task holds the activity only through a weak reference and reports
 * back in onPostExecute with a dialog, usually followed by OdswiezListe. The import path is
 * chained: list task, then a selection dialog, then the per-order import task.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.ZamowieniaCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowienieFull;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityDokumenty;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;

public class ZamowieniaListaActivityDokumenty extends BaseActivityDokumenty {
    /**
     * Cursor over the orders query built in onCreate; the adapter is created over it and later
     * refreshed through the adapter rather than by replacing this field.
     */
    DBRoboczaSQLOpenHelper2.ZamowieniaCursorWrapper cursorWrapper;
    private ZamowieniaCursorAdapter cursorAdapter;
    private DBRoboczaSQLOpenHelper2 bazaRobocza;
    /**
     * Mirrors the stored preference and the menu check state; it is turned into the filter value
     * (null when set, false when cleared) for every query and refresh.
     */
    boolean mPokazujRowniezWyslane;
    /**
     * Choice made in the import selection dialog, shared between its item-click and OK-button
     * callbacks; it is reset to null each time that dialog opens.
     */
    WSIMMSerwerClient.ZamowienieDoKontroliNaglowek _wybraneZamowienieDoImportu;


    /**
     * Reads the preference first because the filter derived from it is needed by both the query
     * and the adapter. Any failure during setup goes to ExceptionHandler, which can leave the list
     * without an adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_Zamowienia);

        try {
            // The preference defaults to true, so on first run the query is given null as the
            // filter.
            mPokazujRowniezWyslane = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_POKAZUJ_WYSLANE_ZAMOWIENIA, true);

            bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
            // The same nullable filter value is passed here, to the adapter and later to Refresh,
            // so the shown rows and the adapter's own filter agree.
            cursorWrapper = bazaRobocza.ZamowieniaLista(null, (mPokazujRowniezWyslane ? null : false), null );

            cursorAdapter = new ZamowieniaCursorAdapter(this, R.layout.listview_zamowienia_item_row_new, cursorWrapper, (mPokazujRowniezWyslane ? null : false));

            fragmentDokumenty.setAdapter(cursorAdapter);

            fragmentDokumenty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows occupy the first positions of the list, so a tap only counts
                    // when position is at least the header count; with one header, position 0 is
                    // ignored and position 1 is the first order.
                    if ( position > fragmentDokumenty.lvListaPozycji.getHeaderViewsCount() - 1) {
                        Zamowienie sel = ((Zamowienie)parent.getItemAtPosition(position));

                        Intent intent = new Intent(ZamowieniaListaActivityDokumenty.this, ZamowieniePozycjeListaActivityPozycje.class);

                        intent.putExtra("ZAM_ID", sel.ZAM_ID);

                        startActivity(intent);
                    }
                }
            });

            // onCreateContextMenu reads the pressed row from its menu info, which only the list
            // itself gives, so this view must be the list.
            registerForContextMenu(fragmentDokumenty.getListView());

        }
        catch (Exception ex)
        {
            ExceptionHandler.HandleException(this, ex);
        }

    }


    /**
     * Base-class hook for the "add" action; here it does not create a local order but asks to
     * download orders for control. It is also called with a null view from the options menu.
     */
    @Override
    protected void Dodaj(View view) {
        ZamowieniaListaDoKontroliPobierzTaskUruchom();
    }

    /**
     * The base class's pay-attention item may still be null here, so its check state is set from
     * the preference only when it exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_lista_dokumentow_base_main, menu);


        if (miBaseActivityDokumentyPokazWyslane != null) {
            miBaseActivityDokumentyPokazWyslane.setChecked(mPokazujRowniezWyslane);
        }

        return true;
    }

    /**
     * Both handled items return true so the base class does not handle them again; other ids fall
     * through to the base implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.mi_base_activity_dokumenty_add) {
            Dodaj(null);
            return true;
        }
        else if (id == R.id.mi_base_activity_dokumenty_pokaz_wyslane) {
            // Android does not toggle a checkable options item by itself, so the state is flipped
            // here. It must happen before PokazWyslaneCheckboxUpdate, which reads it, and that
            // must run before OdswiezListe, which reads the field it sets.
            item.setChecked(!item.isChecked());
            PokazWyslaneCheckboxUpdate(item);
            OdswiezListe();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the per-order menu (cancel control, send after control) with the order name as its
     * title; header rows get no items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        int headerViewsCount = (fragmentDokumenty.getListView()).getHeaderViewsCount();
        // Same header rule as the tap handler: positions below the header count belong to headers
        // and get no menu.
        if (info.position <= headerViewsCount - 1) {
            return;
        }

        // The cast relies on the context menu being registered for the ListView itself, and the
        // position counts header rows.
        ListView lv = (ListView) v;
        Zamowienie sel = (Zamowienie) lv.getItemAtPosition(info.position);

        menu.setHeaderTitle(sel.ZAM_NAZWA);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_zamowienie_context, menu);



    }

    /**
     * Stores the new state under the string form of the same key resource that onCreate reads
     * through its id.
     */
    @Override
    protected void PokazWyslaneCheckboxUpdate(MenuItem item) {
        mPokazujRowniezWyslane = item.isChecked();
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.PREF_KEY_POKAZUJ_WYSLANE_ZAMOWIENIA), mPokazujRowniezWyslane);
    }

    /**
     * Re-queries through the adapter with the filter derived from the current flag; callers must
     * update the flag first.
     */
    @Override
    protected void OdswiezListe() {
        cursorAdapter.Refresh((mPokazujRowniezWyslane ? null : false));
    }

    /**
     * Asks for confirmation before contacting the server; only the positive button starts the list
     * task, with a parameters object built by its no-argument constructor.
     */
    private void ZamowieniaListaDoKontroliPobierzTaskUruchom() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pobieranie zamówienia");
        builder.setMessage("Czy na pewno chcesz pobrać listę zamówień do kontroli w trybie online");
        builder.setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    (new ZamDoKontroliListaWSProgressTask(ZamowieniaListaActivityDokumenty.this, ZamowieniaListaActivityDokumenty.this, "Pobieranie listy zamówień do kontroli")).execute(new WSIMMSerwerClient.ZamowieniaListaDoKontroliWSParams());
                }
                catch (Exception ex)
                {
                    ExceptionHandler.HandleException(ZamowieniaListaActivityDokumenty.this, ex);
                }

            }
        });
        builder.setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // show() returns the dialog, so outside-touch cancelling can only be set after it is
        // shown.
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Background fetch of the list of orders awaiting control. The result is either shown as a
     * message or handed to the activity's selection dialog.
     */
    public static class ZamDoKontroliListaWSProgressTask
            extends ProgressTask<WSIMMSerwerClient.ZamowieniaListaDoKontroliWSParams, Void, WSIMMSerwerClient.ZamowieniaListaDoKontroliWSResult> {
        Exception mWyjatekWdoInBackground = null;
        protected WSIMMSerwerClient.ZamowieniaListaDoKontroliWSParams mParametry;

        public ZamDoKontroliListaWSProgressTask(Context context, Activity activity, String progressDialogMessage) throws Exception {

            super(context, progressDialogMessage);
            // refActivity and context belong to ProgressTask; the weak reference lets a finished
            // activity be collected while the request is still running.
            refActivity = new WeakReference<Activity>(activity);
        }

        /**
         * Any failure, including constructing the client, is wrapped with error code 100156 and
         * kept for onPostExecute, which then receives a null result.
         */
        @Override
        protected WSIMMSerwerClient.ZamowieniaListaDoKontroliWSResult doInBackground(final WSIMMSerwerClient.ZamowieniaListaDoKontroliWSParams... params) {
            WSIMMSerwerClient.ZamowieniaListaDoKontroliWSResult res = null;
            try {
                WSIMMSerwerClient client = new WSIMMSerwerClient(context);
                mParametry = params[0];
                res = client.ZamowieniaListaDoKontroli(mParametry);
            }
            catch (Exception ex) {
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie pobierania listy zamówień do kontroli.", 100156, ex);
            }
            return res;
        }

        /**
         * With the activity gone nothing is shown. Every path, including the early returns, still
         * reaches the base onPostExecute, here through the finally block.
         */
        @Override
        protected void onPostExecute(WSIMMSerwerClient.ZamowieniaListaDoKontroliWSResult result) {
            ZamowieniaListaActivityDokumenty act = (ZamowieniaListaActivityDokumenty) refActivity.get();
            if (act == null) {
                super.onPostExecute(result);
                return;
            }

            try {
                // A null result means doInBackground failed; its wrapped exception message is
                // shown if present, otherwise a fixed "empty result" text.
                if (result == null)
                {
                    AlertDialog dialog = new AlertDialog.Builder(act)
                            .setTitle("Problem.")
                            .setMessage(mWyjatekWdoInBackground != null ? mWyjatekWdoInBackground.getMessage() : "Wynik jest pusty (null).")
                            .show();
                    dialog.setCanceledOnTouchOutside(true);
                    return;
                }

                // On success the list is shown only when it has entries; an empty array ends with
                // an informational dialog instead.
                if (result.ok) {
                    if (result.tablica_zamowien.length > 0) {
                        act.ZamowieniaListaWyborDoImportuDialog(result);
                    }
                    else {
                        AlertDialog dialog = new AlertDialog.Builder(act)
                                .setTitle("Brak zamówień.")
                                .setMessage("Brak zamówień do kontroli")
                                .show();
                        dialog.setCanceledOnTouchOutside(true);
                    }
                }
                else
                {
                    // Server-side rejection: the response code, message and parse error are shown
                    // together.
                    AlertDialog dialog = new AlertDialog.Builder(act)
                            .setTitle("Problem")
                            .setMessage(String.format("KOd:%s. Komunikat:%s.\nBłąd parsowania:%s", result.resp_code, result.resp_message, result.parse_error))
                            .show();
                    dialog.setCanceledOnTouchOutside(true);
                }

            } finally {
                // Runs after the return inside the null-result branch too, so the base class
                // always completes.
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Lets the user pick one order from the fetched list and starts importing it on OK. Rows are
     * labelled by each header's toString through ArrayAdapter.
     */
    private void ZamowieniaListaWyborDoImportuDialog(WSIMMSerwerClient.ZamowieniaListaDoKontroliWSResult xxx) {

        final ArrayAdapter<WSIMMSerwerClient.ZamowienieDoKontroliNaglowek> arrayAdapter;
        // Cleared so a choice left over from an earlier dialog can never be imported; with nothing
        // chosen, OK just closes the dialog.
        _wybraneZamowienieDoImportu = null;
        AlertDialog dialog;
        arrayAdapter = new ArrayAdapter<WSIMMSerwerClient.ZamowienieDoKontroliNaglowek>(this, android.R.layout.simple_list_item_single_choice, xxx.tablica_zamowien);


        dialog = new AlertDialog.Builder(this)
                .setTitle("Import zamówienia do kontroli")

                .setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
                    // The check index -1 means no row starts selected; the tapped header is taken
                    // from the dialog's own adapter at the tapped position.
                    public void onClick(DialogInterface dialog, int position) {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        WSIMMSerwerClient.ZamowienieDoKontroliNaglowek sel = (WSIMMSerwerClient.ZamowienieDoKontroliNaglowek) alertDialog.getListView().getAdapter().getItem(position);
                        _wybraneZamowienieDoImportu = (sel != null ? sel : null);


                    }
                })
                .setPositiveButton(getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The positive button dismisses the dialog anyway; the explicit dismiss
                        // only runs when an import is actually started.
                        if (_wybraneZamowienieDoImportu != null)
                        {
                            dialog.dismiss();

                            try
                            {
                                ZamowieniePobierzDoKontroliWSProgressTask zamowieniePobierzDoKontroliWSProgressTask = new ZamowieniePobierzDoKontroliWSProgressTask(ZamowieniaListaActivityDokumenty.this, ZamowieniaListaActivityDokumenty.this, "Pobieranie zamówienia do kontroli");
                                // The import is keyed by the chosen header's external id, not by
                                // any local row id.
                                zamowieniePobierzDoKontroliWSProgressTask.execute(new WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSParams(_wybraneZamowienieDoImportu.zam_id_zewn));
                            }
                            catch (Exception ex)
                            {
                                ExceptionHandler.HandleException(ZamowieniaListaActivityDokumenty.this, ex);
                            }
                        }
                    }
                })
                .setNegativeButton(getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();

    }




    /**
     * Imports one order in four ordered steps: download from the server, insert into the local
     * database, confirm the download to the server, then mark the local order with status "PP".
     * Each step runs only if the previous one succeeded.
     */
    public static class ZamowieniePobierzDoKontroliWSProgressTask
            extends ProgressTask<WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSParams, String, WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSResult> {
        /**
         * Set only on failure; when set, doInBackground returns null.
         */
        Exception mWyjatekWdoInBackground = null;
        /**
         * One flag per step, read by onPostExecute to tell the user how far the import got.
         */
        boolean mZaimportowanoZamDoBazy = false;
        boolean mWyslanoPotwierdzeniePobrania = false;
        boolean mZmienionoStatusNaPotwiedzonoPobranie = false;
        protected WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSParams mParametry;

        public ZamowieniePobierzDoKontroliWSProgressTask(Context context, Activity activity, String progressDialogMessage) throws Exception {

            super(context, progressDialogMessage);
            refActivity = new WeakReference<Activity>(activity);
        }

        /**
         * Example: if the local import returns id 12 but the server refuses the confirmation, the
         * flags end as true, false, false, the exception carries code 100105, and the order stays
         * local without status "PP".
         */
        @Override
        protected WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSResult doInBackground(final WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSParams... params) {
            WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSResult res = null;
            WSIMMSerwerClient client = new WSIMMSerwerClient(context);
            mParametry = params[0];
            try {
                // When the array does not hold exactly one element no step runs, no exception is
                // recorded and the result stays null.
                if (params != null && params.length == 1) {
                    publishProgress("Pobieranie zamówienia z webserwisu...", String.valueOf(0));
                    res = client.ZamowieniaPobierzDoKontroli(mParametry, this);

                    // A server-side refusal is turned into an exception here so the common catch
                    // block records it and stops the remaining steps.
                    if (!res.ok) {
                        throw BledyObsluga.StworzWyjatek(String.format("Odpowiedź z webserwisu: %s", res.resp_message));
                    }

                    DBRoboczaSQLOpenHelper2 baza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

                    publishProgress("Pobrano dane z webserwisu. Za chwilę import do lokalnej bazy...", String.valueOf(0));
                    // Only a positive id counts as imported; null or 0 stops the chain with code
                    // 100104 before the server is told anything.
                    Long idZam = baza.ZamowienieImportujDoKontroli(res.zamowienie_do_kontroli);
                    publishProgress("Zakończono import lokalny.", String.valueOf(0));

                    mZaimportowanoZamDoBazy = (idZam != null && idZam > 0);

                    if (!mZaimportowanoZamDoBazy) {
                        throw BledyObsluga.StworzWyjatek("Nie zaimportowano zamówienia ", 100104);
                    }

                    publishProgress("Potwierdzanie pobrania...", String.valueOf(0));
                    // The server is told of the download only after the local copy exists, so a
                    // failed local import never confirms the download.
                    WSIMMSerwerClient.ZamowieniaPotwierdzPobranieWSResult res2 = client.ZamowieniePotwierdzPobranieDoKontroli(new WSIMMSerwerClient.ZamowieniaPotwierdzPobranieWSParams(mParametry.id));

                    mWyslanoPotwierdzeniePobrania = res2.ok;
                    if (!mWyslanoPotwierdzeniePobrania) {
                        throw BledyObsluga.StworzWyjatek("Z nieznanego powodu nie można było potwierdzić pobrania zamówienia ", 100105);
                    }

                    // The returned status is compared with the requested one, so a null or
                    // different status stops with code 100108.
                    String statusNowy = baza.ZamowienieZmienStatusZam(idZam, "PP");

                    mZmienionoStatusNaPotwiedzonoPobranie = (statusNowy != null && statusNowy.equals("PP"));
                    if (!mZmienionoStatusNaPotwiedzonoPobranie) {
                        throw BledyObsluga.StworzWyjatek("Z nieznanego powodu nie zmieniono statusu zamówienia na pobrane", 100108);
                    }


                    publishProgress("Koniec...", String.valueOf(0));


                }

            } catch (Exception ex) {
                mWyjatekWdoInBackground = ex;
                // Any partial response is discarded, so onPostExecute sees null whenever a step
                // failed.
                res = null;
            }
            return res;
        }

        /**
         * values[0] is the message (a null one becomes "...") and values[1] a decimal progress
         * value. Only a positive value moves the bar, so the calls in doInBackground, which all
         * pass 0, change just the text.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            if (this.progressDialog != null) {
                this.progressDialog.setMessage(values[0] == null ? "..." : values[0]);
                int currentProgress = 0;
                if (values[1] != null) {
                    currentProgress = Integer.valueOf(values[1]);
                }
                // Integer.valueOf throws on a non-numeric string, so publishers must pass a plain
                // number or null.
                if (currentProgress > 0) {
                    this.progressDialog.setProgress(currentProgress);
                }
            }
        }

        /**
         * Builds the title and message from the result and the step flags. The list is refreshed
         * only when OK is pressed, not when the dialog is dismissed by an outside touch.
         */
        @Override
        protected void onPostExecute(WSIMMSerwerClient.ZamowieniaPobierzDoKontroliWSResult result) {

            ZamowieniaListaActivityDokumenty act = (ZamowieniaListaActivityDokumenty) refActivity.get();
            if (act == null) {
                super.onPostExecute(result);
                return;
            }
            try {
                String title = "Zakończono pobieranie zamówienia";
                String message = "";
                // A full success names the imported order and its description.
                if (result != null && result.ok && TextUtils.isEmpty(result.parse_error)) {
                    message = String.format("Zaimportowano zamówienie %s\nOpis: %s.", result.zamowienie_do_kontroli.zam_nazwa, result.zamowienie_do_kontroli.zam_opis);
                }
                // An ok response that still carries a parse error is reported as a problem with
                // the code, message and parse error.
                if (result != null && result.ok && !TextUtils.isEmpty(result.parse_error)) {
                    message = String.format("Kod:%s. Komunikat:%s\nBłąd parsowania:%s", result.resp_code, result.resp_message, result.parse_error);
                    title = "Problem";
                }

                // Because a failure makes the result null, neither branch above ran and the
                // message is just the per-step report plus the exception text.
                if (mWyjatekWdoInBackground != null) {
                    title = "Problem";
                    message += String.format("Zaimportowano lokalnie: %s\n", (mZaimportowanoZamDoBazy ? "Tak" : "NIE"));
                    message += String.format("Wysłano i otrzymano potwierdzenie pobrania: %s\n", (mWyslanoPotwierdzeniePobrania ? "Tak" : "NIE"));
                    message += String.format("Oznaczono zamówienie jako pobrane: %s\n", (mZmienionoStatusNaPotwiedzonoPobranie ? "Tak" : "NIE"));
                    message += String.format("Wyjątek: %s", mWyjatekWdoInBackground.getMessage());
                }

                AlertDialog dialog = new AlertDialog.Builder(act)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // The activity is captured here; the refresh re-runs the list query so
                            // a newly imported order appears.
                            public void onClick(DialogInterface dialog, int which) {
                                act.OdswiezListe();
                            }
                        })
                        .show();
                dialog.setCanceledOnTouchOutside(true);

            } catch (Exception ex) {
                ExceptionHandler.HandleException(act, ex);
            } finally {
                super.onPostExecute(result);
            }
        }
    }

    /**
     * The positions come from the menu info and so include header rows; they are passed unchanged
     * to the dialog helpers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int id = item.getItemId();
        if (id == R.id.mi_zamowienie_anuluj_kontrole) {
            ZamowienieAnulowanieKontroliDialog(info.position);
            return true;
        } else if (id == R.id.mi_zamowienie_po_kontroli_wyslij) {
            ZamowienieWysylanieDialog(info.position);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Opens the items screen for the order at a list position, the same target as the row tap
     * handler.
     */
    private void ZamowienieEdycjaWyswietl(int position) {
        Zamowienie selectedZamowienie = (Zamowienie) fragmentDokumenty.getItemAtPosition(position);

        Intent intent = new Intent(this, ZamowieniePozycjeListaActivityPozycje.class);
        intent.putExtra("ZAM_ID", selectedZamowienie.ZAM_ID);

        startActivity(intent);
    }

    /**
     * Deletes through the working database and refreshes. Failures are passed to ExceptionHandler
     * here and not rethrown.
     */
    private void ZamowienieUsun(int position) {
        try {
            bazaRobocza.ZamowienieUsun(position);
            OdswiezListe();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(ZamowieniaListaActivityDokumenty.this, ex);
        }
    }

    /**
     * Asks for confirmation and then runs the cancel task for the chosen order; the dialog text
     * states the order will be removed.
     */
    private void ZamowienieAnulowanieKontroliDialog(int position) {

        Zamowienie selectedZamowienie = (Zamowienie) fragmentDokumenty.getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Anulowanie kontroli");
        builder.setMessage(String.format("Czy na pewno anulować kontrolę i usunąć zamówienie: %s? Operacja nieodwracalna", selectedZamowienie.ZAM_NAZWA));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        // The order is taken when the dialog is built, so the task uses that object even if the
        // list is refreshed before the user answers.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    (new ZamAnulujPobranieProgressTask(ZamowieniaListaActivityDokumenty.this, ZamowieniaListaActivityDokumenty.this, "Anulowanie zamówienia")).execute(selectedZamowienie);
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(ZamowieniaListaActivityDokumenty.this, ex);
                }
            }
        });
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Confirms and then sends the checked order. The full order is read from the local database
     * only after the user agrees.
     */
    private void ZamowienieWysylanieDialog(int position) {

        final Zamowienie selectedZamowienie = (Zamowienie) fragmentDokumenty.getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Wysyłanie zamówienia po kontroli");
        builder.setMessage(String.format("Czy wysłać zamówienie: %s?", selectedZamowienie.ZAM_NAZWA))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();

                            // This read runs on the UI thread inside the click handler; its
                            // failures, like the task's constructor, go to ExceptionHandler.
                            ZamowienieFull zamowienieFull = bazaRobocza.ZamowienieFullItem(selectedZamowienie.ZAM_ID);
                            WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSParams zamowienieWyslijPoKontroliWSParams = new WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSParams(zamowienieFull);
                            ZamowieniaWyslijPoKontroliWSProgressTaskREST zamowieniaWyslijPoKontroliWSProgressTask = new ZamowieniaWyslijPoKontroliWSProgressTaskREST(ZamowieniaListaActivityDokumenty.this, ZamowieniaListaActivityDokumenty.this, "Wysyłanie zamówienia");
                            zamowieniaWyslijPoKontroliWSProgressTask.execute(zamowienieWyslijPoKontroliWSParams);

                        } catch (Exception ex) {
                            ExceptionHandler.HandleException(ZamowieniaListaActivityDokumenty.this, ex);
                        }
                    }
                })
        ;

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Sends a fully loaded order to the server and records the outcome on the local order, whether
     * it succeeded or not.
     */
    public static class ZamowieniaWyslijPoKontroliWSProgressTaskREST
            extends ProgressTask<WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSParams, Void, WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSResult> {
        protected WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSParams mParametry;
        protected Exception mWyjatekWdoInBackground = null;

        public ZamowieniaWyslijPoKontroliWSProgressTaskREST(Context context, Activity activity, String progressDialogMessage) throws Exception {
            super(context, progressDialogMessage);
            refActivity = new WeakReference<Activity>(activity);
        }

        /**
         * Both a wrong parameter count and any client failure end up wrapped with code 100100, and
         * the result stays null.
         */
        @Override
        protected WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSResult doInBackground(final WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSParams... params) {
            WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSResult res = null;
            mParametry = params[0];
            try {
                // mParametry is read before this check, and onPostExecute relies on it to find the
                // order's id.
                if (params != null && params.length == 1) {
                    WSIMMSerwerClient client = new WSIMMSerwerClient(context);
                    res = client.ZamowieniaWyslijPoKontroli(mParametry);
                }
                else
                {
                    throw new Exception("Tablica parametrów musi zawierać dokładnie jeden element");
                }
            } catch (Exception ex) {
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w procedurze wątku", 100100, ex);
            }
            return res;
        }


        /**
         * The send status is recorded before the activity check, so the outcome is stored even
         * when no one is left to see the dialog.
         */
        @Override
        protected void onPostExecute(WSIMMSerwerClient.ZamowieniaWyslijPoKontroliWSResult result) {

            ZamowieniaListaActivityDokumenty act = (ZamowieniaListaActivityDokumenty) refActivity.get();
            try {

                // Success requires a non-null result with ok set. For example, a null result
                // stores false with the note "wynik=null", otherwise the code, message and parse
                // error are stored.
                AplikacjaIMag.getInstance().getDBRoboczaLokalna2().ZamowienieZmienStatusWyslania(
                        mParametry.zamowienie.ZAM_ID,
                        (result != null && result.ok),
                        (result == null ? "wynik=null" : String.format("Kod:%s. Komunikat:%s, Błąd parsowania:%s", result.resp_code, result.resp_message, result.parse_error)));

                String msg = (mWyjatekWdoInBackground != null ? mWyjatekWdoInBackground.getMessage() : WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result));
                // The return is inside the try, so the finally block still runs the base
                // onPostExecute.
                if (act == null) {
                    return;
                }

                AlertDialog dialog = new AlertDialog.Builder(act)
                        .setTitle("Wysyłanie zamówienia")
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                act.OdswiezListe();
                            }
                        })
                        .show();
                dialog.setCanceledOnTouchOutside(true);


            } catch (Exception ex) {
                ExceptionHandler.HandleException(act, ex);
            } finally {
                super.onPostExecute(result);
            }
        }

    }



    /**
     * Cancels a control on the server for one local order and, only when the server agrees,
     * deletes that order locally.
     */
    public static class ZamAnulujPobranieProgressTask
            extends ProgressTask<Zamowienie, Void, WSIMMSerwerClient.ZamowieniaAnulujPobranieWSResult> {

        protected Exception mWyjatekWdoInBackground = null;
        protected Zamowienie zam;

        public ZamAnulujPobranieProgressTask(Context context, Activity activity, String progressDialogMessage) throws Exception {

            super(context, progressDialogMessage);
            refActivity = new WeakReference<Activity>(activity);
        }

        /**
         * The external id is held as a string and parsed here; a non-numeric value fails with code
         * 100113 and leaves the result null.
         */
        @Override
        protected WSIMMSerwerClient.ZamowieniaAnulujPobranieWSResult doInBackground(final Zamowienie... zl) {
            WSIMMSerwerClient.ZamowieniaAnulujPobranieWSResult res = null;
            WSIMMSerwerClient client = new WSIMMSerwerClient(context);
            zam = zl[0];
            try {
                WSIMMSerwerClient.ZamowieniaAnulujPobranieWSParams zamowieniaAnulujPobranieWSParams = new WSIMMSerwerClient.ZamowieniaAnulujPobranieWSParams(Integer.parseInt(zam.ZAM_ID_ZEWN));
                res = client.ZamowienieAnulujPobranie(zamowieniaAnulujPobranieWSParams);
            } catch (Exception ex) {
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie anulowania kontroli zamówienia.", 100113, ex);
            }
            return res;
        }


        /**
         * The success and problem blocks are independent checks, so an ok result that also
         * recorded an exception shows both dialogs.
         */
        @Override
        protected void onPostExecute(WSIMMSerwerClient.ZamowieniaAnulujPobranieWSResult result) {

            ZamowieniaListaActivityDokumenty act = (ZamowieniaListaActivityDokumenty) refActivity.get();
            if (act == null) {
                super.onPostExecute(result);
                return;
            }
            try {

                // Local deletion runs only after the server confirmed the cancellation, so a
                // refused or failed request keeps the order on the device.
                if (result != null && result.ok) {
                    act.ZamowienieUsun(zam.ZAM_ID);
                    act.OdswiezListe();

                    AlertDialog dialog = new AlertDialog.Builder(act)
                            .setTitle("Anulowanie kontroli")
                            .setMessage("Anulowano kontrolę zamówienia.")
                            .show();
                    dialog.setCanceledOnTouchOutside(true);
                }
                // The message pieces are appended without separators; a null result with an
                // exception gives "Wynik = null !" followed directly by the exception text.
                if (result == null || (result != null && !result.ok) || mWyjatekWdoInBackground != null) {
                    String msg = "";
                    if (result == null) {
                        msg = "Wynik = null !";
                    }
                    if (result != null && !result.ok) {
                        msg += String.format("Kod: %s. Komunikat: %s", result.resp_code, result.resp_message);
                    }
                    if (mWyjatekWdoInBackground != null) {
                        msg += String.format("Wyjątek: %s", mWyjatekWdoInBackground.getMessage());
                    }

                    AlertDialog dialog = new AlertDialog.Builder(act)
                            .setTitle("Problem")
                            .setMessage(msg)
                            .show();
                    dialog.setCanceledOnTouchOutside(true);
                }

            } finally {
                super.onPostExecute(result);
            }
        }

    }


}
