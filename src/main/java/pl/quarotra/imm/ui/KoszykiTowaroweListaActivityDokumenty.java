/*
 * Shows the goods baskets stored in the local working database and lets the user add, rename,
 * open, delete, verify and send them. The list filter depends on whether sent baskets are shown,
 * and that choice is saved in shared preferences. Tapping a row, or picking edit or verify, opens
 * the basket's positions activity with the basket id. Sending first asks for confirmation, then
 * runs a background REST task with the basket's full data. Its onPostExecute marks the basket as
 * sent in the database. It then either shows a summary or, for EAN baskets, refreshes the list and
 * starts a lookup of the basket for verification. Pausing sets a flag so the list is reloaded on
 * the next resume.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.Koszyki2CursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykFullData;
import pl.quarotra.imm.model.baza_robocza.TypKoszyka;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityDokumenty;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.KHServer.Params.KoszykiDodajWSParams;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;

/**
 * Acts as the dialog-callback listener and as the task-callback target for basket-verification
 * lookups that carry String errors. It inherits the list fragment and the menu hooks from
 * BaseActivityDokumenty.
 */
public class KoszykiTowaroweListaActivityDokumenty extends BaseActivityDokumenty implements
        IDialogInterfejsZwrotnyListener, IIMMTaskCallbacks<WSIMMSerwerClient.KoszykDoWeryfikacji,String>
{
    /**
     * Set from the application singleton in onCreate. Every read and write here goes through it:
     * list, insert, rename, delete and full-data fetch.
     */
    private DBRoboczaSQLOpenHelper2 mDBRobocza2;
    /**
     * Cursor over the basket list, built with the same sent-filter that the adapter is given.
     */
    DBRoboczaSQLOpenHelper2.Koszyki2CursorWrapper kursor;
    private Koszyki2CursorAdapter mKoszyki2CursorAdapter;
    /**
     * Starts false, so the first onResume after onCreate does not reload a list that was just
     * built. onPause turns it on so that a return from any other screen reloads.
     */
    boolean mOdswiezPoResume = false;
    /**
     * True means all baskets are listed, false means only unsent ones. It mirrors the preference
     * PREF_KEY_POKAZUJ_WYSLANE_KOSZYKI.
     */
    boolean mPokazujRowniezWyslane;

    int layout_wiersza_listy_koszykow = R.layout.listview_koszyki_towarowe_item_row_new;
    int layout_dialogu_nowego_oszyka = R.layout.dialog_nazwa_koszyka_towarowego;
    int layout_menu_kontekst_listy_koszykow = R.menu.menu_koszyk_towarowy_context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_Koszyki_towarowe);

        try
        {
            // The default is true, so on a first run, with no saved preference, sent baskets are
            // listed too.
            mPokazujRowniezWyslane = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_POKAZUJ_WYSLANE_KOSZYKI, true);

            mDBRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
            // The sent-filter is tri-state: null means no filter and false means unsent only. For
            // example, with show-sent off the call passes false, and with it on it passes null.
            kursor = mDBRobocza2.Koszyki2Lista(null,null,mPokazujRowniezWyslane ? null : false);
            // The ternary gives the same mapping as the line above (false when hiding sent,
            // otherwise null), so the adapter and the cursor start with one filter.
            mKoszyki2CursorAdapter = new Koszyki2CursorAdapter(this, layout_wiersza_listy_koszykow,kursor,!mPokazujRowniezWyslane ? false : null);
            fragmentListaDokumentow.setAdapter(mKoszyki2CursorAdapter);

            fragmentListaDokumentow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                    // pomijamy kliknięcia w nagłówki listy
                    if (position - fragmentListaDokumentow.lvListaPozycji.getHeaderViewsCount()<0) return;
                    // List items are Koszyk objects, so the cast gives the basket directly. Only
                    // its id is passed on, under the key from R.string.KOSZ_ID.
                    Koszyk koszyk = (Koszyk)adapter.getItemAtPosition(position);
                    Intent dokumentyPozycjeListaIntent = new Intent(KoszykiTowaroweListaActivityDokumenty.this, KoszykTowarowyPozycjeListaActivityPozycje.class);
                    dokumentyPozycjeListaIntent.putExtra(getString(R.string.KOSZ_ID), koszyk.KOSZ_ID);
                    startActivity(dokumentyPozycjeListaIntent);
                }
            });
            // onCreateContextMenu later casts the view it gets to ListView.
            registerForContextMenu(fragmentListaDokumentow.getView());    // rejestruje że ta lista ma menu kontekstowe
        }
        catch (Exception wyjatek)
        {ExceptionHandler.HandleException(this,wyjatek);}
     }

    @Override
    protected void onPause() {
        // Set before super so the flag is in place whatever screen or pause caused it.
        mOdswiezPoResume = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a real pause, not on the resume that follows onCreate.
        if (mOdswiezPoResume)
            OdswiezListe();
    }

    @Override
    protected void Dodaj(View view) {
        // Adding goes through a dialog fragment; the basket is created only when its result comes
        // back in onActivityResultEx.
        KoszykDodawanieDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The checkbox item is set up by the base class and may be null. When it exists, it is
        // synced to the saved preference.
        if (mnuPokazTakzeWyslane != null)
            mnuPokazTakzeWyslane.setChecked(mPokazujRowniezWyslane);

        // The top-level verification item, with order 105, is added only for the ihurt system
        // type.
        if (czy_typ_systemu_ihurt)
        menu.add(Menu.NONE, R.id.MENUITEM_WERYFIKACJA_KOSZYKA, 105, "Weryfikacja koszyka");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.mi_lista_dokumentow_base_add)
        {
            Dodaj(null);
            return true;
        }
        if (id == R.id.mi_lista_dokumentow_base_refresh)
        {
            OdswiezListe();
            return true;
        }
        if (id == R.id.mi_lista_dokumentow_base_show_sended)
        {
            // A checkable menu item does not toggle itself, so it is flipped here first. The new
            // state is then saved, and only after that is the list refreshed so the refresh sees
            // the new filter.
            item.setChecked(!item.isChecked());
            PokazWyslaneCheckboxUpdate(item);
            OdswiezListe();
            return true;
        }

        if (id ==  R.id.MENUITEM_WERYFIKACJA_KOSZYKA)
        {
            KoszykWeryfikacjaWyswietl();
            return true;
        }
        return super.onOptionsItemSelected(item);
    };

    @Override
    protected void PokazWyslaneCheckboxUpdate(MenuItem item) {
        // Persisting the flag lets the next onCreate start with the same filter.
        mPokazujRowniezWyslane = item.isChecked();
        AplikacjaIMag.getInstance().SetParametrSharedPrefs(getString(R.string.PREF_KEY_POKAZUJ_WYSLANE_KOSZYKI),mPokazujRowniezWyslane);
    }

    @Override
    protected void  OdswiezListe() {
            // Uses the same null/false mapping as onCreate. The adapter requeries with it.
            mKoszyki2CursorAdapter.Refresh(mPokazujRowniezWyslane ? null : false);
    }

    // zlapanie wyniku z nowego dokumentu
    @Override
    public void onActivityResultEx(int requestCode, int resultCode, final Intent intent) {
        // tworzenie nowego dokumentu
        if (requestCode == getResources().getInteger(R.integer.DODAJ_KOSZYK_REQUEST_CODE) && resultCode == RESULT_OK) {
            // Both result branches read the dialog's parameters from the same extra and create the
            // basket through Koszyk2Dodaj. They then open the positions screen with
            // DODAJ_KOSZYK_REQUEST_CODE, so onActivityResult refreshes the list when it closes.
            DialogNowyKoszykDlgFragm.NowyKoszykParametry noweParametry = (DialogNowyKoszykDlgFragm.NowyKoszykParametry) intent.getSerializableExtra("pl.quarotra.nowykoszyk.koszyk_parametry");
            Koszyk koszyk = Koszyk2Dodaj(noweParametry.Nazwa,noweParametry.typ_koszyka,null);
            // A null basket means the database insert returned nothing; no screen is opened then.
            if (koszyk == null) return;
            Intent dokumentyPozycjeListaIntent = new Intent(this, KoszykTowarowyPozycjeListaActivityPozycje.class);
            dokumentyPozycjeListaIntent.putExtra(getString(R.string.KOSZ_ID), koszyk.KOSZ_ID);
            startActivityForResult(dokumentyPozycjeListaIntent, getResources().getInteger(R.integer.DODAJ_KOSZYK_REQUEST_CODE));
        }

        // This variant also brings a barcode in the KOD_KRESKOWY extra, and that barcode is stored
        // with the new basket.
        if (requestCode == getResources().getInteger(R.integer.POBRANO_KOD_KRESKOWY_KOSZYKA_REQUEST_CODE) && resultCode == RESULT_OK) {
            DialogNowyKoszykDlgFragm.NowyKoszykParametry noweParametry = (DialogNowyKoszykDlgFragm.NowyKoszykParametry) intent.getSerializableExtra("pl.quarotra.nowykoszyk.koszyk_parametry");
            String kod_kreskowy = intent.getStringExtra("KOD_KRESKOWY");

            Koszyk koszyk = Koszyk2Dodaj(noweParametry.Nazwa,noweParametry.typ_koszyka,kod_kreskowy);
            if (koszyk == null) return;
            Intent dokumentyPozycjeListaIntent = new Intent(this, KoszykTowarowyPozycjeListaActivityPozycje.class);
            dokumentyPozycjeListaIntent.putExtra(getString(R.string.KOSZ_ID), koszyk.KOSZ_ID);
            startActivityForResult(dokumentyPozycjeListaIntent, getResources().getInteger(R.integer.DODAJ_KOSZYK_REQUEST_CODE));
        }
    }


    // FUNKCJE DO OBSLUGI DIALOGU TWORZĄCEGO NOWY DOKUMENT PUSTY

    private void KoszykDodawanieDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // Both parameters are null so the dialog opens empty; the tag identifies the fragment in
        // the manager.
        DialogNowyKoszykDlgFragm dialogNowyKoszyk = DialogNowyKoszykDlgFragm.nowaInstancja(new DialogNowyKoszykDlgFragm.NowyKoszykParametry(null,null));
        dialogNowyKoszyk.show(fm,"nowy_koszyk_dialog");
    }

    private Koszyk Koszyk2Dodaj(String nazwa, TypKoszyka typ, String kod) {
        // The logged-in user is kept as JSON in shared preferences. For an empty string Gson
        // returns null, and then the basket is inserted with a null user id.
        String user_json = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_user,"");
        Uzytkownik2 mUzytkownik2 = (new Gson()).fromJson(user_json,Uzytkownik2.class);

        return mDBRobocza2.Koszyk2Dodaj(nazwa,mUzytkownik2 != null ? mUzytkownik2.UZYTK_ID : null, typ, kod);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,  ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Long-presses on header rows get no menu at all, by the same position-minus-headers test
        // as item clicks.
        if (info.position - fragmentListaDokumentow.lvListaPozycji.getHeaderViewsCount()<0) return;
        final Koszyk koszyk = (Koszyk)((ListView)v).getItemAtPosition(info.position);
        // The basket's document number is used as the menu header.
        menu.setHeaderTitle(koszyk.NR_DOKUMENTU);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(layout_menu_kontekst_listy_koszykow, menu);

        // Only baskets for which CzyKoszykOdkladowy is true get the extra verification item, in
        // group 1 at order 101.
        if (koszyk.CzyKoszykOdkladowy()) {
            menu.add(1, R.id.MENUITEM_KOSZYKI_WERYFIKACJA_KOSZYKA, 101, "Weryfikacja koszyka...");
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every branch below uses info.position, a raw list position that includes headers, to
        // fetch the basket through the fragment.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();  // otrzymuje info o kliknietym index menu (kliknięte menu)

        int id = item.getItemId();
        if (id ==  R.id.mi_koszyk_towarowy_zmien_nazwe)
        {
            KoszykZmianaNazwyDialog(info.position);
            return true;
        }
        if (id ==  R.id.mi_koszyk_towarowy_edytuj)
        {
            KoszykEdycjaWyswietl(info.position);
            return true;
        }
        if (id ==  R.id.MENUITEM_KOSZYKI_WERYFIKACJA_KOSZYKA)
        {
            // Opens the same positions screen as edit, but also puts a null String under the
            // KOSZYK extra next to the id.
            Koszyk koszyk = (Koszyk)fragmentListaDokumentow.getItemAtPosition(info.position);
            Intent pozycje_listaIntent = new Intent(this, KoszykTowarowyPozycjeListaActivityPozycje.class);
            pozycje_listaIntent.putExtra("KOSZYK", (String) null);
            pozycje_listaIntent.putExtra(getString(R.string.KOSZ_ID), koszyk.KOSZ_ID);
            startActivity(pozycje_listaIntent);

            return true;
        }
        if (id ==  R.id.mi_koszyk_towarowy_usun)
        {
            KoszykUsuwanieDialog(info.position);
            return true;
        }
        if (id ==  R.id.mi_koszyk_towarowy_wyslij)
        {
            KoszykWysylanieDoIHurtDialog(info.position);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void KoszykEdycjaWyswietl(int index_koszyka) {
        Koszyk koszyk = (Koszyk)fragmentListaDokumentow.getItemAtPosition(index_koszyka);
        Intent pozycje_listaIntent = new Intent(this, KoszykTowarowyPozycjeListaActivityPozycje.class);
        pozycje_listaIntent.putExtra(getString(R.string.KOSZ_ID), koszyk.KOSZ_ID);

        // Makes sure the list reloads on return, because rows can change while the basket is being
        // edited.
        mOdswiezPoResume = true;
        startActivity(pozycje_listaIntent);
    }

    private void KoszykWeryfikacjaWyswietl() {
        Intent pozycje_listaIntent = new Intent(this, KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.class);
        mOdswiezPoResume = false;
        startActivity(pozycje_listaIntent);
    }

    private void KoszykUsuwanieDialog(int index_koszyka) {
        // Final so that the confirmation listener can still read the basket after this method has
        // returned.
        final Koszyk kosz = (Koszyk)fragmentListaDokumentow.getItemAtPosition(index_koszyka);

        new AlertDialog.Builder(this)
                .setTitle("Usuwanie koszyka towarowego")
                .setMessage(String.format("Czy na pewno usunąć koszyk: %s? Operacja nieodwracalna",kosz.NR_DOKUMENTU))
                .setNegativeButton( android.R.string.cancel,null)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        try
                        {
                            // Deletes by id and then refreshes. Any failure goes to
                            // ExceptionHandler and the list is left as it was.
                            mDBRobocza2.Koszyk22Usun(kosz.KOSZ_ID);
                            OdswiezListe();
                        }
                        catch (Exception wyjatek)
                        {ExceptionHandler.HandleException(KoszykiTowaroweListaActivityDokumenty.this,wyjatek);}
                    }
                }).show().setCanceledOnTouchOutside(true);
    }


    private void Koszyk2WysylanieUruchomTask(int KOSZ_ID) {
        try
        {
            // Loads the basket with all its data by id and wraps it as the web-service parameters.
            KoszykFullData koszyk_full = mDBRobocza2.Koszyk2FullDataGet(KOSZ_ID);
            KoszykiDodajWSParams parametry = new KoszykiDodajWSParams(koszyk_full);
            // The activity is passed both as the context for the progress UI and as the activity
            // the task keeps through a WeakReference. The task can be cancelled.
            KoszykiDodajWSProgressTaskREST task = new KoszykiDodajWSProgressTaskREST(
                    KoszykiTowaroweListaActivityDokumenty.this,KoszykiTowaroweListaActivityDokumenty.this,
                    "Wysyłanie koszyka","", true
            );
            task.execute(parametry);
        } catch (Exception wyjatek) { ExceptionHandler.HandleException(this, wyjatek); }
    }


    private void KoszykWysylanieDoIHurtDialog(int index_koszyka) {
        final Koszyk kosz = (Koszyk)fragmentListaDokumentow.getItemAtPosition(index_koszyka);

        new AlertDialog.Builder(this)
                .setTitle("Wysyłanie koszyka")
                .setMessage(String.format("Czy wysłać koszyk: %s?",kosz.NR_DOKUMENTU))
                .setNegativeButton( android.R.string.cancel,null)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The task runs asynchronously, so this refresh happens before the send
                        // finishes. onPostExecute refreshes again after it has updated the sent
                        // status.
                        Koszyk2WysylanieUruchomTask(kosz.KOSZ_ID);
                        OdswiezListe();
                    }
                }).show().setCanceledOnTouchOutside(true);
    }

    private void KoszykZmianaNazwyDialog(int index_koszyka) {
        final Koszyk lKoszyk = (Koszyk)fragmentListaDokumentow.getItemAtPosition(index_koszyka);
        // Reuses the new-basket dialog layout, prefilled with the current basket name.
        View v = View.inflate(this, layout_dialogu_nowego_oszyka, null);
        final EditText edNazwaKoszyka = (EditText) v.findViewById(R.id.ed_nazwa_koszyka);
        edNazwaKoszyka.setText(lKoszyk.NR_DOKUMENTU);

        AlertDialog.Builder builder = GetAlertDialogBase(this,"Zmień nazwę koszyka",v);

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    mDBRobocza2.Koszyk2ZmienNazwe(lKoszyk.KOSZ_ID,edNazwaKoszyka.getText().toString());
                    OdswiezListe();
                }
                catch (Exception wyjatek)
                {ExceptionHandler.HandleException(KoszykiTowaroweListaActivityDokumenty.this,wyjatek);}
            }
        });

        // The OK button that ShowAlertDialog returns is kept so the text watcher below can turn it
        // on and off.
        final Button btnInwentaryzacjaOK = ShowAlertDialog(builder);
        btnInwentaryzacjaOK.setEnabled(true);

        edNazwaKoszyka.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s){ }  // nieużywane
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { } // nieużywane
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // przycisk aktywny tylko przy niepustej nazwie
                btnInwentaryzacjaOK.setEnabled(!edNazwaKoszyka.getText().toString().equals("") );
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results from the positions screen opened after adding a basket only refresh the list and
        // do not reach the base class. All other request codes go to super.
        if (requestCode == getResources().getInteger(R.integer.DODAJ_KOSZYK_REQUEST_CODE))
            OdswiezListe();
        else
        super.onActivityResult(requestCode,resultCode,intent);
    }


    @Override
    public void onFinish(WSIMMSerwerClient.KoszykDoWeryfikacji result) {

    }

    @Override
    public void onError(String error, WSIMMSerwerClient.KoszykDoWeryfikacji parametry) {

    }

    /**
     * Offers two print modes for a verification basket: PrintKoszyk with true for positions, or
     * with false for the label only. A missing printer driver is raised as error 100158 and
     * handled like any other failure.
     */
    public void Drukuj(final WSIMMSerwerClient.KoszykDoWeryfikacji koszyk) {
        try {

            android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this);
            b.setTitle("Drukowanie koszyka");
            b.setMessage("Czy chcesz wydrukować koszyk");
            b.setPositiveButton("Drukuj pozycje koszyka", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    try {
                        IPrinterDriver lPrinterDriver = PrinterHelper.getPrinterDriver(KoszykiTowaroweListaActivityDokumenty.this);
                        if (lPrinterDriver == null) throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);
                        lPrinterDriver.PrintKoszyk(koszyk,true);
                    } catch (Exception ex) {ExceptionHandler.HandleException(KoszykiTowaroweListaActivityDokumenty.this, ex);   }
                }
            }).setNeutralButton("Tylko etykieta", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    try {
                        IPrinterDriver lPrinterDriver = PrinterHelper.getPrinterDriver(KoszykiTowaroweListaActivityDokumenty.this);
                        if (lPrinterDriver == null) throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);
                        lPrinterDriver.PrintKoszyk(koszyk,false);
                    } catch (Exception ex) {ExceptionHandler.HandleException(KoszykiTowaroweListaActivityDokumenty.this, ex);   }
                }
            }).setNegativeButton(R.string.str_Zamknij, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { }
            }).show().setCanceledOnTouchOutside(false);

        } catch (Exception ex)  {ExceptionHandler.HandleException(this, ex);}
    }


    /**
     * Runs only when an EAN-type basket was sent with ok. It starts the verification lookup with
     * the barcode that the server returned for the basket.
     */
    protected void onPoWyslaniu(KoszykiDodajWSParams pParametry, WSIMMSerwerClient.DodajKoszykTowResult result) {
        if (pParametry.koszyk_full.KOSZ_TYP_ID.equals("EAN") && result.ok){
            try {
                    KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.KoszykiPobierzDoWeryfikacjiWSProgressTask task = new KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.KoszykiPobierzDoWeryfikacjiWSProgressTask(
                            this, this, "Wyszukiwanie koszyka do weryfikacji");
                    task.kod_kreskowy_koszyka = result.koszyk_dodaj_result.KOD_KRESKOWY_KOSZ;
                    task.execute();
            } catch (Exception wyjatek) {ExceptionHandler.HandleException(this, wyjatek);}
        }
    }

    /**
     * Performs the basket send off the main thread. It keeps the parameters and any exception in
     * fields so that onPostExecute, on the main thread, can report them.
     */
    public static class KoszykiDodajWSProgressTaskREST extends ProgressTask<KoszykiDodajWSParams, Void, WSIMMSerwerClient.DodajKoszykTowResult>
    {
        protected KoszykiDodajWSParams mParametry;
        /**
         * Set only when the web call throws. onPostExecute shows its message when the result is
         * null.
         */
        protected Exception mWyjatekWdoInBackground = null;

        KoszykiDodajWSProgressTaskREST(Context context,Activity activity, String title, String message,
                                       boolean cancelable) throws Exception {
            super(context,title,message,cancelable);
            //WeakReference - możliwość przejścia do zniszczenia Activity mimo odniesienia do niej w tym tasku
            this.refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.DodajKoszykTowResult doInBackground(KoszykiDodajWSParams... params) {
            // Stored so that onPostExecute can read the basket id and type after the call.
            mParametry = params[0];
            try
            {
                WSIMMSerwerClient mWSIMMClient = new WSIMMSerwerClient(context);

                // Exactly one parameter is expected. Any other count returns null, which
                // onPostExecute reports with an empty message.
                if (params.length!=1) return null;    // oczekiwany dokładnie jeden parametr

                return mWSIMMClient.DodajKoszykTow(mParametry);
            } catch (Exception e) {
                // The failure is wrapped with code 100098 and the method returns null, so the UI
                // shows the wrapped message.
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w procedurze wątku",100098,e) ;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.DodajKoszykTowResult result)
        {
            // This may be null if the activity has been destroyed. The database update below still
            // runs before the null check.
            final KoszykiTowaroweListaActivityDokumenty act = (KoszykiTowaroweListaActivityDokumenty)refActivity.get();

            try
            {
                String title = "Wysyłanie koszyka";
                String mess = "";
                // The database comes from the application singleton, so the sent status can be
                // saved even with no activity.
                DBRoboczaSQLOpenHelper2 mDBlokalna = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

                if (result!=null)
                {
                    // A basket is marked sent with the server's barcode whenever ok is true, even
                    // if parse_error is not empty.
                    if (result.ok) // wszystko ok ustaw flage wysłane na tak
                        mDBlokalna.Koszyk2ZmienStatusWyslania(mParametry.koszyk_full.KOSZ_ID,true, result.koszyk_dodaj_result.KOD_KRESKOWY_KOSZ);

                    if ( result.ok && TextUtils.isEmpty(result.parse_error)) {
                        StringBuilder messBuilder = new StringBuilder();
                        messBuilder.append("Wysłano koszyk.\r\n");

                        // Each count is listed only when it is present and not "0". For example,
                        // invalid goods "2", invalid quantity "0" and missing goods null give just
                        // "Wysłano koszyk." followed by the invalid-goods line with 2.
                        if (result.koszyk_dodaj_result.LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR!=null
                                && !result.koszyk_dodaj_result.LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR.equals("0"))
                            messBuilder.append(String.format("Pozycji z nieprawidłowym towarem: %s\r\n", result.koszyk_dodaj_result.LICZBA_POZYCJI_NIEPRAWIDLOWY_TOWAR));

                        if (result.koszyk_dodaj_result.LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC!=null
                                && !result.koszyk_dodaj_result.LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC.equals("0"))
                            messBuilder.append(String.format("Nieprawidłowa ilość: %s\r\n", result.koszyk_dodaj_result.LICZBA_POZYCJI_NIEPRAWIDLOWA_ILOSC));

                        if (result.koszyk_dodaj_result.LICZBA_POZYCJI_BRAK_TOWARU!=null
                                && !result.koszyk_dodaj_result.LICZBA_POZYCJI_BRAK_TOWARU.equals("0"))
                            messBuilder.append(String.format("Brak towaru: %s\r\n", result.koszyk_dodaj_result.LICZBA_POZYCJI_BRAK_TOWARU));

                        mess = messBuilder.toString();
                    }

                    // Any failure or parse error replaces the summary with the response code, the
                    // response message and the parse error under the title "Problem".
                    if (!result.ok || !TextUtils.isEmpty(result.parse_error))
                    {
                        title = "Problem";
                        mess = String.format("Kod:%s. Komunikat:%s\nBłąd parsowania:%s",result.resp_code,result.resp_message,result.parse_error);
                    }
                } else {
                    // A null result with no stored exception leaves the message empty.
                    if (mWyjatekWdoInBackground!=null) mess = mWyjatekWdoInBackground.getMessage();
                }

                // This return still passes through the finally block, so the base onPostExecute
                // runs on every path.
                if (act == null) return;

                // EAN baskets sent without error skip the summary dialog. The list is refreshed,
                // then the basket is looked up again for verification by its server barcode.
                if (mParametry.koszyk_full.KOSZ_TYP_ID.equals("EAN") && result != null && result.ok
                        && TextUtils.isEmpty(result.parse_error)) {
                    // koszyk EAN: bez komunikatu, od razu przejście do weryfikacji
                    act.OdswiezListe();
                    // onPoWyslaniu checks the EAN type and ok again on its own.
                    act.onPoWyslaniu(mParametry, result);
                }
                else
                new AlertDialog.Builder(act).setTitle(title)
                        .setMessage(mess)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            { act.OdswiezListe(); }
                        })
                        .show().setCanceledOnTouchOutside(true);

            }
            catch (Exception e) {ExceptionHandler.HandleException(act,e);}
            finally {super.onPostExecute(result);}
        }


    }


}
