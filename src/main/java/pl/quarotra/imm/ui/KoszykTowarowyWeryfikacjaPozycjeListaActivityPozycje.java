/*
 * Android screen that verifies a basket of goods: it takes a basket either from the starting
 * intent or by fetching it from the server by its barcode, then lists the basket's positions in
 * the list fragment inherited from the base class. Barcodes arrive as text typed or scanned into
 * the fragment's filter field and end up in BarcodeEvent. While no basket is loaded and no basket
 * code is known, a scanned code is used to fetch the basket. Once a basket is set, positions can
 * have their quantity changed on the server through a dialog and a background task, after which
 * the local basket array is patched and the list redrawn. The basket can also be printed or, when
 * an inventory sheet id was passed in, added to that sheet in the local database.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityPozycje;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoItem;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.TextWatcherWithDelay;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje extends BaseActivityPozycje implements View.OnClickListener {
    /**
     * Log tag; kept at 23 characters, the length Android's Log enforces on older API levels.
     */
    static final String TAG = "KoszTowWeryfPozListaAct";

    /**
     * Intent extra key for a ready basket object; when present, it takes priority over the barcode
     * extra in onCreate.
     */
    public static final String PARAM_KOSZYK_DO_WERYFIKACJI = "KOSZYK_DO_WERYFIKACJI";
    /**
     * Intent extra key for a basket barcode, used to fetch the basket from the server when no
     * basket object was passed.
     */
    public static final String PARAM_KOSZYK_KOD_KRESK = "KOSZYK_KOD_KRESK";
    /**
     * Intent extra key for an Integer inventory sheet id; its presence alone decides whether the
     * add-to-sheet button is shown and wired up.
     */
    public static final String PARAM_ID_ARKUSZA_INWENT = "ID_ARKUSZA_INWENT";

    /**
     * Current basket; null until it is set from the intent or from the fetch task. The adapter
     * shares this object's POZYCJE array, so quantity updates written into it show up after
     * notifyDataSetChanged.
     */
    WSIMMSerwerClient.KoszykDoWeryfikacji mKoszyk;
    KoszykWeryfikacjaPozArrayAdapter mKoszykPozArrayAdapter;
    /**
     * Barcode of the current basket; overwritten from the basket itself in
     * KoszykUstawDoWeryfikacji and reused by the refresh menu action.
     */
    String mKodKreskKoszyka;
    /**
     * Null when the screen was started without a sheet id, which hides the add-to-sheet button.
     */
    Integer mIdArkuszaInwent;

    /**
     * Layout resources for list rows, the list header and the per-position context menu, kept in
     * fields so they are chosen in one place.
     */
    int layout_wiersza_listy_pozycji = R.layout.listview_koszyk_weryfikacja_poz_item_row;
    int layout_naglowka_listy_pozycji = R.layout.listview_koszyk_weryfikacja_poz_header;
    int layout_menu_kontekst_pozycji_koszyka = R.menu.menu_koszyk_poz_context_menu;

    @Override
    protected int getDefaultContentView() {
        return R.layout.activity_lista_pozycji_weryfikacji_koszyka;
    }

    @Override
    protected Fragment getFragmentListaPozycji() {
        // The list fragment is looked up by the id of the list container in the content layout,
        // not by a fragment tag.
        return getSupportFragmentManager().findFragmentById(R.id.lvListaPozycji);
    }

    //*************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because the base class inflates the content view that the
        // findViewById calls below rely on.
        super.onCreate(savedInstanceState);
        setTitle("Weryfikacja koszyka");

        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.bringToFront();
            // The floating button forwards to Dodaj, which is overridden with an empty body here.
            fab.setOnClickListener(view -> Dodaj(view));
        }

        Intent intent = getIntent();
        mKoszyk = (WSIMMSerwerClient.KoszykDoWeryfikacji) intent.getSerializableExtra(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.PARAM_KOSZYK_DO_WERYFIKACJI);
        mKodKreskKoszyka = intent.getStringExtra(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.PARAM_KOSZYK_KOD_KRESK);
        // getSerializableExtra returns null when the extra is missing, so the cast yields a null
        // Integer instead of failing.
        mIdArkuszaInwent = (Integer) intent.getSerializableExtra(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.PARAM_ID_ARKUSZA_INWENT);

        Button btnWczytajKoszyk = findViewById(R.id.btn_wczytaj_koszyk_do_arkusza);
        // Both visibility and the click listener hinge on the sheet id, so without a sheet id the
        // button is hidden and a stray click cannot reach KoszykWczytajDoArkuszaInwent.
        Uzytki.SetKontrolkaWidoczna(btnWczytajKoszyk, mIdArkuszaInwent != null, true);
        Uzytki.SetViewOnClickListener(btnWczytajKoszyk, mIdArkuszaInwent != null ? this : null);

        fragmentListaPozycji.setPokazWlaczPrzelacznikTrybuSkanowania(true);
        // The header is added before any adapter is set, and the context menu code later subtracts
        // the list's header count from clicked positions because of it.
        fragmentListaPozycji.setHeader(getLayoutInflater(), layout_naglowka_listy_pozycji, false);

        // Focus goes to the filter field, since that field is where scanner input arrives.
        Uzytki.RequestFocus(fragmentListaPozycji.edFiltry);

        // A passed basket object wins; the barcode is only used when no object came in, and with
        // neither the list stays empty until a basket code is scanned.
        if (mKoszyk != null) {
            KoszykUstawDoWeryfikacji(mKoszyk);
        } else {
            if (!TextUtils.isEmpty(mKodKreskKoszyka))
                KoszykPobierzDoWeryfikacji(mKodKreskKoszyka);
        }

        // The watcher turns filter-field input into barcode events. Scanners that act as keyboards
        // end the code with CR or LF, so input is only taken as finished once it ends with one of
        // those characters.
        TextWatcher edKKTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                UzytkiLog.LOGD(TAG, String.format("[3]edKKTextWatch.afterTextChanged: Editable=\"%s\"", editable.toString()));
                int dlugosc = editable.length();
                // Clearing the field below fires this callback again with length 0, and this check
                // turns that second call into a no-op.
                if (dlugosc > 0) {
                    String textStr = editable.toString();
                    // Input made only of whitespace or line breaks, such as a lone Enter, is
                    // ignored and left in the field.
                    if (textStr.trim().isEmpty())
                        return;

                    if (textStr.endsWith("\r") || textStr.endsWith("\n")) {
                        // Example: scanned text "K0001\r\n" with no scanner prefix in it becomes
                        // "K0001". The prefix is removed only once and is treated as a regular
                        // expression by replaceFirst.
                        String textStrOczysc = textStr
                                .replaceFirst(mSkanerPrefix, "")
                                .replaceAll("\\r", "")
                                .replaceAll("\\n", "");
                        // The field is cleared before the event is raised, so the next scan starts
                        // from an empty field.
                        editable.clear();

                        BarcodeEvent(textStrOczysc, BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER, null);
                    }
                }
            }
        };

        // This delayed watcher strips the scanner prefix and line endings like the one above, but
        // posts the result as a barcode message on the EventBus instead of calling BarcodeEvent
        // directly.
        TextWatcherWithDelay scanner = new TextWatcherWithDelay(500) {
            @Override
            public void textWasChanged(String data_scan) {
                if ((data_scan.isEmpty() || data_scan.startsWith(mSkanerPrefix)) && (data_scan.endsWith("\r") || data_scan.endsWith("\n"))) {
                    String kodKreskowy = data_scan
                            .replaceAll(mSkanerPrefix, "")
                            .replaceAll("\\r", "")
                            .replaceAll("\\n", "");
                    EventBus.getDefault().post(new AplikacjaIMag.BarcodeZebraIntentMessageEvent(kodKreskowy, null,"ACTION_BARCODE_SCANDEMO: " + data_scan));
                }
            }
        };

        // Only edKKTextWatch is attached to the filter field here.
        fragmentListaPozycji.edFiltry.addTextChangedListener(edKKTextWatch);
        Uzytki.ToastDlugi(this, "Wprowadź lub zeskanuj kod koszyka");
    }

    //*************************************************************************
    private void KoszykPobierzDoWeryfikacji(String kod_kreskowy_koszyka) {
        // A refresh with no known basket code ends here with an error box instead of a server
        // call.
        if (TextUtils.isEmpty(kod_kreskowy_koszyka)) {
            ShowMessageBox("Kod kreskowy jest pusty", "Błąd");
            return;
        }

        try {
            // The task reports back through its onPostExecute, which checks the activity's type
            // and calls KoszykUstawDoWeryfikacji on this screen.
            KoszykiPobierzDoWeryfikacjiWSProgressTask pobierzTowarInfoWSProgressTask = new KoszykiPobierzDoWeryfikacjiWSProgressTask(this, this, "Wyszukiwanie koszyka do weryfikacji");

            // The barcode must be set on the task before execute, because doInBackground reads it
            // from this field.
            pobierzTowarInfoWSProgressTask.kod_kreskowy_koszyka = kod_kreskowy_koszyka;

            pobierzTowarInfoWSProgressTask.execute();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * Entry point for a basket from either the intent or the fetch task; it replaces the basket,
     * its barcode and the adapter together, so a fetched basket fully replaces the shown one.
     */
    private void KoszykUstawDoWeryfikacji(WSIMMSerwerClient.KoszykDoWeryfikacji koszyk) {
        if (koszyk == null) {
            ShowMessageBox("Koszyk jest pusty", "Błąd");
            return;
        }

        mKoszyk = koszyk;
        // Taking the code from the basket itself keeps the refresh action in sync even when the
        // basket came in without a barcode extra.
        mKodKreskKoszyka = koszyk.KOD_KRESKOWY;

        // The adapter is built over the basket's POZYCJE array, so it shows the same position
        // objects that the save task later changes.
        mKoszykPozArrayAdapter = new KoszykWeryfikacjaPozArrayAdapter(this, layout_wiersza_listy_pozycji, mKoszyk);
        fragmentListaPozycji.setAdapter(mKoszykPozArrayAdapter);
        // The context menu is registered on the fragment's view each time a basket is set, which
        // enables the long-press menu handled below.
        registerForContextMenu(fragmentListaPozycji.getView());
    }

    //*************************************************************************
    private void KoszykWczytajDoArkuszaInwent() {
        // Both a loaded basket and a sheet id are required; either missing shows an error box and
        // writes nothing.
        if (mKoszyk == null) {
            ShowMessageBox("Koszyk jest pusty", "Błąd");
            return;
        }

        if (mIdArkuszaInwent == null) {
            ShowMessageBox("Identyfikator arkusza jest pusty", "Błąd");
            return;
        }

        try {
            // The basket is written into the local working database under the given sheet; if this
            // throws, the screen stays open and no success message is shown.
            AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KoszykDodajDoArkusza(mIdArkuszaInwent, mKoszyk);
            Uzytki.ToastSukces("Dodano koszyk do arkusza");
            // The screen closes only after a successful write.
            finish();
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    //*************************************************************************
    @Override
    protected void Dodaj(View view) {
        ;
    }

    //*************************************************************************
    @Override
    public void onClick(View view) {
        // Handles the add menu id and the add-to-sheet button; any other view id is ignored.
        int id = view.getId();

        if (id == R.id.mi_lista_dokumentow_base_add) {
            Dodaj(view);
        } else if (id == R.id.btn_wczytaj_koszyk_do_arkusza) {
            KoszykWczytajDoArkuszaInwent();
        }

    }

    //*************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edycja_pozycji, menu);
        return true;
    }

    /**
     * The stock-refresh item from the shared position-editing menu is disabled and hidden here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem miRefresh = menu.findItem(R.id.action_odswiez_stany_magazynowe);
        if (miRefresh != null) {
            Uzytki.KontrolkaWlaczonaWidoczna(miRefresh, false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three ifs are independent and none returns early, so super.onOptionsItemSelected is
        // always called too.
        int item_id = item.getItemId();
        if (item_id == R.id.action_skanuj_kk_aparatem) {
            SkanujKodKreskowyKamera(new HashMap<>());
        }
        if (item_id == R.id.action_poz_refresh) {
            // Refresh fetches the basket again by its stored code, replacing the basket and
            // adapter when the fetch succeeds.
            KoszykPobierzDoWeryfikacji(mKodKreskKoszyka);
        }
        if (item_id == R.id.action_drukuj) {
            Drukuj(mKoszyk);
        }
        return super.onOptionsItemSelected(item);
    }

    //*************************************************************************
    @Override
    public void BarcodeEvent(String sKod, BarcodeEventZrodlo zrodlo, String sKodEAN) {
        // The code is cleaned by the base class before any decision is made.
        sKod = OczyscKodKreskowy(sKod);

        // A scan fetches a basket only while no basket is loaded and no basket code is known; with
        // a code already known but no basket (for example a fetch still running or failed), the
        // scan is ignored apart from the buffer reset.
        if (mKoszyk == null) {
            if (TextUtils.isEmpty(mKodKreskKoszyka)) {
                KoszykPobierzDoWeryfikacji(sKod);
                return;
            }
        } else {
            // With a basket loaded, the scanned code is shown in a toast, followed by a "position
            // not found" toast.
            try {
                Uzytki.ToastSukces(String.format("Kod kreskowy: %s", sKod), Gravity.BOTTOM, false);

                Uzytki.ToastProblem("Nie odnaleziono pozycji", false);
            } catch (Exception ex) {
                ExceptionHandler.HandleException(this, ex);
            }
        }
        // The character buffer is cleared on every path except the basket fetch, which returns
        // before reaching this line.
        mBufforZnakow = "";
    }

    //*************************************************************************
    private void OdswiezListe() {
        // Redraws rows from the shared POZYCJE array; it needs an adapter, so it only works after
        // a basket has been set.
        mKoszykPozArrayAdapter.notifyDataSetChanged();
    }

    //*************************************************************************
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu info is cast without checks, which relies on the menu being registered only for
        // the list view with an adapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Header rows count in the list's positions but not in the data; with one header, a long
        // press on position 0 gives -1 and no menu is built.
        int selPos = info.position - fragmentListaPozycji.lvListaPozycji.getHeaderViewsCount();
        if (selPos >= 0) {
            WSIMMSerwerClient.KoszykDoWeryfikacjiPoz row = (WSIMMSerwerClient.KoszykDoWeryfikacjiPoz) fragmentListaPozycji.getItemAtPosition(info.position);
            if (row != null) {
                if (!Uzytki.isEmpty(row.NAZWA_TOWARU))
                    menu.setHeaderTitle(String.format("%s", row.NAZWA_TOWARU));
            }
            // The menu is inflated only for data rows, so long-pressing a header shows no items.
            final MenuInflater inflater = getMenuInflater();
            inflater.inflate(layout_menu_kontekst_pozycji_koszyka, menu);
            MenuItem miStanMagazynu = menu.findItem(R.id.action_koszyk_poz_stan_magazynu);
            // The stock-level item is only shown when the central system type reports CzyIHurt.
            if (miStanMagazynu != null)
                Uzytki.KontrolkaWlaczonaWidoczna(miStanMagazynu, AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is passed on unchanged because getItemAtPosition works in list positions,
        // which include the header.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int item_id = item.getItemId();
        if (item_id == R.id.action_dokument_poz_edytuj) {
            // Returning true marks the item as handled, so the base class does not see it.
            KoszykPozycjaEdycjaDialog(info.position);
            return true;
        } else if (item_id == R.id.action_koszyk_poz_stan_magazynu) {
            try {
                WSIMMSerwerClient.KoszykDoWeryfikacjiPoz row = (WSIMMSerwerClient.KoszykDoWeryfikacjiPoz) fragmentListaPozycji.getItemAtPosition(info.position);
                // A position with no row behind it is consumed silently.
                if (row == null)
                    return true;

                // Product info is requested by the position's product id alone; the null and 0
                // arguments are passed as given.
                TowarInfoItem towarInfoItem = new TowarInfoItem(row.ID_TOWARU, null, AplikacjaIMag.getInstance(), 0);
                TowarInfoZwrocWSParams params = new TowarInfoZwrocWSParams(towarInfoItem);

                // The product info task comes from the basket position edit screen and is reused
                // here with this activity as its target.
                KoszykTowarowyPozycjaEdycjaActivity.PobierzTowarInfoAProgressTask pobierzTowarInfoWSProgressTask = new KoszykTowarowyPozycjaEdycjaActivity.PobierzTowarInfoAProgressTask(this, this, "Pobieranie informacji o towarze", "", true);

                pobierzTowarInfoWSProgressTask.execute(params);
            } catch (Exception ex) {
                ExceptionHandler.HandleException(this, ex);
            }
            return true;
        }

        // Items this screen does not handle are passed to the base activity.
        return super.onContextItemSelected(item);
    }

    //*************************************************************************
    private void KoszykPozycjaEdycjaDialog(int position) {
        AlertDialog dialog;
        // Reads the row by list position, the same coordinate the context menu passed in, so
        // header rows are already accounted for.
        WSIMMSerwerClient.KoszykDoWeryfikacjiPoz pozycja = (WSIMMSerwerClient.KoszykDoWeryfikacjiPoz) fragmentListaPozycji.getItemAtPosition(position);

        View layout = View.inflate(this, R.layout.dialog_koszyk_tow_pozycja_edycja, null);

        final EditText edIloscKoszykPoz = layout.findViewById(R.id.edIloscKoszykPoz);
        // The quantity field starts with the current quantity's BigDecimal text, for example
        // "2.500".
        edIloscKoszykPoz.setText(pozycja.ILOSC.toString());

        edIloscKoszykPoz.requestFocus();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format("Edycja ilości w pozycji: [%s] %s", pozycja.KOD_KRESKOWY, pozycja.NAZWA_TOWARU));
        // A null listener on Cancel simply dismisses the dialog without changes.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);

        builder.setView(layout);

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // The typed text is parsed into a BigDecimal; a parse failure jumps to the
                    // catch below, so no server call is made.
                    BigDecimal ilosc_edycja = BigDecUtils.Nowy3MPP(edIloscKoszykPoz.getText().toString(), true);

                    KoszykPozycjaZapiszWSProgressTaskREST progressTask = new KoszykPozycjaZapiszWSProgressTaskREST(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.this, KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.this, "Zmiana ilości w pozycji koszyka", "", true);


                    // The request carries the basket id, the position id, the new quantity and the
                    // old quantity, so the server gets both values of the change.
                    progressTask.mParametry = new WSIMMSerwerClient.KoszykPozEdycjaParams(pozycja.ID_TOW_KOSZ, pozycja.ID_TOW_KOSZ_POZ, ilosc_edycja, pozycja.ILOSC);
                    // The server call runs in the background; the local quantity is only changed
                    // in onPostExecute once the server reports success.
                    progressTask.execute();
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.this, ex);
                }

                // This refresh runs right after the task starts, before its result, so the list
                // only shows the new quantity after the task's own refresh.
                OdswiezListe();
            }
        });

        dialog = builder.show();
        // With setCancelable(true) set on the builder, touching outside also closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Button btn_pozytywny = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_pozytywny.setEnabled(true);
    }

    //***************************************************************************************************************************
    public static class KoszykPozycjaZapiszWSProgressTaskREST extends ProgressTask<Void, Void, WSIMMSerwerClient.BaseIMMSerwerRESTResult> {
        /**
         * Must be set before execute; onPostExecute also uses its position id and quantity to
         * update the local basket.
         */
        protected WSIMMSerwerClient.KoszykPozEdycjaParams mParametry;
        /**
         * doInBackground cannot show UI, so a failure is stored here and rethrown in onPostExecute
         * on the main thread.
         */
        protected Exception mWyjatekWdoInBackground = null;

        KoszykPozycjaZapiszWSProgressTaskREST(Context context, Activity refActivity, String progressBoxTitle, String progressBoxMessage, boolean cancellable) throws Exception {
            super(context, progressBoxTitle, progressBoxMessage, cancellable);
            // The activity is held weakly so a running request does not keep a closed screen in
            // memory.
            this.refActivity = new WeakReference<Activity>(refActivity);
        }

        @Override
        protected WSIMMSerwerClient.BaseIMMSerwerRESTResult doInBackground(Void... voids) {
            WSIMMSerwerClient.BaseIMMSerwerRESTResult result = null;
            try {
                WSIMMSerwerClient client = new WSIMMSerwerClient(this.context);
                // A failed call leaves result null and stores the exception, which onPostExecute
                // reports before it checks the null result.
                result = client.KoszykPozZmien(mParametry);
            } catch (Exception ex) {
                mWyjatekWdoInBackground = ex;
            }
            return result;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.BaseIMMSerwerRESTResult result) {
            KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje activity = (KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje) this.refActivity.get();
            try {
                // Checks run in order: stored exception, null result, a not-ok response with its
                // code and message, then a parse error; the first one that fails is reported and
                // the local basket is left unchanged.
                if (mWyjatekWdoInBackground != null)
                    throw mWyjatekWdoInBackground;

                if (result == null)
                    throw BledyObsluga.StworzWyjatek("Wynik (info o towarze) zwrócony z webserwisu=null", 100045);

                if (!result.ok)
                    throw BledyObsluga.StworzWyjatek(String.format("(%s) %s", result.resp_code, result.resp_message), 100046);

                if (!TextUtils.isEmpty(result.parse_error))
                    throw BledyObsluga.StworzWyjatek(String.format("Błąd parsowania wyniku: %s", result.parse_error), 100160);

                // The edited position is found by its id in the activity's basket array, and the
                // new quantity is written into that element.
                int pozIndex = activity.mKoszyk.indexOfID_TOW_KOSZ_POZ(activity.mKoszyk.POZYCJE, this.mParametry.ID_TOW_KOSZ_POZ);
                activity.mKoszyk.POZYCJE[pozIndex].ILOSC = this.mParametry.ILOSC;
                // This is the refresh that shows the saved quantity, since the adapter's rows are
                // the same objects as the basket array.
                activity.OdswiezListe();
            } catch (Exception exp) {
                ExceptionHandler.HandleException(activity, exp);
            } finally {
                // The base onPostExecute runs in finally, so its work is done on success and on
                // failure alike.
                super.onPostExecute(result);
            }
        }
    }

    //***************************************************************************************************************************
    private void Drukuj(WSIMMSerwerClient.KoszykDoWeryfikacji koszyk) {
        try {
            UzytkiLog.LOGD(UzytkiLog.makeLogTag(getClass(), "Execute"), "Drukowanie koszyka");

            // Printing needs a confirm step; the work happens only in the positive button handler.
            AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);
            dialog_builder.setPositiveButton("Drukuj pozycje koszyka", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The printer driver is resolved when the user confirms, not when the
                        // dialog opens; a null driver becomes an error through the shared handler.
                        IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.this);
                        if (printerDriver == null)
                            throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);
                        // The basket passed to Drukuj is captured by the listener, so it prints
                        // the basket held at the moment the menu was chosen.
                        printerDriver.PrintKoszyk(koszyk, true);
                    } catch (Exception exp) {
                        ExceptionHandler.HandleException(KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje.this, exp);
                    }
                }
            });
            // The close button's listener does nothing, so pressing it just dismisses the dialog.
            dialog_builder.setNegativeButton(R.string.str_Zamknij, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            dialog_builder.create().show();
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
    }

    //*************************************************************************
    public static class KoszykWeryfikacjaPozArrayAdapter extends ArrayAdapter<WSIMMSerwerClient.KoszykDoWeryfikacjiPoz> implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
        /**
         * The application context is stored instead of the activity, which keeps the adapter from
         * holding the screen.
         */
        private Context mContext;
        private int layout;
        final WSIMMSerwerClient.KoszykDoWeryfikacji koszyk;
        private View.OnClickListener pozMenuClickListener;
        int mZaznaczonyTowaryId;
        int mZaznaczonyDokumentPozId;

        //*************************************************************************
        public KoszykWeryfikacjaPozArrayAdapter(Context aContext, int aLayoutResId, WSIMMSerwerClient.KoszykDoWeryfikacji aKoszyk) {
            // The adapter is built over the basket's POZYCJE array, so writes into that array
            // appear after notifyDataSetChanged.
            super(aContext, aLayoutResId, aKoszyk.POZYCJE);
            this.mContext = aContext.getApplicationContext();
            this.layout = aLayoutResId;
            koszyk = aKoszyk;
            pozMenuClickListener = pozMenuClickListener;
        }

        //*************************************************************************
        @Override
        public long getItemId(int position) {
            // Position ids serve as stable item ids; -1 is returned when there is no item at that
            // position.
            WSIMMSerwerClient.KoszykDoWeryfikacjiPoz zItem = getItem(position);
            return zItem != null ? zItem.ID_TOW_KOSZ_POZ : -1;
        }

        /**
         * Linear scan returning the list index of the first position with the given id, or -1 when
         * none matches; for example, ids 10, 11, 12 and idPoz 11 give 1.
         */
        public int getNrPozDlaId(int idPoz) {
            for (int ix = 0; ix < this.getCount(); ix++) {
                WSIMMSerwerClient.KoszykDoWeryfikacjiPoz pozycjaIx = getItem(ix);
                if (pozycjaIx != null && pozycjaIx.ID_TOW_KOSZ_POZ == idPoz)
                    return ix;
            }
            return -1;
        }

        //*************************************************************************
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            KoszykPozVHolder holder;
            final WSIMMSerwerClient.KoszykDoWeryfikacjiPoz item = getItem(position);

            // Rows are recycled: a new view gets its TextViews found once and stored in the holder
            // tag, and a reused view reads them back from that tag.
            if (view == null) {
                // Inflating with a null parent means the row's root layout parameters from XML are
                // not applied.
                view = LayoutInflater.from(getContext()).inflate(layout, null);

                holder = new KoszykPozVHolder();
                holder.LP = view.findViewById(R.id.tv_lp);
                holder.TOWAR_NAZWA = view.findViewById(R.id.tv_towar_nazwa);
                holder.KOD_KRESKOWY = view.findViewById(R.id.tv_kod_kreskowy);
                holder.ILOSC = view.findViewById(R.id.tv_ilosc);
                view.setTag(holder);
            } else {
                holder = (KoszykPozVHolder) view.getTag();
            }

            // Keyed tags put the product, position and basket ids on the row view, which the click
            // handlers read back from the view.
            if (item != null) {
                view.setTag(R.id.ID_TOWARU, item.ID_TOWARU);
                view.setTag(R.id.ID_TOW_KOSZ_POZ, item.ID_TOW_KOSZ_POZ);
                view.setTag(R.id.ID_TOW_KOSZ, item.ID_TOW_KOSZ);
                // The row number is one-based: position 0 shows "1".
                Uzytki.SetText(holder.LP, position + 1);
                Uzytki.SetText(holder.TOWAR_NAZWA, item.NAZWA_TOWARU);
                Uzytki.SetText(holder.KOD_KRESKOWY, item.KOD_KRESKOWY);
                // Quantity is shown with its unit symbol; CZY_ILOSC_ULAMKOWA equal to 1 is passed
                // as the fractional flag, along with the text "b/d".
                Uzytki.SetText(holder.ILOSC, String.format("%s %s", BigDecUtils.BigDecToPlainStringSafeFix(item.ILOSC, (item.CZY_ILOSC_ULAMKOWA == 1), "b/d"), item.SYMBOL_JED));
            }

            return view;
        }

        //*************************************************************************
        @Override
        public void onClick(View v) {
            // Reads the product id tag that getView sets on row views.
            int towid_tag = (int) v.getTag(R.id.ID_TOWARU);
            int id = v.getId();

        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();
            return true;
        }

        @Override
        public boolean onLongClick(View v) {
            int towid_tag = (int) v.getTag(R.id.ID_TOWARU);
            int id = v.getId();

            // A long click opens the view's context menu and returns true so no plain click
            // follows.
            v.showContextMenu();
            return true;
        }

        //*************************************************************************
        private static class KoszykPozVHolder {
            /**
             * Cached row views; IMGBTN_MENU is not filled in by getView.
             */
            TextView LP, TOWAR_NAZWA, KOD_KRESKOWY, ILOSC;
            ImageButton IMGBTN_MENU;
        }
    }

    //*************************************************************************
    //*************************************************************************
    public static class ListaPozycjiKoszykaDoWeryfikacjiFragment extends ListWithFilterFragment {
        /**
         * List fragment of this screen, with its own layout holding the filter field and panel.
         */
        @Override
        public int getLayoutResourceId() {
            return R.layout.fragment_koszyk_do_weryfikacji_poz_lista_filtr_i_panel;
        }
    }

    //*************************************************************************
    //*************************************************************************
    public static class KoszykiPobierzDoWeryfikacjiWSProgressTask extends ProgressTask<Void, String, WSIMMSerwerClient.KoszykDoWeryfikacji> {
        /**
         * Holds a failure from the background thread for onPostExecute to report on the main
         * thread.
         */
        protected Exception mWyjatekWdoInBackground = null;
        /**
         * Used only when the target activity is neither this screen nor the basket list screen;
         * without it, such a target gets an error.
         */
        public IIMMTaskCallbacks<WSIMMSerwerClient.KoszykDoWeryfikacji, String> cbacks;
        /**
         * Must be set before execute; doInBackground sends it to the server as the basket barcode.
         */
        protected String kod_kreskowy_koszyka;

        /**
         * The given text is passed as the second ProgressTask constructor argument, with an empty
         * third argument, and the progress box can be cancelled.
         */
        public KoszykiPobierzDoWeryfikacjiWSProgressTask(Context context, Activity refActivity, String progressBoxMessage) throws Exception {
            super(context, progressBoxMessage, "", true);

            this.refActivity = new WeakReference<Activity>(refActivity);
        }

        protected WSIMMSerwerClient.KoszykDoWeryfikacji doInBackground(Void... args) {
            WSIMMSerwerClient.KoszykDoWeryfikacji result = null;
            try {
                WSIMMSerwerClient client = new WSIMMSerwerClient(this.context);

                // The basket is fetched by barcode, and the response is checked in order: not-ok
                // status, parse error, then a missing basket object.
                WSIMMSerwerClient.KoszykPobierzDoWeryfikacjiWSResult koszykPobrany = client.KoszykPobierz(kod_kreskowy_koszyka);

                // A not-ok response is turned into an exception carrying only the server message.
                if (!koszykPobrany.ok)
                    throw BledyObsluga.StworzWyjatek(koszykPobrany.resp_message);

                if (!koszykPobrany.getParseError().isEmpty())
                    throw BledyObsluga.StworzWyjatek(koszykPobrany.getParseError(), 100167);

                if (koszykPobrany.koszyk == null)
                    throw BledyObsluga.StworzWyjatek("Koszyk jest pusty (null)", 100161);

                // Only a basket that passed all three checks is returned; every failure path
                // stores an exception and returns null.
                return koszykPobrany.koszyk;
            } catch (Exception ex) {
                mWyjatekWdoInBackground = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.KoszykDoWeryfikacji result) {
            // The weak reference is cast to BaseActivity, which every target activity type checked
            // below extends.
            BaseActivity activity = (BaseActivity) this.refActivity.get();
            try {
                // A null result without a stored exception still becomes an error, so every
                // failure reaches the handler.
                if (mWyjatekWdoInBackground != null || result == null) {
                    throw (mWyjatekWdoInBackground != null ? mWyjatekWdoInBackground : BledyObsluga.StworzWyjatek("Nieokreślony problem.", 100163));
                }

                // The result is routed by the type of the calling screen: this screen shows the
                // basket, the basket list screen prints it, and any other screen gets it through
                // the callbacks.
                if (activity instanceof KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje) {
                    ((KoszykTowarowyWeryfikacjaPozycjeListaActivityPozycje) activity).KoszykUstawDoWeryfikacji(result);
                } else if (activity instanceof KoszykiTowaroweListaActivityDokumenty) {
                    ((KoszykiTowaroweListaActivityDokumenty) activity).Drukuj(result);
                } else {
                    if (cbacks != null)
                        cbacks.onFinish(result);
                    else
                        throw BledyObsluga.StworzWyjatek("Interfejs zwrotny nie jest przypisany.", 100165);
                }
            } catch (Exception ex) {
                ExceptionHandler.HandleException(activity, ex);
            } finally {
                // Runs in finally so the base class finishes its work whether the result was
                // delivered or an error was shown.
                super.onPostExecute(result);
            }
        }
    }
}
