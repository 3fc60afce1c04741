/*
 * Shows the production orders stored in the local working database as a list with a header row,
 * and lets the user open an order's operations, find an order by scanned barcode, and search the
 * server for orders to import. A cursor-backed adapter feeds the list, and OdswiezListe re-queries
 * it. Any action that changes data refreshes the list afterwards: import, local delete, clearing
 * counts, and sending counts after control. Web service calls run in three nested ProgressTask
 * subclasses. Each holds the activity through a weak reference, calls the server synchronously in
 * doInBackground, and reports to the user from onPostExecute. The bulk send and the per-order send
 * share one task class, and the search task passes its result into the import-choice dialog.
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.adapters.ZleceniaProdCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdFull;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdJSON;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityDokumenty;
import pl.quarotra.imm.ui.BaseClasses.IOdswiezanieListy;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Zlecenia produkcyjne
 *
 */
@SuppressWarnings("SpellCheckingInspection")
public class ZleceniaProdListaActivityDokumenty  extends BaseActivityDokumenty {

    /**
     * Helper for the local working database, taken from the application singleton in onCreate.
     * Every list query, delete, clear and import lookup in this class goes through it, so it must
     * be set before any other method runs.
     */
    private DBRoboczaSQLOpenHelper2 mDBRobocza2;
    /**
     * Adapter over the order cursor. OdswiezListe re-queries it through Refresh, and BarcodeEvent
     * asks it for the row position that matches a scanned code.
     */
    private ZleceniaProdCursorAdapter mZleceniaCursorAdapter;
    /**
     * Set on every pause and on every item click. onResume reloads the list only when it is true,
     * so the first onResume after onCreate skips a second query of the list that onCreate just
     * built.
     */
    boolean mOdswiezPoResume = false;

    /**
     * Filter value handed to the adapter's Refresh whenever the list is reloaded.
     */
    String mSzukanyNumer;

    //wersja z pobieraniem kursora
    DBRoboczaSQLOpenHelper2.ZleceniaProdCursorWrapper kursor_wrapper;

    /**
     * Builds the adapter from the unfiltered order list (both query arguments null) and puts a
     * header row above it. Because of the header, list positions are one higher than adapter
     * positions. Any exception goes to ExceptionHandler instead of stopping the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_Zlecenia_produkcyjne);

        try {
            mDBRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
            // Passing null for both arguments loads every order. BarcodeEvent runs the same query
            // with the scanned code as the second argument to narrow it.
            kursor_wrapper=mDBRobocza2.ZleceniaProdLista(null,null);
            mZleceniaCursorAdapter = new ZleceniaProdCursorAdapter(
                    ZleceniaProdListaActivityDokumenty.this,
                    R.layout.listview_zleceniaprod_item_row,
                    kursor_wrapper);

            //header
            this.fragmentListaDokumentow.setHeader(getLayoutInflater(),R.layout.listview_zleceniaprod_header,false);
            // The adapter is set after the header, so position 0 of the list is the header and the
            // orders start at position 1.
            fragmentListaDokumentow.setAdapter(mZleceniaCursorAdapter);
            fragmentListaDokumentow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent,
                        final View view,
                        int position,
                        long id) {
                    // Position 0 is the header row, which is not a ZlecenieProd. Only positions
                    // above 0 are cast and opened.
                    if (position > 0) {
                        // Makes onResume reload the list when the user returns from the operations
                        // screen.
                        mOdswiezPoResume = true;
                        ZlecenieProd item = (ZlecenieProd) parent.getItemAtPosition(position);
                        ZlecenieOperacjeEdycjaWyswietl(item.ZLEC_ID);
                    }
                }
            });


            // Shows the scan-mode toggle. BarcodeEvent ignores every code while
            // getCzyTrybSkanowanieKK reports that this mode is off.
            fragmentListaDokumentow.setPokazWlaczPrzelacznikTrybuSkanowania(true);
            // onCreateContextMenu casts the view it receives to ListView, so the view registered
            // here must be the list itself.
            registerForContextMenu(fragmentListaDokumentow.getView());
        }catch (Exception e){
            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Opens the operations list of one order. The order id is passed as an int extra under the key
     * "ZLEC_ID".
     */
    protected void ZlecenieOperacjeEdycjaWyswietl(int zlec_id) {
        final Intent intent = new Intent(this, ZlecenieProdOperacjeListaActivityPozycje.class);
        intent.putExtra("ZLEC_ID", zlec_id);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // Set on every pause, not just on item clicks. Returning from a dialog-free screen or from
        // the background therefore also reloads the list.
        mOdswiezPoResume=true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the matched-scan path, CzySkanowanie stays true while the operations screen is
        // opened. Resetting it here turns scanning back on once this screen is in front again.
        CzySkanowanie = false;
        if (mOdswiezPoResume) {
            OdswiezListe();
        }
    }

    @Override
    public void onBarcodeMessageEvent(final AplikacjaIMag.BarcodeZebraIntentMessageEvent event) {
        // Drops scanner events while an earlier scan is still being handled, before the base class
        // dispatches them further.
        if (CzySkanowanie) {
            return;
        }
        super.onBarcodeMessageEvent(event);
    }

    /**
     * Guard against handling overlapping scans. BarcodeEvent sets it before any database work. The
     * dismiss listener of the search prompt clears it, and so does onResume.
     */
    boolean CzySkanowanie = false;
    /**
     * Handles a scanned code in three stages. First it runs a filtered query to learn whether any
     * local order matches. Then it asks the adapter for that order's position. On a match it
     * selects and opens the order on the UI thread. With no match it offers a server search for
     * the same code.
     */
    @Override
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo zrodlo, String identyfikatorUrzadzeniaZrodloSkanu) {
        if (CzySkanowanie) {
            return;
        }
        if (!fragmentListaDokumentow.getCzyTrybSkanowanieKK()) {
            return;
        }
        // The cleaned code from the base class helper is used for the query, the adapter lookup
        // and the dialog text.
        final String NUMER_KOD = OczyscKodKreskowy(barcode);
        CzySkanowanie = true;

        DBRoboczaSQLOpenHelper2.ZleceniaProdCursorWrapper c = null;

        try {

            // Read here and captured for the posted runnable, which converts an adapter position
            // into a list position. For example, adapter row 3 with one header becomes list
            // position 4.
            int liczba_naglowkow = fragmentListaDokumentow.getListView()
                    .getHeaderViewsCount();

            int poz = -1;

            // This cursor only tests whether any order matches the code, and it is closed in the
            // finally block. The row position itself comes from the data already held by
            // mZleceniaCursorAdapter.
            c = mDBRobocza2.ZleceniaProdLista(null,NUMER_KOD);
            if (c.getCount() > 0) {
                // The lookup runs only when the filtered query returned rows. If it returned none,
                // poz stays -1 and the search prompt is shown instead.
                poz = mZleceniaCursorAdapter.getZlecenieDlaKoduKreskPoNazwie(NUMER_KOD);
            }


            if (poz > -1) {
                final int _poz = poz;

                // The runnable goes to the list's message queue and runs on the UI thread after
                // this method has returned and the probe cursor is closed. The list is checked for
                // null again at that point.
                fragmentListaDokumentow.getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentListaDokumentow.getListView()
                                != null) {
                            fragmentListaDokumentow.getListView().clearFocus();
                            // Taking focus as if from a touch lets the selection be shown while
                            // the device is in touch mode.
                            fragmentListaDokumentow.getListView().requestFocusFromTouch();
                            //pamietaj zeby zsynchronizowac indeks z naglowkami listy
                            fragmentListaDokumentow.getListView()
                                    .setSelection(_poz + liczba_naglowkow);

                            //sprawdzanie co aktualnie jest zaznaczone z przesunieta pozycja
                            fragmentListaDokumentow.getSelectedItemPosition();
                            fragmentListaDokumentow.getSelectedItemId();
                            fragmentListaDokumentow
                                    .getListView().getAdapter().getItemId(_poz + liczba_naglowkow);
                            fragmentListaDokumentow
                                    .getListView().getAdapter().getItem(_poz + liczba_naglowkow);
                            fragmentListaDokumentow
                                    .getListView().getItemAtPosition(_poz);

                            // The item is fetched at the header-adjusted position, the same index
                            // that was passed to setSelection.
                            Object oItem_Pasujacy = (ZlecenieProd) fragmentListaDokumentow
                                    .getItemAtPosition(_poz + liczba_naglowkow);
                            final ZlecenieProd item = (oItem_Pasujacy != null) ? (ZlecenieProd) oItem_Pasujacy : null;
                            //jak tam byl rozklikniety
                            if (item != null) {
                                ZlecenieOperacjeEdycjaWyswietl(item.ZLEC_ID);
                            }
                            // The toast shows the order number, or just "Zlecenie: " when no item
                            // was found at that position.
                            Uzytki.ToastSukces("Zlecenie: " + (item != null ? item.NUMER : ""), Gravity.BOTTOM, false);
                        }
                    }
                });
            } else {
                //zaproponuj wyszukanie
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                // This prompt is built only when no local order matches the scanned code.
                b.setTitle("Zeskanowano kod kreskowy");
                b.setMessage(String.format("Czy chcesz wyszukać zlecenie o kodzie kreskowym %s?", NUMER_KOD));
                b.setNegativeButton(android.R.string.cancel, null);
                b.setCancelable(true);

                // Every way of closing the prompt re-enables scanning: Cancel, a touch outside,
                // the back key, and the Yes button, which dismisses the dialog first.
                b.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CzySkanowanie = false;

                    }
                });

                // Yes passes the code to ZlecenieProdSzukajDialog. A code of two or more
                // characters starts the server search at once; a shorter code opens the input
                // dialog pre-filled with it.
                b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                        ZlecenieProdSzukajDialog(NUMER_KOD);
                    }
                });
                // show() returns the created dialog, so touch-outside cancelling is switched on
                // afterwards.
                AlertDialog ad = b.show();
                ad.setCanceledOnTouchOutside(true);
            }
        }catch (Exception e) {

            // Any failure goes to ExceptionHandler. The finally block still closes the probe
            // cursor.
            ExceptionHandler.HandleException(this, e);
        }finally{
            //zamknij kursor
            if(c!=null) c.close();
        }

        // Runs after both branches and after a handled exception, but not after the early returns
        // at the top of the method.
        mBufforZnakow="";

    }

    /**
     * Starts from the base class menu, hides its item for showing sent documents, and adds the
     * bulk-send entry with order value 200.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuItem m = menu.findItem(R.id.mi_lista_dokumentow_base_show_sended);
        Uzytki.KontrolkaWlaczonaWidoczna(m, false);

        //wysylanie hurtem
        menu.add(0, R.id.MNU_ACTION_ZLECENIE_WYSLIJ_WSZYSTKIE_NIEWYSLANE, 200, R.string.str_Wyslij_wszystkie_niewyslane);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh re-queries the list. Add opens the search dialog with an empty value, which
        // always shows the input dialog. The added bulk-send item first asks for confirmation.
        int l_id_menu = item.getItemId();

        if (l_id_menu == R.id.mi_lista_dokumentow_base_refresh) {
            OdswiezListe();
            return true;
        }else if (l_id_menu == R.id.mi_lista_dokumentow_base_add) {
            ZlecenieProdSzukajDialog("");
            return true;
        }else if (l_id_menu == R.id.MNU_ACTION_ZLECENIE_WYSLIJ_WSZYSTKIE_NIEWYSLANE) {
            ZlecenieProdWysylanieWszystkichDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void Dodaj(View mBtnDodaj) {
    }

    @Override
    protected void OdswiezListe() {
        //wersja z pobieraniem kursora
        mZleceniaCursorAdapter.Refresh(mSzukanyNumer);
    }

    /**
     * Searches the server for orders. A value of at least two characters starts
     * ZleceniaProdSzukajWSProgressTask right away. A null, empty or one-character value shows an
     * input dialog pre-filled with it; for example, "A" opens the dialog showing "A". If creating
     * or starting the task throws, the error is reported and the input dialog is shown as well.
     */
    private void ZlecenieProdSzukajDialog(String szukana_wartosc) {
        if (
                !TextUtils.isEmpty(szukana_wartosc)
                        && szukana_wartosc.length() >= 2) {
            //mamy fragment czy calosc tresci uprawniajaca do natychmiastowego zapytania
            try {
                ZleceniaProdSzukajWSProgressTask _actyuwnypobieranieRemanentuWSProgressTask =
                        new ZleceniaProdSzukajWSProgressTask((Context) this, (Activity) this,
                                "Wyszukiwanie listy zamówień do kontroli", "", true);

                _actyuwnypobieranieRemanentuWSProgressTask.execute(
                        new WSIMMSerwerClient.ZleceniaProdSzukajWSParams(szukana_wartosc));
                // Returns only after execute succeeded. An exception skips this return and falls
                // through to the input dialog.
                return;
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }
        }
        //lub dialog z prosba o fragment numeru
        final EditText txtUrl = new EditText(this);
        txtUrl.setHint("Minimum 2 znaki");
        // TextUtils.isEmpty above accepts null, so null can reach this point. The check keeps
        // setText from receiving it.
        if (szukana_wartosc != null) txtUrl.setText(szukana_wartosc);

        // Set up the input
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Wyszukiwanie zlecenia");
        dialog.setMessage("Podaj fragment numeru");
        dialog.setView(txtUrl);
        dialog.setPositiveButton("Szukaj...", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String szukana = txtUrl.getText().toString();
                // AlertDialog buttons dismiss the dialog on their own. With fewer than two
                // characters the dialog closes and no search is started.
                if (szukana.length() >= 2) {
                    dialog.dismiss();
                    try {

                        ZleceniaProdSzukajWSProgressTask _actyuwnypobieranieRemanentuWSProgressTask =
                                new ZleceniaProdSzukajWSProgressTask((Context) ZleceniaProdListaActivityDokumenty.this,
                                        (Activity) ZleceniaProdListaActivityDokumenty.this,
                                        "Wyszukiwanie listy zamówień do kontroli", "", true);
                        _actyuwnypobieranieRemanentuWSProgressTask.execute(
                                new WSIMMSerwerClient.ZleceniaProdSzukajWSParams(szukana));
                    } catch (Exception e) {
                        ExceptionHandler.HandleException(ZleceniaProdListaActivityDokumenty.this, e);
                    }
                }
            }
        });
        dialog.setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The order picked in the import dialog. The single-choice listener writes it, and the OK
     * handler reads it.
     */
    ZlecenieProdJSON _wybraneZlecenieDoImportu;
    /**
     * Lists result.zlecenia in a single-choice dialog with no row preselected. The ArrayAdapter
     * shows each order's toString. OK starts the download and import of the picked order.
     */
    private void ZleceniaProdListaWyborDoImportuDialog(WSIMMSerwerClient.ZleceniaProdSzukajWSResult result) {
        _wybraneZlecenieDoImportu = null;

        ArrayAdapter<ZlecenieProdJSON> adapter =
                new ArrayAdapter<ZlecenieProdJSON>(this,
                        android.R.layout.simple_list_item_single_choice, result.zlecenia);

        AlertDialog dialog_wyboru_zlecenia = new AlertDialog.Builder(this)
                .setTitle("Import zlecenia")
                .setSingleChoiceItems(adapter,
                        /*preselected*/ -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog,int which){
                                // The item is read back from the dialog's own list adapter at the
                                // tapped index.
                                Object o = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                                _wybraneZlecenieDoImportu =
                                        (o == null) ? null : (ZlecenieProdJSON) o;
                            }
                        })
                .setPositiveButton(this.getText(R.string.str_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing happens until an order has been chosen. The field is cleared
                        // each time this dialog opens.
                        if (_wybraneZlecenieDoImportu != null) {
                            dialog.dismiss();
                            try {
                                // The chosen order's JSON object goes into the parameters. The
                                // task later imports that same object, together with the
                                // downloaded operations, into the local database.
                                ZlecenieProdOperacjePobierzWSProgressTask t= new ZlecenieProdOperacjePobierzWSProgressTask((Context) ZleceniaProdListaActivityDokumenty.this,
                                        (Activity) ZleceniaProdListaActivityDokumenty.this, "Pobieranie zlecenia do kontroli", "",
                                        true);
                                t.execute(new WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSParams(_wybraneZlecenieDoImportu));
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(ZleceniaProdListaActivityDokumenty.this, e);
                            }
                        }
                    }
                }).setNegativeButton(getText(R.string.str_Anuluj), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the row menu only for order rows. Position 0 is the header, which gets no menu. The
     * menu title is the order number followed by its article index.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        if (info.position > 0) {

            // The view is the one registered in onCreate, so it is cast directly to ListView to
            // read the item.
            Object o_item = ((ListView) v).getItemAtPosition(info.position);
            ZlecenieProd item = (ZlecenieProd) o_item;

            menu.setHeaderTitle(item.NUMER + " " +item.INDEX_ARTYKULU_ZLECENIA);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_zlecenie_prod_context, menu);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is a list position that still includes the header offset. Each helper
        // passes it unchanged to fragmentListaDokumentow.getItemAtPosition, the same call
        // BarcodeEvent makes with a header-adjusted index.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int item_id = item.getItemId();
        if (item_id == R.id.mi_zlecenie_prod_anuluj_kontrole) {
            ZlecenieAnulowanieKontroliDialog(info.position);
            return true;
        } else if (item_id==R.id.mi_zlecenie_prod_po_kontroli_wyslij) {
            ZlecenieProdWysylanieDialog(info.position);
            return true;
        }else if (item_id==R.id.mi_zlecenie_prod_ponowna_kontrola) {
            ZlecenieProdPonownaKontrolaWyczyscWyslane(info.position);
            return true;
        }
        return super.onContextItemSelected(item);

    }

    /**
     * Deletes the order from the local database and then reloads the list. The list is not
     * reloaded if the delete throws.
     */
    private void ZlecenieProdUsun(int zlec_id){
        try{
            mDBRobocza2.ZlecenieProdUsun(zlec_id);
            OdswiezListe();
        }catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    /**
     * Asks for confirmation and then calls ZlecenieProdWyczyscSpisy for the order, which clears
     * the recorded counts described in the message. The list is reloaded afterwards.
     */
    private void ZlecenieProdPonownaKontrolaWyczyscWyslane(int position){
        // The order is resolved when the dialog is built and captured as final, so the Yes handler
        // acts on that order even if the list is refreshed while the dialog is open.
        final ZlecenieProd z = (ZlecenieProd) fragmentListaDokumentow.getItemAtPosition(position);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Ponowna kontrola zlecenia");
        b.setMessage(String.format("Operacja przygotuje zlecenie do (ponownej) kontroli usuwając " +
                "wszystkie spisane ilości (wysłane lub nie)."
        ));
        b.setNegativeButton(android.R.string.cancel, null);
        b.setCancelable(true);

        b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                try{
                    mDBRobocza2.ZlecenieProdWyczyscSpisy(z.ZLEC_ID,null,true);
                    OdswiezListe();
                }catch (Exception e) {
                    ExceptionHandler.HandleException(ZleceniaProdListaActivityDokumenty.this, e);
                }
            }
        });
        AlertDialog d = b.show();
        d.setCanceledOnTouchOutside(true);
    }


    /**
     * Confirms by order number and then deletes the order locally through ZlecenieProdUsun, which
     * also refreshes the list.
     */
    private void ZlecenieAnulowanieKontroliDialog(int position){
        final ZlecenieProd z = (ZlecenieProd) fragmentListaDokumentow.getItemAtPosition(position);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Anulowanie kontroli zlecenia");
        b.setMessage(String.format("Czy na pewno anulować kontrolę i usunąć lokalnie dane zlecenia: %s?", z.NUMER));
        b.setNegativeButton(android.R.string.cancel, null);
        b.setCancelable(true);

        b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try{
                    dialog.dismiss();
                    ZlecenieProdUsun(z.ZLEC_ID);
                }catch (Exception e) {
                    ExceptionHandler.HandleException(ZleceniaProdListaActivityDokumenty.this, e);
                }
            }
        });
        AlertDialog d = b.show();
        d.setCanceledOnTouchOutside(true);
    }

    /**
     * Sends one order's unsent counts after control. The row is reloaded from the database first
     * so the unsent count is current. A null or non-positive count, for example 0, shows a message
     * and returns without asking.
     */
    private void ZlecenieProdWysylanieDialog(int position) {

        ZlecenieProd z = (ZlecenieProd) fragmentListaDokumentow.getItemAtPosition(position);

        //przy okazji aktualizacja
        ZlecenieProd ztmp = mDBRobocza2.ZlecenieProdItem(z.ZLEC_ID);
        if (ztmp.LICZBA_SPISOW_NIEWYSLANYCH == null
                || ztmp.LICZBA_SPISOW_NIEWYSLANYCH <=0   ){
            Uzytki.Komunikat(this, String.format("Brak spisów do wysłania dla zlecenia %s", z.NUMER));
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Wysyłanie spisu po kontroli zlecenia");
        b.setMessage(String.format("Czy wysłać inwentaryzację zlecenia: %s?",
                        z.NUMER + " (Artykuł:" +z.INDEX_ARTYKULU_ZLECENIA+")"
                ));
        b.setNegativeButton(android.R.string.cancel, null);
        b.setCancelable(true);
        b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try{
                    dialog.dismiss();

                    // The full order record and its operation list are read only when the user
                    // confirms, so they match the database at the moment of sending.
                    ZlecenieProdFull zf = mDBRobocza2.ZlecenieProdFullItem(ztmp.ZLEC_ID);
                    ArrayList<ZlecenieProdOperacja> operacje;

                    //pobieramy niewyslane spisy operacji zlecenia z bazy
                    DBRoboczaSQLOpenHelper2.ZleceniaProdOperacjeCursorWrapper operacjeCW = mDBRobocza2.ZlecenieProdOperacjeLista(
                            (long)ztmp.ZLEC_ID,null,null,true,false);
                    operacje=operacjeCW.getListaObiektow();

                    WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams params
                            =new WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams(
                                        zf, operacje
                            );

                    // Once the server accepts the data, the task marks the sent lists in the local
                    // database and offers a list refresh.
                    ZlecenieProdWyslijPoKontroliWSProgressTaskREST remanentWSProgressTask =
                            new ZlecenieProdWyslijPoKontroliWSProgressTaskREST(ZleceniaProdListaActivityDokumenty.this,
                                    ZleceniaProdListaActivityDokumenty.this,
                            "Wysyłanie wyniku kontroli zlecenia", "",
                            true);
                    remanentWSProgressTask.execute(params);
                }catch (Exception e) {
                    ExceptionHandler.HandleException(ZleceniaProdListaActivityDokumenty.this, e);
                }
            }
        });
        AlertDialog d = b.show();
        d.setCanceledOnTouchOutside(true);
    }

    /**
     * Counts the rows with the same query the bulk send uses, but for every order (null id). The
     * cursor is closed right after counting because only the number is needed.
     */
    private void ZlecenieProdWysylanieWszystkichDialog(){
        DBRoboczaSQLOpenHelper2.ZleceniaProdOperacjeCursorWrapper cw  =
        mDBRobocza2.ZlecenieProdOperacjeLista(null,null,null,true,false);
        int liczba = cw.getCount();
        cw.close();

        if(liczba <=0) {
            Tools.showInfo(this, "Brak nowych spisów do wysłania");
            return;
        }

        // This dialog uses the androidx AlertDialog with a custom yes/no layout. Its "buttons" are
        // plain TextViews, so each click handler dismisses the dialog itself.
        androidx.appcompat.app.AlertDialog.Builder b= new androidx.appcompat.app.AlertDialog.Builder(this);

        final View view = getLayoutInflater().inflate(R.layout.dialog_yes_no, null);
        b.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = b.create();

        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        // liczba is an int, and %s formats it as its decimal text, for example "(5)".
        tvMessage.setText(String.format("Czy na pewno chcesz wysłać wszystkie (%s) niewysłane spisy?", liczba));

        TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(v->{
            dialog.dismiss();
            ZlecenieProdWysylanieWszystkich();
        });

        view.findViewById(R.id.tvNo).setOnClickListener(v-> dialog.dismiss() );

        Tools.showDialog(this, dialog);

    }

    /**
     * Queries the unsent operations of all orders again, at confirmation time, and sends them in
     * one request with a null order record.
     */
    private void ZlecenieProdWysylanieWszystkich(){
        try{
            DBRoboczaSQLOpenHelper2.ZleceniaProdOperacjeCursorWrapper cw = mDBRobocza2.ZlecenieProdOperacjeLista(null,null,null,true,false);
            ArrayList<ZlecenieProdOperacja> operacje = cw.getListaObiektow();
            WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams params
                    =new WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams(
                    null, operacje
            );

            ZlecenieProdWyslijPoKontroliWSProgressTaskREST remanentWSProgressTask =
                    new ZlecenieProdWyslijPoKontroliWSProgressTaskREST(this,
                            this,
                            "Wysyłanie wyników kontroli zleceń", "",
                            true);
            remanentWSProgressTask.execute(params);
        }catch (Exception e) {
            ExceptionHandler.HandleException(ZleceniaProdListaActivityDokumenty.this, e);
        }
    }
    //region async tasky
    // <editor-fold desc="Async taski">
    public static class ZleceniaProdSzukajWSProgressTask
            extends ProgressTask<WSIMMSerwerClient.ZleceniaProdSzukajWSParams, Void, WSIMMSerwerClient.ZleceniaProdSzukajWSResult> {

        public ZleceniaProdSzukajWSProgressTask(Context context, Activity activity, String title, String message, boolean indeterminate) throws Exception {
            super(context, title, message, indeterminate);
            // The weak reference keeps the task from holding a finished activity in memory.
            // onPostExecute checks it for null before showing any dialog.
            this.refActivity = new WeakReference<Activity>(activity);
        }

        protected WSIMMSerwerClient.ZleceniaProdSzukajWSParams mParametry;

        @Override
        protected WSIMMSerwerClient.ZleceniaProdSzukajWSResult doInBackground(WSIMMSerwerClient.ZleceniaProdSzukajWSParams... params) {
            WSIMMSerwerClient webserwis = new WSIMMSerwerClient(this.context);
            // Only the first parameter is used and stored.
            mParametry = params[0];

            //tutaj webserwis jest synchroniczny wiec dlatego sa watki...
            WSIMMSerwerClient.ZleceniaProdSzukajWSResult result =
                    webserwis.ZleceniaProdSzukaj((WSIMMSerwerClient.ZleceniaProdSzukajWSParams) mParametry);
            return result;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.ZleceniaProdSzukajWSResult result) {

            ZleceniaProdListaActivityDokumenty act = (ZleceniaProdListaActivityDokumenty) refActivity.get();
            // If the activity is gone, only the base ProgressTask handling runs and no dialog is
            // shown.
            if (act == null) { super.onPostExecute(result); return; }

            try {
                // There are four outcomes. A null result gets a "Problem." dialog. An ok result
                // with an empty array gets "Brak zleceń." An ok result with orders opens the
                // choice dialog. A result that is not ok shows its code, message and parse error.
                if (result == null) {
                    AlertDialog.Builder b = new AlertDialog.Builder(act);
                    b.setTitle("Problem.");
                    b.setMessage("Wynik jest pusty (null).");
                    AlertDialog d = b.show();
                    d.setCanceledOnTouchOutside(true);
                } else {
                    if (result.ok) {
                        if (result.zlecenia.length <=0){
                            AlertDialog.Builder b = new AlertDialog.Builder(act);
                            b.setTitle("Brak zleceń.");
                            b.setMessage("Brak zleceń do kontroli");
                            AlertDialog d = b.show();
                            d.setCanceledOnTouchOutside(true);
                        }else
                            act.ZleceniaProdListaWyborDoImportuDialog(result);
                    }else{
                        AlertDialog.Builder b = new AlertDialog.Builder(act);
                        b.setTitle("Problem");
                        b.setMessage(String.format("KOd:%s. Komunikat:%s.\nBłąd parsowania:%s",
                                result.resp_code, result.resp_message, result.parse_error));
                        AlertDialog d = b.show();
                        d.setCanceledOnTouchOutside(true);
                    }
                }
            } finally {
                // Runs the base ProgressTask handling even if building a dialog throws.
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Wysylanie wyniku kontroli zlecenia
     */
    public static class ZlecenieProdWyslijPoKontroliWSProgressTaskREST
            extends ProgressTask<WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams, Void,
            WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSResult> {

        /**
         * Sends count data to the server; the per-order send and the bulk send both use it. The
         * activity is held weakly, as in the search task.
         */
        public ZlecenieProdWyslijPoKontroliWSProgressTaskREST(Context context, Activity activity, String title, String message, boolean indeterminate) throws Exception {
            super(context, title, message, indeterminate);
            this.refActivity = new WeakReference<Activity>(activity);
        }

        protected WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams mParametry;

        @Override
        protected WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSResult doInBackground(WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSParams... params) {
            mParametry = params[0];
            try {
                if (params.length != 1) throw new Exception("Tablica parametrów musi zawierać dokładnie jeden element");

                WSIMMSerwerClient webserwis = new WSIMMSerwerClient(this.context);
                WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSResult result =
                        //wstrzymuje watek...
                        webserwis.ZlecenieProdSpisWyslijPoKontroli(mParametry);
                return result;

            } catch (Exception e) {
                // A failure is wrapped with the code 100131 and stored, and the method returns
                // null. onPostExecute then shows the stored exception's message in place of text
                // built from the result.
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek(
                        "Błąd w procedurze wątku", 100131, e);
            }
            return null;
        }

        protected Exception mWyjatekWdoInBackground = null;
        @Override
        protected void onPostExecute(final WSIMMSerwerClient.ZlecenieProdSpisWyslijPoKontroliWSResult result) {
            final BaseActivity act = (BaseActivity) refActivity.get();
            try {
                //oznaczanie spisow, ze doszly
                if (result != null && result.ok) {
                    DBRoboczaSQLOpenHelper2 d = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                    d.ZlecenieProdOperacjeUaktualnijPoKontroli(mParametry.LISTA_WYPELNIONYCH_SPISOW,
                            result == null || !result.ok ? false : true);
                }

                // A stored background exception takes priority. Otherwise the server client's
                // helper builds the message from the result, which may be null.
                String komunikat_do_usera = (mWyjatekWdoInBackground != null) ? mWyjatekWdoInBackground.getMessage() :
                        WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result);

                AlertDialog.Builder b = new AlertDialog.Builder(act);
                b.setTitle("Wysyłanie spisów zlecenia");
                b.setMessage(komunikat_do_usera);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK refreshes the list only when the activity implements
                        // IOdswiezanieListy. Otherwise the dialog just closes.
                        if (act instanceof IOdswiezanieListy) ((IOdswiezanieListy)act).OdswiezListePublic();
                    }
                });
                AlertDialog d = b.show();
                d.setCanceledOnTouchOutside(true);
            } catch (Exception e) {
                ExceptionHandler.HandleException(act, e);
            } finally {
                super.onPostExecute(result);
            }
        }

    }
    // </editor-fold>
    //endregion


    //region async tasky
    // <editor-fold desc="Async taski">
    /**
     * Pobieranie zlecenia do kontroli
     */
    public static class ZlecenieProdOperacjePobierzWSProgressTask
            extends ProgressTask<WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSParams, String,
            WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSResult> {

        /**
         * Downloads one order's operations and imports them into the local database in the same
         * background pass. Progress messages are shown while it runs.
         */
        public ZlecenieProdOperacjePobierzWSProgressTask(Context context, Activity activity, String title, String message, boolean indeterminate) throws Exception {
            super(context, title, message, indeterminate);
            this.refActivity = new WeakReference<Activity>(activity);
        }

        protected WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSParams mParametry;

        /**
         * The download runs first, with this task passed along so the client can report progress.
         * The import into the local database follows and must return a positive id; otherwise the
         * exception with code 100129 is thrown. Every failure is wrapped with code 100130 and
         * stored, and the method returns null.
         */
        @Override
        protected WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSResult doInBackground(WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSParams... params) {
            WSIMMSerwerClient webserwis = new WSIMMSerwerClient(this.context);
            mParametry = params[0];
            try {
                if (params.length != 1) {
                    return null;
                }
                // Progress values are pairs of a message and a percentage, both as text. The
                // percentage "0" updates only the message, because onProgressUpdate sets progress
                // only for values above zero.
                publishProgress("Pobieranie zlecenia z webserwisu...", "0");

                WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSResult result =
                        //wstrzymuje watek...
                        webserwis.ZlecenieProdOperacjePobierz(mParametry, this);

                DBRoboczaSQLOpenHelper2 dbrobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                publishProgress("Pobrano dane z webserwisu. Import do lokalnej bazy...", "0");
                Long zlec_id = dbrobocza.ZlecenieProdImportuj(mParametry.zlecenie_json,result.operacje);
                publishProgress("Zakończono import lokalny.", "0");
                // An id of null, 0 or below means the import failed. For example, an id of 0 makes
                // this false and triggers the exception just below.
                mZaimportowanoZamDoBazy = (zlec_id != null && zlec_id >0) ? true : false;

                //import do bazy musi zakonczyc sie powodzeniem
                if (!mZaimportowanoZamDoBazy) throw BledyObsluga.StworzWyjatek(
                        "Nie zaimportowano zlecenia ",
                        100129);
                publishProgress("Koniec...", "0");

                return result;
            } catch (Exception e) {
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek(
                        "Błąd w trakcie pobierania zlecenia do kontroli.", 100130, e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // progressDialog belongs to ProgressTask and may be null, in which case progress
            // updates are ignored.
            if (progressDialog == null) return;
            progressDialog.setMessage((values[0] == null) ? "..." : values[0]);
            int progres = 0;
            // Integer.valueOf throws NumberFormatException for non-numeric text, so each sender
            // must pass a number or null.
            progres = values[1] != null ? Integer.valueOf(values[1]) : 0;
            if (progres > 0)
                progressDialog.setProgress(progres);
        }

        /**
         * Stays false when the download throws before the import runs. The failure dialog reports
         * it as "Tak" or "NIE".
         */
        protected boolean mZaimportowanoZamDoBazy = false;
        protected Exception mWyjatekWdoInBackground = null;
        /**
         * Builds the title and message in three steps. A clean success sets the import message. An
         * ok result with a parse error replaces it with the code, message and error. A stored
         * exception appends the local-import flag and the exception text. A non-null result that
         * is not ok, with no stored exception, leaves the message empty under the default title.
         */
        @Override
        protected void onPostExecute(final WSIMMSerwerClient.ZlecenieProdOperacjePobierzWSResult result) {
            final ZleceniaProdListaActivityDokumenty act = (ZleceniaProdListaActivityDokumenty) refActivity.get();
            try {
                String title = "Zakończono pobieranie zlecenia";
                String komunikat_do_usera = "";
                if (result != null && result.ok && TextUtils.isEmpty(result.parse_error)){
                    komunikat_do_usera = String.format("Zaimportowano zlecenie %s\nArtykuł: %s.",
                            mParametry.zlecenie_json.NUMER,
                            mParametry.zlecenie_json.INDEX_ARTYKULU_ZLECENIA);
                }

                //blad parsowania odpowiedzi
                if (result != null && result.ok && !TextUtils.isEmpty(result.parse_error)) {
                    title = "Problem";
                    komunikat_do_usera = String.format("Kod:%s. Komunikat:%s\nBłąd parsowania:%s",
                            result.resp_code, result.resp_message, result.parse_error);
                }

                if (mWyjatekWdoInBackground != null) {
                    title = "Problem";
                    komunikat_do_usera = komunikat_do_usera +
                            (String.format("Zaimportowano lokalnie: %s\n",
                                    mZaimportowanoZamDoBazy ? "Tak" : "NIE")) +
                            (String.format("Wyjątek: %s", mWyjatekWdoInBackground.getMessage()));
                }

                AlertDialog.Builder b = new AlertDialog.Builder(act);
                b.setTitle(title);
                b.setMessage(komunikat_do_usera);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK reloads the list so that the newly imported order appears in it.
                        act.OdswiezListe();
                    }
                });

                AlertDialog d = b.show();
                d.setCanceledOnTouchOutside(true);
            } catch (Exception e) {
                ExceptionHandler.HandleException(act, e);
            } finally {
                // Runs the base ProgressTask handling even if building the dialog throws.
                super.onPostExecute(result);
            }
        }

    }
    // </editor-fold>
//endregion
}
