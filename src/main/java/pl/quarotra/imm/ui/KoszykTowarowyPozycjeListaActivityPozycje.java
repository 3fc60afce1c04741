/*
 * Shows the positions of one product basket, read from a local working database, and lets the user
 * add, edit, delete or scan them. onCreate loads the basket by the id passed in the Intent and
 * binds a cursor adapter to the list fragment. Scans from the device reader arrive in
 * BarcodeEvent, and camera scans arrive in onActivityResult. In quick-add mode a scanned product
 * becomes a pending product that is shown in a panel: WyszukajTowar or the selection callbacks set
 * it through UstawWyszukanyTowar, and DodajTowarDoKoszyka writes it to the database. Every change
 * to the database is followed by a refresh of the adapter so that the list shows the saved state.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.KoszykiPoz2CursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.ITowar;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.TowarKodKreskowyEx;
import pl.quarotra.imm.model.TowarKodKreskowyExLista;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykFullData;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityPozycje;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoItem;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * List screen for the positions of one basket; it also handles its own button clicks for the add
 * button and the quick-add button.
 */
public class KoszykTowarowyPozycjeListaActivityPozycje extends BaseActivityPozycje implements View.OnClickListener {

    //region atrybuty

    boolean mOdswiezPoResume = false;
    /**
     * Holds a reference to the close button of the quick-add panel; no listener is attached to it
     * in onCreate.
     */
    Button btnZamknijPanelSzybkieDodawanie;
    TextView tvTowarNazwa;
    TextView tvTowarInfo;
    /**
     * Quantity typed for the pending product; DodajTowarDoKoszyka and the plus/minus handler both
     * read it.
     */
    EditText edIlosc;
    Button btnDodajtowar;
    /**
     * Quick-add panel, hidden in onCreate and shown again whenever a product or position is
     * displayed in it.
     */
    View panelSzybkieDodawanie;
    /**
     * Set to false in onCreate, so a grouped product found by barcode always opens the group
     * selection dialog.
     */
    boolean pref_autowybor_towaru_z_grupy;
    /**
     * Read from shared preferences; when true, a barcode shared by several products picks one
     * automatically instead of asking the user.
     */
    boolean pref_nieunikalne_kody_autowybor;

    /**
     * Working database holding baskets and their positions; the product dictionary is kept in
     * mBazaTowarowa.
     */
    DBRoboczaSQLOpenHelper2 mDBRobocza2;
    DBSlownikiSQLOpenHelper mBazaTowarowa;
    Koszyk mKoszyk;
    /**
     * Basket id from the Intent, or -1 when it is missing; a negative value makes onCreate finish
     * the activity.
     */
    int mKoszykId;
    KoszykiPoz2CursorAdapter mKoszPozycje2Adapter;
    //endregion

    //region atrybuty dla szybkiego dodawania

    private DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik towaryDlaKoduKrestOstatniWynik;
    /**
     * Product waiting to be added by quick add, or null when nothing is pending.
     */
    TowarEx towar_ostatni_wyszukany = null;
    /**
     * True only when the central system type reports CzyIHurt; it enables the quick-add panel flow
     * for scanned codes with no matching position.
     */
    boolean CZY_SZYBKIE_DODAWANIE = false;
    /**
     * Existing basket position for the pending product, looked up in UstawWyszukanyTowar; when it
     * is set, adding increases its quantity instead of inserting a new row.
     */
    KoszykPoz pozycja_w_koszyku_dla_dla_wyszukanego = null;

    //endregion atrybuty dla szybkiego dodawania


    @Override
    protected int getDefaultContentView()
    {
        // Layout supplied to the base class, which inflates it; fragmentListaPozycji used below
        // comes from that base class.
        return R.layout.activity_koszyk_towarowy_pozycje_lista;
    }



    //region Zdarzenia standardowe okna

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_Pozycje_koszyka_towarowego);

        FloatingActionButton btnDodaj = (FloatingActionButton) findViewById(R.id.fab);
        if (btnDodaj != null) {
            btnDodaj.bringToFront();
            // The floating button goes through the same Dodaj path as the menu item, so every add
            // from the list opens the editor activity.
            btnDodaj.setOnClickListener((View view) -> Dodaj(view));
        }

        //region Inicjacja Adapterów itp
        //region pobranie id koszyka
        mKoszykId = getIntent().getIntExtra(getString(R.string.KOSZ_ID), -1);
        //endregion

        pref_nieunikalne_kody_autowybor = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_nieunikalne_kody_auto_wybor,false);
        pref_autowybor_towaru_z_grupy = false;

        // Everything that touches the basket runs only for a valid id; otherwise the else branch
        // logs the problem and closes the screen.
        if (mKoszykId >= 0) {
            try {
                mBazaTowarowa = new DBSlownikiSQLOpenHelper(AplikacjaIMag.getInstance());
                mDBRobocza2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                // mKoszyk must load here, because later code reads KOSZ_ID and NR_DOKUMENTU from
                // it without a null check.
                mKoszyk = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().Koszyk2Get(mKoszykId);

                // The adapter is created for this basket id, and OdswiezListe later reloads it
                // with the same id.
                mKoszPozycje2Adapter = KoszykiPoz2CursorAdapter.getInstance(this, R.layout.listview_koszyk_towarowy_poz_item_row_new, mKoszykId);

                // The list gets a header row, so list positions are shifted by the header count
                // wherever rows are addressed by index.
                fragmentListaPozycji.setHeader(getLayoutInflater(), R.layout.listview_koszyk_towarowy_pozycje_header, false);

                fragmentListaPozycji.setAdapter(mKoszPozycje2Adapter);

                registerForContextMenu(fragmentListaPozycji.getView());

                // The title is replaced by the basket's document number; an exception above leaves
                // the generic title set at the start.
                setTitle(mKoszyk.NR_DOKUMENTU);
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }
            //endregion


            //region Zdarzenia okna : podpięcie procedur
            registerForContextMenu(fragmentListaPozycji.getView());

            // The panel views are looked up even when loading the database failed, because they
            // sit outside the try block.
            tvTowarNazwa = (TextView) findViewById(R.id.lbTowarNazwa);
            tvTowarInfo = (TextView) findViewById(R.id.lbTowarInfo);
            edIlosc = (EditText) findViewById(R.id.edIlosc);

            btnDodajtowar = (Button) findViewById(R.id.btn_dodaj_towar);

            panelSzybkieDodawanie = findViewById(R.id.llpanelSzybkieDodawanie);
            //endregion

            Uzytki.SetViewOnClickListener(btnDodajtowar, this);
            // The panel starts hidden; it appears once a scan shows a product or a basket
            // position.
            Uzytki.KontrolkaWlaczonaWidoczna(panelSzybkieDodawanie,false, true);

            // Decides for the whole session whether unmatched scans start a quick-add lookup or
            // only show a toast.
            CZY_SZYBKIE_DODAWANIE = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt();
        }
        else
        {
            try {
                // The missing-id case is logged as a severe error with a created exception and the
                // activity is closed right away.
                Logger.getLogger(KoszykTowarowyPozycjeListaActivityPozycje.class.getName()).log(Level.SEVERE, null, new Exception("Nie podano identyfikatora koszyka"));
                finish();
            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }
        }

    }


    /**
     * The floating button is wired with a lambda, so this method only sees views that were
     * registered with this activity as their listener.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.mi_lista_dokumentow_base_add) {
            Dodaj(v);
        }
        else if (id == R.id.btn_dodaj_towar)
        {

            DodajTowarDoKoszyka();
        }
    }


    /**
     * Opens the position editor for this basket; its result comes back to onActivityResult under
     * DODAJ_POZYCJE_REQUEST_CODE, where the list is refreshed.
     */
    @Override
    protected void Dodaj(View view) {
        Intent intent = new Intent(this, KoszykTowarowyPozycjaEdycjaActivity.class);
        intent.putExtra(getString(R.string.KOSZ_ID), mKoszykId);

        startActivityForResult(intent, getResources().getInteger(R.integer.DODAJ_POZYCJE_REQUEST_CODE));
        // The flag is set after the editor is started; onActivityResult refreshes the list without
        // reading it.
        mOdswiezPoResume = true;
    }

    /**
     * Uses the shared position-editing menu; onPrepareOptionsMenu hides the item that is not used
     * on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edycja_pozycji, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Starts a camera scan with an empty value map; the scanned code comes back through
        // onActivityResult.
        if (id == R.id.action_skanuj_kk_aparatem) {
            HashMap<String,String> values = new HashMap<String,String>();

            SkanujKodKreskowyKamera(values);
            return true;
        } else if (id == R.id.action_poz_add) {
            Dodaj(null);
            return true;
        } else if (id == R.id.action_poz_refresh) {
            OdswiezListe();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Handles a code from the device reader: it first saves any pending quick-add product, then
     * either selects the matching basket row or looks the code up as a new product.
     */
    @Override
    public void BarcodeEvent(String bfrdata, BaseActivity.BarcodeEventZrodlo zrodlo, String data) {

        // The raw buffer is cleaned before it is used as a barcode for any lookup.
        String kod_k = OczyscKodKreskowy(bfrdata);

        // A new scan confirms the previous pending product with the quantity in edIlosc, so
        // scanning the next item also adds the last one.
        if (CZY_SZYBKIE_DODAWANIE && towar_ostatni_wyszukany != null)
        {
            DodajTowarDoKoszyka();
        }


        try {
            Uzytki.ToastSukces(String.format("Kod kreskowy: %s", kod_k), Gravity.BOTTOM, false);

            // Index within the adapter, without the header row, or -1 when no position has this
            // barcode.
            final int poz = mKoszPozycje2Adapter.getPozycjaDlaKoduKreskTowaru(kod_k);

            if (poz > -1) {

                // Selection is posted to the list view's message queue, so it runs on the UI
                // thread after the work already queued, such as a pending layout.
                fragmentListaPozycji.getListView().post(new Runnable() {
                    @Override
                    public void run() {

                        if (fragmentListaPozycji.getListView() != null) {

                            fragmentListaPozycji.getListView().clearFocus();
                            fragmentListaPozycji.getListView().requestFocusFromTouch();
                            // The header count is added because setSelection counts header rows;
                            // with one header, adapter row 0 is list row 1.
                            fragmentListaPozycji.getListView().setSelection(poz + fragmentListaPozycji.getListView().getHeaderViewsCount());

                            int id = fragmentListaPozycji.getSelectedItemPosition();

                            id = (int) fragmentListaPozycji.getSelectedItemId();

                            long id2 = fragmentListaPozycji.getListView().getAdapter().getItemId(poz + fragmentListaPozycji.getListView().getHeaderViewsCount());

                            Object o = fragmentListaPozycji.getListView().getAdapter().getItem(poz + fragmentListaPozycji.getListView().getHeaderViewsCount());

                            Object item = fragmentListaPozycji.getItemAtPosition(poz + fragmentListaPozycji.getListView().getHeaderViewsCount());
                            if (item != null)
                            {KoszykPoz pozycja_koszyka = (KoszykPoz) item;
                                if (pozycja_koszyka != null)
                                {
                                    // First the panel shows the stored position with its saved
                                    // quantity.
                                    OdswiezPanelBiezacejPozycji(pozycja_koszyka);
                                    TowarEx towarex = mBazaTowarowa.TowarExZwroc(pozycja_koszyka.ID_TOWARU);
                                    // Making the product pending then replaces the panel quantity
                                    // with the default of 1; adding it later puts that amount on
                                    // top of the stored quantity, for example 3 + 1 = 4.
                                    UstawWyszukanyTowar(towarex);
                                }
                                else
                                {
                                    // The cast picks the KoszykPoz overload, because a bare null
                                    // would match both OdswiezPanelBiezacejPozycji methods.
                                    OdswiezPanelBiezacejPozycji((KoszykPoz) null);
                                }
                            }

                        }
                    }
                });
            }
            else
            {
                // A code with no basket position is looked up in the product dictionary only in
                // quick-add mode; otherwise the user just sees a not-found toast.
                if (CZY_SZYBKIE_DODAWANIE)
                {
                    Uzytki.KontrolkaWlaczonaWidoczna(panelSzybkieDodawanie, true, true);
                    WyszukajTowar(kod_k);
                }
                else
                {
                    Uzytki.ToastProblem("Nie odnaleziono towaru",false);
                }
            }

        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
        // Runs after the try/catch, so the buffer is emptied even when handling the scan threw an
        // exception.
        mBufforZnakow = "";
    }


    /**
     * Fills the panel from a stored basket position, or clears and hides it for null; it does not
     * change the pending product.
     */
    protected void OdswiezPanelBiezacejPozycji(KoszykPoz pozycja_koszyka)
    {
        Uzytki.KontrolkaWlaczonaWidoczna(panelSzybkieDodawanie, (pozycja_koszyka != null), true);

        if (pozycja_koszyka == null) {
            Uzytki.SetText(tvTowarNazwa, "");
            Uzytki.SetText(tvTowarInfo, "");
            Uzytki.SetText(edIlosc, "");
        } else {
            Uzytki.SetText(tvTowarNazwa, pozycja_koszyka.NAZWA_TOWARU);
            Uzytki.SetText(tvTowarInfo, pozycja_koszyka.KOD_KRESKOWY);
            // The quantity is formatted with the position's fractional-quantity flag; the empty
            // string is passed as the last argument.
            Uzytki.SetText(edIlosc, BigDecUtils.BigDecToPlainStringSafeFix(pozycja_koszyka.ILOSC, pozycja_koszyka.CZY_ILOSC_ULAMKOWA,""));
        }
    }


    /**
     * Fills the panel from a product and proposes a quantity of 1; passing null clears the panel
     * and also drops the pending product.
     */
    protected void OdswiezPanelBiezacejPozycji(ITowar towar_ex)
    {
        Uzytki.KontrolkaWlaczonaWidoczna(panelSzybkieDodawanie, (towar_ex != null), true);

        if (towar_ex == null) {
            towar_ostatni_wyszukany = null;
            Uzytki.SetText(tvTowarNazwa, "");
            Uzytki.SetText(tvTowarInfo, "");
            Uzytki.SetText(edIlosc, "");
        } else {
            Uzytki.SetText(tvTowarNazwa, towar_ex.getNAZWA_TOWARU());
            Uzytki.SetText(tvTowarInfo, towar_ex.getKOD_KRESKOWY_PODSTAWOWY());
            // The default quantity is always 1, formatted with the product's fractional-quantity
            // flag.
            Uzytki.SetText(edIlosc, BigDecUtils.BigDecToPlainStringSafeFix(BigDecimal.ONE, towar_ex.getCZY_ILOSC_ULAMKOWA(),""));
        }
    }

    /**
     * Saves the pending product with the quantity typed in the panel, then clears the pending
     * state in every case, even after an error.
     */
    protected void DodajTowarDoKoszyka() {

        DBRoboczaSQLOpenHelper2 dbRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        // The quantity is parsed before the null check, so it is read from edIlosc even when the
        // method returns early.
        BigDecimal ilosc = BigDecUtils.Nowy3MPP(edIlosc.getText().toString(),true);

         // Without a pending product nothing is written; a message box reports it instead.
         if (towar_ostatni_wyszukany == null)
         {
             ShowMessageBox("towar_ostatni_wyszukany = null !!", "Wartość = Null");
             return;
         }

        try {

            // If the basket already holds this product, the typed amount is added to it: stored 2
            // and typed 3 give 5.
            if (pozycja_w_koszyku_dla_dla_wyszukanego != null) {

                // ILOSC of the found position is taken as it was when UstawWyszukanyTowar read it,
                // not re-read here.
                BigDecimal nowa_ilosc = pozycja_w_koszyku_dla_dla_wyszukanego.ILOSC.add(ilosc);
                mDBRobocza2.KoszykPozZmien(pozycja_w_koszyku_dla_dla_wyszukanego.KOSZ_POZ_ID, nowa_ilosc, null, true);
            }else{
                dbRobocza.KoszykPozDodaj(mKoszyk.KOSZ_ID, towar_ostatni_wyszukany, ilosc, towar_ostatni_wyszukany.KOD_KRESKOWY, null);
            }
            // The adapter is reloaded so the list shows the inserted row or the new quantity.
            mKoszPozycje2Adapter.Refresh(mKoszyk.KOSZ_ID);
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }
        // Clearing the pending product also resets the matching position and hides the panel.
        UstawWyszukanyTowar(null);
    }

    /**
     * Sets or clears the pending product and keeps pozycja_w_koszyku_dla_dla_wyszukanego in step
     * with it, so both always refer to the same product.
     */
    protected void UstawWyszukanyTowar(TowarEx towar)
    {
        towar_ostatni_wyszukany = towar;

        OdswiezPanelBiezacejPozycji(towar);

        if (towar == null)
        { pozycja_w_koszyku_dla_dla_wyszukanego = null;}
        else {

            // The value is reset first, so a product without a basket position never keeps an
            // older match.
            pozycja_w_koszyku_dla_dla_wyszukanego = null;
            // Searches this basket's positions by product id only; all other filters are passed as
            // null or false.
            DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper cur = mDBRobocza2.KoszykiPoz2ListaSzukaj(mKoszyk.KOSZ_ID, null, towar.getID_TOWARU(), null, false, null, false, null, false, null);

            if (DBSQLHelpers.cursorCount(cur) > 0)
            {int licz = cur.getCount();

                // When several positions hold the same product, only the first returned row is
                // used for the quantity update.
                pozycja_w_koszyku_dla_dla_wyszukanego = cur.getFirstObject();

            }
            // The cursor is closed here after the first object has been read from it.
            if (cur != null)
                cur.close();


        }
    }


    /**
     * Looks a scanned code up in the product dictionary and, depending on the number of matches,
     * sets the pending product directly or opens a selection dialog whose callback sets it.
     */
    protected void WyszukajTowar(String kod_kreskowy)
    {TowarEx towar_do_wyboru = null;


        towar_ostatni_wyszukany = null;

        // The result object keeps the code and the product cursor; the duplicate-code branch reads
        // both of them later.
        towaryDlaKoduKrestOstatniWynik = new DBSlownikiSQLOpenHelper.ZnajdzTowaryDlaKoduWynik(kod_kreskowy);
        int rekordy = AplikacjaIMag.getInstance().getDBTowarySlowniki().ZnajdzTowaryDlaKodu(kod_kreskowy, towaryDlaKoduKrestOstatniWynik);

        // With no match the panel only shows a not-found text; nothing is pending afterwards,
        // because the field was cleared above.
        if (rekordy <= 0)
        {
            tvTowarInfo.setText(String.format("Nie odnaleziono towaru o kodzie %s", kod_kreskowy));
        } else if (rekordy == 1) {
            towar_do_wyboru = towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();


            TowarKodKreskowyExLista kody = mBazaTowarowa.TowaryKodyKreskoweExLista(null,towar_do_wyboru.TOW_ID,kod_kreskowy,null).getCursorAsList();

            if (!kody.isEmpty()) {
                TowarKodKreskowyEx kod_match = kody.get(0);

            }

            // A single match becomes pending at once, before the grouped-product check below.
            UstawWyszukanyTowar(towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject());
        }

        // A grouped product still opens the group selection; the product picked there replaces the
        // pending one through onTowarZgrupowanyWybrano.
        if ((towar_do_wyboru != null) && towar_do_wyboru.getCZY_TOW_ZGRUPOWANY()) {
                if (!pref_autowybor_towaru_z_grupy) {
                    WybierzTowarZgrupowanyBase(towar_do_wyboru);
                }
                return;

        }

        // Several products share the code: either one is picked automatically or the user chooses
        // in a dialog.
        if (rekordy > 1) {
            if (pref_nieunikalne_kody_autowybor) {
                towar_do_wyboru = towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();
                {
                    TowarEx towarpierwszy = towar_do_wyboru;
                    // Blocked products are skipped: if the first of three is blocked and the
                    // second is not, the second is chosen.
                    if (towarpierwszy.CZY_BLOKADA) {
                        //szukamy pierwszy niezablokowany
                        towaryDlaKoduKrestOstatniWynik.towary_kursor.moveToFirst();
                        towar_do_wyboru = null;
                        while (!towaryDlaKoduKrestOstatniWynik.towary_kursor.isAfterLast()) {
                            if (!towaryDlaKoduKrestOstatniWynik.towary_kursor.getObject().CZY_BLOKADA) {
                                towar_do_wyboru = towaryDlaKoduKrestOstatniWynik.towary_kursor.getObject();
                                break;
                            }
                            towaryDlaKoduKrestOstatniWynik.towary_kursor.moveToNext();
                        }
                    }


                    // When every match is blocked, the first one is used anyway and the user is
                    // warned.
                    if (towar_do_wyboru == null) {
                        towar_do_wyboru = towaryDlaKoduKrestOstatniWynik.towary_kursor.getFirstObject();
                        Uzytki.KomunikatProblem(this, "Uwaga towary zablokowane", String.format("Wszystkie towary o kodzie %s są zablokowane. Wybrano pierwszy wg daty utworzenia.", towaryDlaKoduKrestOstatniWynik.kod_kreskowy));
                    }
                }
                    // The chosen product becomes pending only when automatic selection is enabled;
                    // the other branch waits for the dialog.
                    UstawWyszukanyTowar(towar_do_wyboru);
            }
            else {
                // The user picks from the matching products, and onTowarPowielonyKodKresWybrano
                // receives the choice.
                WybierzTowarZPowielonymKodemK(kod_kreskowy, towaryDlaKoduKrestOstatniWynik.towary_kursor);
            }
        } }


    /**
     * Callback from the group selection dialog; only the chosen product is kept, not the group.
     */
    @Override
    public void onTowarZgrupowanyWybrano(TowarEx towarZgrupowany, TowarEx towarWybrany) {
        UstawWyszukanyTowar(towarWybrany);
    }

    /**
     * Callback from the duplicate-code dialog; it makes the chosen product pending like a single
     * match would.
     */
    @Override
    public void onTowarPowielonyKodKresWybrano(String kod, TowarEx towarWybrany) {
        UstawWyszukanyTowar(towarWybrany);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem;
        // The stock refresh item of the shared menu is hidden on this screen.
        menuItem = menu.findItem(R.id.action_odswiez_stany_magazynowe);
        if (menuItem != null)
            Uzytki.KontrolkaWlaczonaWidoczna(menuItem, false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reloads the adapter from the database for this basket id; called after every change made
     * from this screen.
     */
    private void OdswiezListe()
    {
        mKoszPozycje2Adapter.Refresh(mKoszykId);
    }

    /**
     * Handles two kinds of results: camera scans, which add to or increase a basket position, and
     * the return from the position editor, which only refreshes the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code that this method treats as a camera scan result and parses with
        // IntentIntegrator.
        final int SKANUJ_APARATEM_REQUEST_CODE = 0x0000c0de;
        final int DODAJ_POZYCJE_REQUEST_CODE = getResources().getInteger(R.integer.DODAJ_POZYCJE_REQUEST_CODE);

        if (requestCode == SKANUJ_APARATEM_REQUEST_CODE) {
            //region obsługa kodu zeskanowanego aparatem
            final IntentResult scanResult =
                    IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

            // A result that cannot be parsed, or a cancelled scan, leaves the basket unchanged.
            if (scanResult == null) {
                return;
            }

            if (resultCode != RESULT_OK) {
                return;
            }


            String kod = scanResult.getContents();
            Uzytki.ToastSukces(String.format("Odczytany kod kreskowy: %s. Format: %s", scanResult.getContents(), scanResult.getFormatName()));

            DBSlownikiSQLOpenHelper.TowaryExCursorWrapper cur_towar = null;
            TowarEx towar = null;
            //szukamy towarów dla kodu kreskowego
            try {
                // Looks the scanned code up in the product dictionary; only the first matching
                // product is used.
                cur_towar = mBazaTowarowa.TowaryExSzukajDlaKodu(kod, null);

                // The return inside try still runs the finally block, so the cursor is closed on
                // this path too.
                if (cur_towar.getCount() <= 0) {
                    Uzytki.ToastProblem(String.format("Nie odnaleziono towaru o kodzie %s.", kod),false);
                    return;
                }

                towar = cur_towar.getFirstObject();
            } catch (Exception e) {
                Uzytki.ToastDlugi(this, R.string.str_Problem);
            } finally {
                if (cur_towar != null)
                    cur_towar.close();
            }

            if (towar == null)
                return;

            // Searches the basket's positions by barcode, not by product id, so a position stored
            // under another code of the same product is not found.
            DBRoboczaSQLOpenHelper2.KoszykiPoz2CursorWrapper curpoz = mDBRobocza2.KoszykiPoz2ListaSzukaj(mKoszykId,null,null,kod,false,null,false,null,false,null);

            int licz = curpoz.getCount();


            // No position with this code yet: a new one is inserted with quantity 1 under the
            // scanned code.
            if (licz <= 0) {
                //brak pozycji w koszyku przy tym kodzie kreskowym - tworzymy nowa
                try {
                    mDBRobocza2.KoszykPozDodaj(mKoszykId, towar, BigDecUtils.Nowy3MPP("1"), kod, null);
                } catch (Exception e) {
                }
            }

            // Exactly one position: its quantity goes up by 1, for example from 4 to 5.
            if (licz == 1) {
                //jest juz jedna pozycja w koszyku - dokładamy do ilości
                KoszykPoz poz = curpoz.getFirstObject();

                EdytujKoszykPoz(poz.KOSZ_POZ_ID, poz.ILOSC.add(BigDecUtils.Nowy3MPP("1")));
            }

            curpoz.close();

            // Two or more positions with the same code are not changed; the user is told that the
            // operation cannot be done.
            if (licz > 1)
            {Uzytki.Komunikat(this, "Istnieje więcej niż jedna pozycja w koszyku dla podanego kodu. Nie można obsłużyć operacji (edycja/dodawanie)");

            }

            // The list is refreshed on every path that gets past the product lookup, including the
            // case of several positions.
            OdswiezListe();
            return;

            //endregion
        }

        // The editor does not report its result here; the list is reloaded whatever resultCode it
        // returned.
        if (requestCode == DODAJ_POZYCJE_REQUEST_CODE)
        {
            OdswiezListe();
            return;
        }

            // Results with other request codes are passed on to the base class.
            super.onActivityResult(requestCode, resultCode, intent);

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu is opened on the list view, so its info is the adapter variant that carries the
        // clicked list position, header rows included.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // pozycje nagłówka listy (headerView) pomijamy
        if ((info.position - fragmentListaPozycji.lvListaPozycji.getHeaderViewsCount()) >= 0) {

            // The position from the menu info is passed on unchanged, header offset included.
            KoszykPoz dokPoz = (KoszykPoz) fragmentListaPozycji.getItemAtPosition(info.position);

            if ((dokPoz != null) && (!Uzytki.isEmpty(dokPoz.NAZWA_TOWARU)))
                    menu.setHeaderTitle(String.format("%s",dokPoz.NAZWA_TOWARU));


            MenuInflater inflater = getMenuInflater();
            // Row actions are only added for real rows; a long press on the header gets no row
            // actions.
            inflater.inflate(R.menu.menu_koszyk_poz_context_menu, menu);


            // The stock info action is shown only for the same system type that enables quick add.
            MenuItem menuitemstan = menu.findItem(R.id.action_koszyk_poz_stan_magazynu);
            if (menuitemstan != null) {
                Uzytki.KontrolkaWlaczonaWidoczna(menuitemstan, AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt());
            }
        }

        //to nie obsługujemy
        MenuItem menuitemdrukuj = menu.findItem(R.id.action_drukuj);
        // The print action is hidden whether or not the row menu was added.
        Uzytki.KontrolkaWlaczonaWidoczna(menuitemdrukuj, false);
    }

    /**
     * Runs the chosen row action, passing the list position from the context menu to the edit and
     * delete helpers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        final int id = item.getItemId();

        if (id == R.id.action_dokument_poz_edytuj) {
            KoszykPozycjaEdycjaDialog(info.position);
            return true;
        }

        if (id == R.id.action_dokument_poz_usun) {
            PoszykPozycjaUsunDialog(info.position);
            return true;
        }

        // Stock info is fetched from the server by a task that belongs to the position editor
        // activity, with this activity passed as context and as listener.
        if (id == R.id.action_koszyk_poz_stan_magazynu) {
            try {

                KoszykPoz pozycja_koszyka = (KoszykPoz) fragmentListaPozycji.getItemAtPosition(info.position);

                if (pozycja_koszyka == null)
                    return true;

                // Only the product id of the position is sent; the other arguments are null, the
                // application and 0.
                TowarInfoZwrocWSParams tiwsp = new TowarInfoZwrocWSParams(new TowarInfoItem(pozycja_koszyka.ID_TOWARU, null, AplikacjaIMag.getInstance(), 0));


                KoszykTowarowyPozycjaEdycjaActivity.PobierzTowarInfoAProgressTask zadaniewstepne_sprawdzi_blokady = new KoszykTowarowyPozycjaEdycjaActivity.PobierzTowarInfoAProgressTask(this, this, "Pobieranie informacji o towarze", "", true);
                zadaniewstepne_sprawdzi_blokady.execute(tiwsp);

            } catch (Exception e) {
                ExceptionHandler.HandleException(this, e);
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    //endregion


    //region funkcje dodatkowe
    private void KoszykPozycjaEdycjaDialog(int rowid)
    {
        // The row is read again by list position when the dialog opens; later changes use its
        // KOSZ_POZ_ID.
        KoszykPoz dokPoz = (KoszykPoz) fragmentListaPozycji.getItemAtPosition(rowid);

        View viewDialog = View.inflate(this, R.layout.dialog_koszyk_tow_pozycja_edycja, null);

        EditText edPojemnik = viewDialog.findViewById(R.id.edIloscKoszykPoz);
        // The field starts with the plain BigDecimal text of the stored quantity.
        edPojemnik.setText(dokPoz.ILOSC.toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format("Edycja ilości w pozycji: [%s] %s", dokPoz.KOD_KRESKOWY, dokPoz.NAZWA_TOWARU));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        builder.setView(viewDialog);
        // Confirming parses the field, saves the new quantity and refreshes the list; cancelling
        // changes nothing.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                try {
                    // The typed text replaces the quantity instead of being added to it, unlike
                    // quick add.
                    mDBRobocza2.KoszykPozZmienIlosc(dokPoz.KOSZ_POZ_ID, BigDecUtils.Nowy3MPP(edPojemnik.getText().toString(),true), true);
                } catch (Exception e) {
                    ExceptionHandler.HandleException(KoszykTowarowyPozycjeListaActivityPozycje.this, e);
                }

                // The refresh runs even when saving failed, so the list always shows what is in
                // the database.
                OdswiezListe();
            }
        } );

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setEnabled(true);
    }



    /**
     * Overwrites a position's quantity with an already computed value; the camera-scan path passes
     * the old quantity plus one.
     */
    private void EdytujKoszykPoz(int id_koszyk_poz, BigDecimal nowa_ilosc) {
        try {

            mDBRobocza2.KoszykPozZmienIlosc(id_koszyk_poz, nowa_ilosc, true);
        } catch (Exception e) {
            ExceptionHandler.HandleException(KoszykTowarowyPozycjeListaActivityPozycje.this, e);
        }
    }

    private void PoszykPozycjaUsunDialog(int rowid) {
        // The row is captured when the dialog opens, so the confirmation deletes exactly the row
        // named in its message.
        final KoszykPoz dokPoz = (KoszykPoz) fragmentListaPozycji.getItemAtPosition(rowid);

        // Deleting needs an explicit confirmation; cancelling or tapping outside the dialog keeps
        // the row.
        new AlertDialog.Builder(this)
                .setTitle("Usuwanie pozycji koszyka towarowego")
                .setMessage(String.format("Czy na pewno usunąć pozycję koszyk: [%s] %s? Operacja nieodwracalna", dokPoz.KOD_KRESKOWY, dokPoz.NAZWA_TOWARU))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        KoszykPozycjaUsun(dokPoz);
                        OdswiezListe();
                    }
                }).show().setCanceledOnTouchOutside(true);
    }

    /**
     * Deletes one position by its id; errors go to the shared exception handler, and the caller
     * refreshes the list afterwards.
     */
    private void KoszykPozycjaUsun(KoszykPoz pozycja) {
        try {

            mDBRobocza2.KoszykPozUsun(pozycja.KOSZ_POZ_ID);
        } catch (Exception e) {
            ExceptionHandler.HandleException(KoszykTowarowyPozycjeListaActivityPozycje.this, e);
        }

    }


    /**
     * Steps the panel quantity up or down by one; the view's tag picks the direction.
     */
    public void btnIloscZmienOJeden_OnClick(View v) {
        try {
            // The tag is "odejmij" to subtract, or "dodaj" or empty to add; any other tag leaves
            // the value unchanged.
            String swiadectwo = (String) v.getTag();

            String s = edIlosc.getText().toString();
            BigDecimal bdi = BigDecUtils.Nowy3MPP(s,true);

            // Text that cannot be parsed counts as zero, so pressing plus on an empty field gives
            // 1.
            if (bdi == null)
                bdi = BigDecUtils.Nowy3MPP(BigDecimal.ZERO.toString(),true);

            if (swiadectwo != null) {

                // Subtraction never goes below zero: 2.5 becomes 1.5, but 0.4 stays 0.4.
                if (swiadectwo.equals("odejmij") && (bdi.compareTo(BigDecimal.ONE) >= 0))
                    bdi = bdi.subtract(BigDecimal.ONE);
                else if (swiadectwo.equals("dodaj") || (swiadectwo.isEmpty()))
                    bdi = bdi.add(BigDecimal.ONE);

            }

            // The result is formatted with the pending product's fractional flag; when no product
            // is pending, fractions are allowed.
            edIlosc.setText(BigDecUtils.BigDecToPlainStringSafeFix(bdi, towar_ostatni_wyszukany != null ? towar_ostatni_wyszukany.getCZY_ILOSC_ULAMKOWA() : true));

        } catch (Exception e) {
            ExceptionHandler.HandleException(KoszykTowarowyPozycjeListaActivityPozycje.this, e);
        }

    }


    //[ Rozdział: Drukowanie
    private void Drukuj(KoszykFullData koszyk) {
        // Copies the basket header and each of its positions into a server transfer object, which
        // both print buttons then print.
        final WSIMMSerwerClient.KoszykDoWeryfikacji kdw = new WSIMMSerwerClient.KoszykDoWeryfikacji();
        kdw.NAZWA = koszyk.NR_DOKUMENTU;
        // A basket without its own barcode is printed with a fixed default code.
        kdw.KOD_KRESKOWY = (TextUtils.isEmpty(koszyk.KOD_KRESKOWY) ? "0123456789123" : koszyk.KOD_KRESKOWY);
        kdw.ID_UZYTKOWNIKA = koszyk.UZYTK_ID;
        kdw.DATA_UTWORZENIA = AppConsts.DataToString(koszyk.KOSZ_DTU);

        // The array has one slot per position, and the loop below fills every slot in list order.
        kdw.POZYCJE = new WSIMMSerwerClient.KoszykDoWeryfikacjiPoz[koszyk.LISTA_POZYCJI.size()];

        for (int i = 0; i < koszyk.LISTA_POZYCJI.size(); i++) {
            kdw.POZYCJE[i] = new WSIMMSerwerClient.KoszykDoWeryfikacjiPoz();
            kdw.POZYCJE[i].ID_TOWARU = koszyk.LISTA_POZYCJI.get(i).ID_TOWARU;
            kdw.POZYCJE[i].NAZWA_TOWARU = koszyk.LISTA_POZYCJI.get(i).NAZWA_TOWARU;
            kdw.POZYCJE[i].KOD_KRESKOWY = koszyk.LISTA_POZYCJI.get(i).KOD_KRESKOWY;
            kdw.POZYCJE[i].ILOSC = koszyk.LISTA_POZYCJI.get(i).ILOSC;
        }

        try {
            UzytkiLog.LOGD(UzytkiLog.makeLogTag(this.getClass(), "Execute"), "Drukowanie koszyka");

            String buttonDrukujPozycjeText = "Drukuj pozycje koszyka";
            String buttonDrukujNaglowekText = "Drukuj nagłówek";

            AlertDialog.Builder  dialogBuilder = new AlertDialog.Builder(this);
            // Three buttons: print with positions, print the header only, or close without
            // printing.
            dialogBuilder
                    .setPositiveButton(buttonDrukujPozycjeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(KoszykTowarowyPozycjeListaActivityPozycje.this);
                                // A missing printer driver is turned into an exception with a
                                // numeric code, which the handler below reports.
                                if (printerDriver == null)
                                    throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);
                                // Passing true prints the positions; the neutral button passes
                                // false and prints the header only.
                                printerDriver.PrintKoszyk(kdw, true);
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(KoszykTowarowyPozycjeListaActivityPozycje.this, e);
                            }
                        }
                    })
                    .setNeutralButton(buttonDrukujNaglowekText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                IPrinterDriver printerDriver = PrinterHelper.getPrinterDriver(KoszykTowarowyPozycjeListaActivityPozycje.this);
                                if (printerDriver == null)
                                    throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);
                                printerDriver.PrintKoszyk(kdw, false);
                            } catch (Exception e) {
                                ExceptionHandler.HandleException(KoszykTowarowyPozycjeListaActivityPozycje.this, e);
                            }
                        }
                    })
                    .setNegativeButton(R.string.str_Zamknij, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

            // The dialog is built first and shown afterwards, inside the same try block as the
            // rest of the printing setup.
            AlertDialog alert = dialogBuilder.create();

            LayoutInflater li = this.getLayoutInflater();


            alert.show();
        } catch (Exception e) {
            ExceptionHandler.HandleException(this, e);
        }

    }
    //] Rozdział: Drukowanie

    //endregion funkcje dodatkowe


    public static class KoszykTowarowyPozycjeListaFragment extends ListWithFilterFragment {
        /**
         * List fragment used for the basket positions; it supplies only its layout, and the
         * filtering list behaviour comes from ListWithFilterFragment.
         */
        @Override
        public int getLayoutResourceId() {
            return R.layout.fragment_koszyk_towarowy_pozycje_lista;
        }

    }
}
