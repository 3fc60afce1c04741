/*
 * Runs the start screen that binds the module buttons, a navigation drawer and a status panel,
 * then opens the screens behind them. On every resume it rereads Zalogowany,
 * typ_systemu_centralnego and moduly_ihurt from the application's shared preferences and shows or
 * hides buttons and menu items to match; onPrepareOptionsMenu and onClick read the same fields, so
 * onResume must have run first. A button click passes a date check on the DBSlownikiSQLOpenHelper
 * database before the target activity starts. From the drawer, GetDBRESTTask streams a new
 * database file to disk and then runs OdswiezKonfigUprawnieniaWSProgressTask, which stores the
 * returned modules and configuration and refreshes the buttons.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.TaskWyczyscBazeRobocza;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSQLHelpers;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.services.PobieranieSlownikowIntentService;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.ws_helpers.IMMSerwer.IMMSerwerTask;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerWywolanieAsyncTask;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSResult;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.IAktualizacjaTaskCallbacks;
import pl.quarotra.imm.wspolne.InfoBazy;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, IAktualizacjaTaskCallbacks {
    static final String TAG = UzytkiLog.makeLogTag(MainActivity.class);
    String[] MenuList;
    ViewGroup mDrawerContent;
    DrawerLayout mMainActiviyLayout;
    ListView mDrawerList;
    ArrayAdapter<String> mAdapter;
    ActionBarDrawerToggle toggle;
    /**
     * Broadcast action and boolean extra name sent by MenuPopupInneOpcje; the extra carries false
     * to switch the key handling off and true to switch it on.
     */
    private static final String INTENT_ZEBRA_HOMEKEY_ON_OFF = "com.symbol.intent.action.HOMEKEY_MODE";
    private static final String INTENT_ZEBRA_EXTRA = "enable";
    /**
     * Static, so it keeps the value computed by the most recent onCreate; MenuPopupInneOpcje sends
     * its broadcasts only when this is true.
     */
    private static boolean bWylaczanieKlawiszaHOMEKEY;

    /**
     * Maps a drawer row position to an action using the MainActivityDrawerItems constants. The
     * download and data-clearing actions need Zalogowany and show an error otherwise, while the
     * update check just does nothing when Zalogowany is false. Settings, login toggle, printer
     * test and configuration refresh run in either state.
     */
    protected void selectDrawerItem(int position) {
        switch (position) {
            case MainActivityDrawerItems.PobierzBazeTowarowa:
                if (Zalogowany) PobierzBazeTowarowa();
                else Tools.showError(this, getString(R.string.str_Nie_jestes_zalogowany));
                break;
            case MainActivityDrawerItems.Ustawienia:
                Ustawienia();
                break;
            case MainActivityDrawerItems.WyczyscDane:
                if (Zalogowany) WyczyscDane();
                else Tools.showError(this, getString(R.string.str_Nie_jestes_zalogowany));
                break;
            case MainActivityDrawerItems.ZalogujWylogujSie:
                ZalogujWyloguj();
                break;
            case MainActivityDrawerItems.TestDrukarki:
                TestDrukarki();
                break;
            case MainActivityDrawerItems.AktualizacjeSprawdz: {
                if (Zalogowany) {
                    AktualizacjeSprawdz(true, true);
                }
                break;
            }
            case MainActivityDrawerItems.OdswiezKonfigUprawnienia: {
                // Passing false makes OdswiezKonfigUprawnienia ask for confirmation first; the
                // call with true, which skips the question, comes from the dialog's yes button or
                // from the end of a database download.
                OdswiezKonfigUprawnienia(false);
                break;
            }
            default:
                break;
        }
    }


    Button btnInwentaryzacja;
    Button btnKoszykiTowarowe;
    Button btnInfoOTowarze;
    Button btnKontrolaPrzyjec;
    Button btnKontrolaWydan;
    Button btnZamowienia;
    Button btnZamowieniaOdOdbiorcow;
    Button btnInwentaryzacjaProdukcji;
    Button btnPrzyjecieZProdukcji;
    Button btnDokumentyMagazynowe;
    Button btnKompletacjeDekompletacje;
    ImageButton btnSkanujKKAparatem;
    Button btnSprawdzAdresMWS;

    TextView tvMainFormStatusBazy;

    /**
     * Wires up the views once per creation; the values that depend on login state and modules are
     * applied later, in onResume. Everything inside the try goes to ExceptionHandler on failure,
     * and the orientation lock and the login flag below still run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_przyciski);
        setTitle(getString(R.string.aplikacja_nazwa_pelna));

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        try {
            String model = Build.MODEL;

            // Compares the device model with two model names, ignoring case; only those models get
            // the key broadcasts in the drawer's popup menu.
            bWylaczanieKlawiszaHOMEKEY = model.equalsIgnoreCase("MC36") || model.equalsIgnoreCase("MC40");


            btnSkanujKKAparatem = (ImageButton) findViewById(R.id.btnSkanujKKAparatem);
            // The camera scan button starts hidden here; onResume shows it when
            // WlaczOdczyKKKamera() allows it.
            Uzytki.KontrolkaWlaczonaWidoczna(btnSkanujKKAparatem, false, true);

            btnInwentaryzacja = (Button) findViewById(R.id.btnInwentaryzacja);
            btnKoszykiTowarowe = (Button) findViewById(R.id.btnKoszykiTowarowe);
            btnInfoOTowarze = (Button) findViewById(R.id.btnInformacjeOTowarze);
            btnZamowienia = (Button) findViewById(R.id.btnZamowieniaKontrola);
            btnInwentaryzacjaProdukcji = (Button) findViewById(R.id.btnInwentaryzacjaProdukcji);
            btnPrzyjecieZProdukcji = (Button) findViewById(R.id.btnPrzyjecieZProdukcji);
            btnDokumentyMagazynowe = (Button) findViewById(R.id.btnDokumentyMagazynowe);
            btnSprawdzAdresMWS = (Button) findViewById(R.id.btnSprawdzAdresMWS);
            btnKontrolaPrzyjec = (Button) findViewById(R.id.btnKontrolaPrzyjec);
            btnKontrolaWydan = (Button) findViewById(R.id.btnKontrolaWydan);
            btnZamowieniaOdOdbiorcow = (Button) findViewById(R.id.btnZamowieniaOdOdbiorcow);
            btnKompletacjeDekompletacje = (Button) findViewById(R.id.btnKompletacjeDekompletacje);

            tv_InfoOZalogowaniu = (TextView) findViewById(R.id.InfoOZalogowaniu);
            tvMainFormStatusBazy = (TextView) findViewById(R.id.tvMainFormStatusBazy);
            Uzytki.SetViewOnLongClickListener(tvMainFormStatusBazy,this);

            Uzytki.SetViewOnClickListener(btnSkanujKKAparatem, this);
            Uzytki.SetViewOnClickListener(btnInwentaryzacja, this);
            Uzytki.SetViewOnClickListener(btnKoszykiTowarowe, this);
            Uzytki.SetViewOnClickListener(btnInfoOTowarze, this);
            Uzytki.SetViewOnClickListener(btnZamowienia, this);
            Uzytki.SetViewOnClickListener(btnInwentaryzacjaProdukcji, this);
            Uzytki.SetViewOnClickListener(btnPrzyjecieZProdukcji, this);
            Uzytki.SetViewOnClickListener(btnDokumentyMagazynowe, this);
            Uzytki.SetViewOnClickListener(btnKompletacjeDekompletacje, this);
            Uzytki.SetViewOnClickListener(btnKontrolaPrzyjec, this);
            Uzytki.SetViewOnClickListener(btnKontrolaWydan, this);
            Uzytki.SetViewOnClickListener(btnZamowieniaOdOdbiorcow, this);
            Uzytki.SetViewOnClickListener(btnSprawdzAdresMWS, this);
            Uzytki.SetViewOnClickListener(findViewById(R.id.InfoOAplikacji), this);


            TextView tv_wersja = (TextView) findViewById(R.id.tv_wersja);
            Uzytki.SetText(tv_wersja, AplikacjaIMag.getInstance().getWersja("v ", false));

            mMainActiviyLayout = (DrawerLayout) findViewById(R.id.main_activity_drawer_layout);
            mDrawerContent = (ViewGroup) findViewById(R.id.drawer_frame);
            mDrawerList = (ListView) findViewById(R.id.navList);

            // Rebuilding the options menu whenever the drawer opens or closes makes
            // onPrepareOptionsMenu run again, so the item visibility stays current.
            toggle = new ActionBarDrawerToggle(this, mMainActiviyLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerOpened(View view) {
                    super.onDrawerOpened(view);
                    invalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    invalidateOptionsMenu();
                }
            };


            ArrayList<String> menuList = new ArrayList<>();
            // The labels are copied into a new list and then a new array, so
            // OdswiezStanZalogowania can overwrite MenuList[ZalogujWylogujSie] without changing
            // the shared MenuBoczneListaOpcji constant.
            Collections.addAll(menuList, MainActivityDrawerItems.MenuBoczneListaOpcji.clone());

            AplikacjaIMag.getInstance().CzyOpcjePrototypowe();

            MenuList = menuList.toArray(new String[menuList.size()]);
            // ArrayAdapter built from an array works over that same array, so later writes into
            // MenuList show up after notifyDataSetChanged without a new adapter.
            mAdapter = new ArrayAdapter<>(this, R.layout.drawer_item_activity_main, MenuList);
            mDrawerList.setAdapter(mAdapter);
            mMainActiviyLayout.setDrawerListener(toggle);
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

            toggle.setDrawerIndicatorEnabled(true);
            // Syncs the drawer indicator with the drawer's current open or closed state once the
            // listener is attached.
            toggle.syncState();

            // Fills tvMainFormStatusBazy from the current database file before the first resume.
            setMainFormStatus();

        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }


        // Locks the screen to the orientation family it starts in, letting the sensor flip only
        // between the two landscape or the two portrait directions; for example, a device opened
        // in portrait never rotates to landscape on this screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }


        // Set after setup so the first onResume opens the login screen once when Zalogowany is
        // false; onResume clears it, so later resumes don't open it again.
        pokazOknoLogowaniaJesliNiezalogowany = true;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters: typ_systemu_centralnego must be read before OdswiezStanZalogowania (which
     * prints it) and OdswiezKontrolkiModulow (which tests it), and moduly_ihurt, set there, is
     * later read by onPrepareOptionsMenu.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The click listener and the visibility of the camera button are set again on every
        // resume, so a change to the WlaczOdczyKKKamera() setting made elsewhere takes effect on
        // return.
        Uzytki.SetViewOnClickListener(btnSkanujKKAparatem, this);
        Uzytki.KontrolkaWlaczonaWidoczna(btnSkanujKKAparatem, AplikacjaIMag.getInstance().WlaczOdczyKKKamera(), true);

        typ_systemu_centralnego = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
        OdswiezStanZalogowania();

        // Runs only on the first resume after onCreate while Zalogowany is false; clearing the
        // flag first stops a second login screen from opening when the login screen itself returns
        // here.
        if (!Zalogowany && pokazOknoLogowaniaJesliNiezalogowany) {
            pokazOknoLogowaniaJesliNiezalogowany = false;
            ZalogujWyloguj();
        }

        OdswiezKontrolkiModulow();

        SprawdzAktualizcje();
    }

    /**
     * Starts false and is set to true only at the end of onCreate; see the check in onResume.
     */
    boolean pokazOknoLogowaniaJesliNiezalogowany = false;

    /**
     * Rebuilds moduly_ihurt from the stored module string (null if none is stored) and reads the
     * stored MWS flag, then sets each button's visibility. Example: with an IHurt system, the DM
     * button shows only if CzyAktywnyModul("DM") reports true, while ISklep and IProd systems show
     * inventory and info buttons without any module check.
     */
    private void OdswiezKontrolkiModulow() {
        moduly_ihurt = new WSIMMSerwerClient.AktywneModulyIHurt(AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_aktywne_moduly_ihurt, null));
        CzyObslugaMWSiHurt = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws, false);


        Uzytki.KontrolkaWlaczonaWidoczna(btnZamowienia, typ_systemu_centralnego.CzyISklep(), true);
        Uzytki.KontrolkaWlaczonaWidoczna(btnInwentaryzacjaProdukcji, typ_systemu_centralnego.CzyIProd(), true);
        Uzytki.KontrolkaWlaczonaWidoczna(btnPrzyjecieZProdukcji, typ_systemu_centralnego.CzyIProd(), true);

        // The inventory button shows for ISklep and IProd systems, or for IHurt when module "ASI"
        // is active.
        Uzytki.KontrolkaWlaczonaWidoczna(btnInwentaryzacja,
                EnumSet.of(AplikacjaIMag.TypSystemuCentalnego.ISklep,
                        AplikacjaIMag.TypSystemuCentalnego.IProd).contains(typ_systemu_centralnego)
                        ||
                        (typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.CzyAktywnyModul("ASI"))
                , true);
        // The set names ISklep twice, so it matches ISklep alone; IHurt needs module "KT".
        Uzytki.KontrolkaWlaczonaWidoczna(btnKoszykiTowarowe,
                EnumSet.of(AplikacjaIMag.TypSystemuCentalnego.ISklep,
                        AplikacjaIMag.TypSystemuCentalnego.ISklep).contains(typ_systemu_centralnego)
                        ||
                        (typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.CzyAktywnyModul("KT"))
                , true);

        Uzytki.KontrolkaWlaczonaWidoczna(btnInfoOTowarze,
                EnumSet.of(AplikacjaIMag.TypSystemuCentalnego.ISklep,
                        AplikacjaIMag.TypSystemuCentalnego.IProd).contains(typ_systemu_centralnego)
                        ||
                        (typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.CzyAktywnyModul("IOT"))
                , true);

        // Only for IHurt with module "KD"; here the type test goes through czyZawiera with a
        // one-element set instead of CzyIHurt().
        Uzytki.KontrolkaWlaczonaWidoczna(btnKompletacjeDekompletacje,
                typ_systemu_centralnego.czyZawiera(EnumSet.of(AplikacjaIMag.TypSystemuCentalnego.IHurt))
                        && moduly_ihurt.CzyAktywnyModul("KD")
                , true);
        Uzytki.KontrolkaWlaczonaWidoczna(btnDokumentyMagazynowe,
                typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.CzyAktywnyModul("DM")
                , true);
        // Unlike the neighbouring buttons, this one asks moduly_ihurt.ModKontrolaPrzyjecAktywny()
        // instead of testing a module code.
        Uzytki.KontrolkaWlaczonaWidoczna(btnKontrolaPrzyjec,
                typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.ModKontrolaPrzyjecAktywny()
                , true);
        Uzytki.KontrolkaWlaczonaWidoczna(btnKontrolaWydan,
                typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.CzyAktywnyModul("KW")
                , true);
        Uzytki.KontrolkaWlaczonaWidoczna(btnZamowieniaOdOdbiorcow,
                typ_systemu_centralnego.CzyIHurt() && moduly_ihurt.CzyAktywnyModul("ZOO")
                , true);

        // Depends on the MWS flag read above, which OdswiezKonfigUprawnieniaWSProgressTask stores
        // as true when the returned magazyn has a non-empty ID_MAG_MWS.
        Uzytki.KontrolkaWlaczonaWidoczna(btnSprawdzAdresMWS,
                typ_systemu_centralnego.CzyIHurt() && CzyObslugaMWSiHurt
                , true);

    }

    /**
     * Reads Zalogowany from preferences (falling back to the boolean resource default), relabels
     * the drawer's login row, and rebuilds the HTML status panel from the connection data and
     * stored preferences. Missing server, base and login preferences show as "-".
     */
    private void OdswiezStanZalogowania() {
        final Resources res = this.getResources();
        Zalogowany = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_zalogowany, res.getBoolean(R.bool.pref_key_zalogowany_def));
        // MenuList must already exist, so this depends on onCreate having reached the adapter
        // setup.
        MenuList[MainActivityDrawerItems.ZalogujWylogujSie] = getString(Zalogowany ? R.string.str_Wyloguj_sie : R.string.str_Zaloguj_sie);

        final DanePolaczeniaDoBazyIHurt dane_polaczenia_baza = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
        String aws = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_ws_serwer, "-");
        String awb = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_ws_baza, "-");
        String awl = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_ws_login, "-");

        String idps = dane_polaczenia_baza.idps;

        String nazwa_grupy_cen = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");
        String id_magazynu = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, "");

        // The format string always holds seven placeholders for the seven arguments. For each of
        // the last three values, an empty value swaps the labelled fragment for a bare %s, so the
        // argument count still matches and the empty value is inserted with no label. Example: an
        // empty id_magazynu gives no warehouse line, but the price group and IDPS lines still line
        // up with their own arguments.
        Uzytki.SetText(tv_InfoOZalogowaniu, Html.fromHtml(
                String.format(
                        (
                                "System: <b><font color=\"#32161F\"> %s</font></b><br/>" +
                                        "Serwer: <b><font color=\"#32161F\"> %s</font></b><br/>" +
                                        "Baza: <b><font color=\"#32161F\"> %s</font></b><br/>"
                        )
                                + "Użytkownik: <b><font color=\"#32161F\"> %s</font></b><br/>"
                                + ((!TextUtils.isEmpty(id_magazynu)) ? "Magazyn: <b><font color=\"#32161F\"> %s</font></b><br/>" : "%s")
                                + ((!TextUtils.isEmpty(nazwa_grupy_cen)) ? "Grupa cen: <b><font color=\"#32161F\"> %s</font></b>" : "%s")
                                + ((!TextUtils.isEmpty(idps)) ? "<br/>IDPS: <b><font color=\"#32161F\">%s</font></b>" : "%s")


                        , typ_systemu_centralnego.toString(), aws, awb, awl
                        , id_magazynu
                        , nazwa_grupy_cen, idps
                )
        ));

        // Makes the drawer list redraw the label changed in MenuList above.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator again after the activity's state has been restored, so it
        // matches a drawer left open before a restart.
        if (toggle != null) toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes the new configuration to the drawer toggle so its indicator is rebuilt for the
        // new configuration.
        if (toggle != null) toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity_main, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu and decides visibility from typ_systemu_centralnego
     * and moduly_ihurt, so both must have been set in onResume before the menu is first shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean czy_IHurt = typ_systemu_centralnego.CzyIHurt();


        final MenuItem itemByTitle_kontrahenci_lista = menu.findItem(R.id.action_kontrahenci_lista);
        Uzytki.KontrolkaWlaczonaWidoczna(itemByTitle_kontrahenci_lista, czy_IHurt);

        final MenuItem itemByTitle_dokumenty_do_kontroli = menu.findItem(R.id.action_dokumenty_do_kontroli);
        // This item is hidden in every case; its handler in onOptionsItemSelected only shows a
        // message.
        Uzytki.KontrolkaWlaczonaWidoczna(itemByTitle_dokumenty_do_kontroli, false);
        final boolean czy_tpd = moduly_ihurt.CzyAktywnyModul("TPD");

        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_oswiez_slowniki_info_dodatk), czy_IHurt);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_oswiez_slownik_magazynow), czy_IHurt);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_oswiez_slownik_typow_dok_mag), czy_IHurt);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_oswiez_konfig_domyslny), czy_IHurt);

        // The tobacco submenu and its four actions need both an IHurt system and an active "TPD"
        // module; each item gets the same test.
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_wyroby_tytoniowe_podmenu), czy_IHurt && czy_tpd);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_tpd_zglos_przyjazd), czy_IHurt && czy_tpd);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_tpd_zglos_dezintegracje), czy_IHurt && czy_tpd);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_tpd_nowy_koszyk_kodow), czy_IHurt && czy_tpd);
        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_tpd_koszyki_kodow), czy_IHurt && czy_tpd);



        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.action_towary_na_wymiar), czy_IHurt && moduly_ihurt.CzyAktywnyModul("TNW"));

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The drawer toggle gets the first look so the home icon opens and closes the drawer. Each
     * item's own branch then runs, and the item is still passed on to the base class after it;
     * items not listed here go straight to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (this.toggle.onOptionsItemSelected(item)) {
            return true;
        }

        final int itemId_ = item.getItemId();

        if (itemId_ == R.id.action_kontrahenci_lista) {
            try {
                startActivity(new Intent(this, KontrahenciListaWyborActivity.class));
            } catch (Exception e) {
                // Exceptions here are shown to the user with code 100023 and also handed to
                // ExceptionHandler.
                Uzytki.KomunikatProblem(this, R.string.str_Problem, e.getMessage(), 100023);
                ExceptionHandler.HandleException(this, e);
            }
        } else if (itemId_ == R.id.action_skanuj_kk_aparatem) {
            SkanujKodKreskowyKamera(null);
        } else if (itemId_ == R.id.action_dokumenty_do_kontroli) {
            try {
                String mess = "Opcja niedostępna (tylko testowa)";
                String tytul = "Nieobsługiwana";
                Uzytki.Komunikat(MainActivity.this, mess, tytul);


            } catch (Exception e) {
                Uzytki.KomunikatProblem(this, R.string.str_Problem, e.getMessage(), 100023);
                ExceptionHandler.HandleException(this, e);
            }

        } else if (itemId_ == R.id.action_komplet_dekomplet_lista) {
            try {
                startActivity(new Intent(this, KompletDekompletListaTabbedActivity.class));
            } catch (Exception e) {
                Uzytki.KomunikatProblem(this, R.string.str_Problem, e.getMessage(), 100062);
                ExceptionHandler.HandleException(this, e);
            }

        } else if (itemId_ == R.id.action_przyjecie_nowe) {
            WyswietlActivityDlaWyniku(this, PrzyjeciePartiiNaMagActivity.class, -1);
        } else if (itemId_ == R.id.action_przesuniecie_partii_towaru_nowe) {
            WyswietlActivityDlaWyniku(this, PrzesunieciePartiMiedzyMagActivity.class, -1);
        } else if (itemId_ == R.id.action_kompletacja_nowa) {
            WyswietlActivityDlaWyniku(this, KompletacjaActivity.class, -1);
        } else if (itemId_ == R.id.action_dekompletacja_nowa) {
            WyswietlActivityDlaWyniku(this, DekompletacjaActivity.class, -1);
        } else if (itemId_ == R.id.action_oswiez_wszystkie_slowniki) {
            // Starts seven separate service actions, each through the application context so none
            // holds a reference to this activity; the single-item branches below start one of
            // these same actions.
            Uzytki.ToastKrotki("Rozpoczęcie importu słowników");

            //pobieranie słownika typów dokumentów
            PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowDokumentow(this.getApplicationContext());

            //pobieranie słownika info dodatkowych
            PobieranieSlownikowIntentService.startActionOdswiezSlownikInformacjiDodatk(this.getApplicationContext());

            //pobieranie słownika magazynów
            PobieranieSlownikowIntentService.startActionOdswiezSlownikMagazynow(this.getApplicationContext());

            PobieranieSlownikowIntentService.startActionOdswiezKonfig(this.getApplicationContext());
            PobieranieSlownikowIntentService.startActionOdswiezUprawnienia(this.getApplicationContext());
            PobieranieSlownikowIntentService.startActionOdswiezTypyKoszykow(this.getApplicationContext());
            PobieranieSlownikowIntentService.startActionOdswiezPowosyBrakowWydan(this.getApplicationContext());

        } else if (itemId_ == R.id.action_oswiez_slownik_powodow_brakow_wydan) {
            PobieranieSlownikowIntentService.startActionOdswiezPowosyBrakowWydan(this.getApplicationContext());

        } else if (itemId_ == R.id.action_oswiez_slowniki_info_dodatk) {
            PobieranieSlownikowIntentService.startActionOdswiezSlownikInformacjiDodatk(this.getApplicationContext());

        } else if (itemId_ == R.id.action_oswiez_slownik_magazynow) {
            PobieranieSlownikowIntentService.startActionOdswiezSlownikMagazynow(this.getApplicationContext());

        } else if (itemId_ == R.id.action_oswiez_slownik_typow_dok_mag) {
            PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowDokumentow(this.getApplicationContext());

        } else if (itemId_ == R.id.action_oswiez_slownik_typow_koszykow) {
            PobieranieSlownikowIntentService.startActionOdswiezTypyKoszykow(this.getApplicationContext());

        } else if (itemId_ == R.id.action_oswiez_konfig_domyslny) {
            PobieranieSlownikowIntentService.startActionOdswiezKonfig(this.getApplicationContext());

        } else if (itemId_ == R.id.action_tpd_zglos_przyjazd) {
            // The three TPD entries open the same activity with mode 101 and differ only in the
            // KTPD_TYP extra: "P", "D" or "K".
            startActivity(
                    new Intent(this, KoszykTPDPozListaActivityPozycje.class)
                            .putExtra("TRYB", 101)
                            .putExtra("KTPD_TYP", "P")
            );
        } else if (itemId_ == R.id.action_tpd_zglos_dezintegracje) {
            startActivity(
                    new Intent(this, KoszykTPDPozListaActivityPozycje.class)
                            .putExtra("TRYB", 101)
                            .putExtra("KTPD_TYP", "D")
            );
        } else if (itemId_ == R.id.action_tpd_nowy_koszyk_kodow) {
            startActivity(
                    new Intent(this, KoszykTPDPozListaActivityPozycje.class)
                            .putExtra("TRYB", 101)
                            .putExtra("KTPD_TYP", "K")
            );
        } else if (itemId_ == R.id.action_tpd_koszyki_kodow) {
            startActivity(
                    new Intent(this, KoszykiTPDListaActivityDokumenty.class)
            );
        } else if (itemId_ == R.id.action_towary_na_wymiar) {
            startActivity(
                    new Intent(this, TowaryNaWymiarSprzedazActivity.class)
            );
        } else {
            return super.onOptionsItemSelected(item);
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * For ISklep and IHurt systems the database date check runs first and a failed check stops the
     * click. Dialog and scan branches leave the intent null, so nothing is started at the end, and
     * an unknown view id returns early.
     */
    @Override
    public void onClick(View v) {
        if ((typ_systemu_centralnego.CzyISklep() || typ_systemu_centralnego.CzyIHurt()) && !StaraBazaSprawdzWyswietlAlert(v)) {
            return;
        }

        Intent intent_act_co_otworzyc = null;

        if (v.getId() == R.id.btnInwentaryzacja) {
            // Opens the inventory list only when the working database from getDBRoboczaLokalna2()
            // is available; otherwise the click does nothing.
            if (AplikacjaIMag.getInstance().getDBRoboczaLokalna2() == null) return;

            intent_act_co_otworzyc = new Intent(this, ArkuszeSpisoweInwentListaActivityDokumenty.class);

        } else if (v.getId() == R.id.btnKoszykiTowarowe) {
            intent_act_co_otworzyc = new Intent(this, KoszykiTowaroweListaActivityDokumenty.class);

        } else if (v.getId() == R.id.InfoOAplikacji) {
            try {
                DialogOAplikacjiDialogFragm dopd = DialogOAplikacjiDialogFragm.newInstance();
                dopd.show(getSupportFragmentManager(), "dialog_o_aplikacji");

            } catch (Exception ex) {
                Uzytki.KomunikatProblem(this, R.string.str_Problem, ex.getMessage(), 100068);
            }

        } else if (v.getId() == R.id.btnInformacjeOTowarze) {
            // ISklep systems get the TowarInfoIDetalActivity screen; all other system types get
            // TowarInfoActivity.
            if (typ_systemu_centralnego.CzyISklep()) {
                intent_act_co_otworzyc = new Intent(this, TowarInfoIDetalActivity.class);
            } else {
                intent_act_co_otworzyc = new Intent(this, TowarInfoActivity.class);
            }

        } else if (v.getId() == R.id.btnZamowieniaKontrola) {
            intent_act_co_otworzyc = new Intent(this, ZamowieniaListaActivityDokumenty.class);

        } else if (v.getId() == R.id.btnInwentaryzacjaProdukcji) {
            intent_act_co_otworzyc = new Intent(this, ZleceniaProdListaActivityDokumenty.class);

        } else if (v.getId() == R.id.btnPrzyjecieZProdukcji) {
            intent_act_co_otworzyc = new Intent(this, PrzyjecieZProdukcjiListaActivityDokumenty.class);

        } else if (v.getId() == R.id.btnDokumentyMagazynowe) {
            intent_act_co_otworzyc = new Intent(this, DokMagListaTabbedActivity.class);

        } else if (v.getId() == R.id.btnKompletacjeDekompletacje) {
            intent_act_co_otworzyc = new Intent(this, KompletDekompletListaTabbedActivity.class);

        } else if (v.getId() == R.id.btnKontrolaPrzyjec) {
            // Both check buttons open the same list activity; the TRYB extra, "WP" or "KW", picks
            // the mode.
            intent_act_co_otworzyc = new Intent(this, DokMagKontroleListaActivityDokumenty.class).putExtra("TRYB", "WP");

        } else if (v.getId() == R.id.btnKontrolaWydan) {
            intent_act_co_otworzyc = new Intent(this, DokMagKontroleListaActivityDokumenty.class).putExtra("TRYB", "KW");

        } else if (v.getId() == R.id.btnZamowieniaOdOdbiorcow) {
            intent_act_co_otworzyc = new Intent(this, ZamowieniaOdOdbiorcowTabbedActivity.class);

        } else if (v.getId() == R.id.btnSprawdzAdresMWS) {
            intent_act_co_otworzyc = new Intent(this, TowarInfoMWSActivity.class);

        } else if (v.getId() == R.id.btnSkanujKKAparatem) {
            SkanujKodKreskowyKamera(null);
        }
        else {
            return;
        }

        if (intent_act_co_otworzyc != null) {
            startActivity(intent_act_co_otworzyc);
        }
    }






    /**
     * Returns true, letting the click go on, when the view is null or not one of the listed
     * buttons. For listed buttons it returns false and shows a message when the database has no
     * date or its date, cut to midnight, falls before today.
     */
    public boolean StaraBazaSprawdzWyswietlAlert(View v) {
        if (v != null) {
            List<Integer> kontrolki_alert_kontrola_daty_bazy = Arrays.asList(
                    R.id.btnInwentaryzacja,
                    R.id.btnKoszykiTowarowe,
                    R.id.btnInformacjeOTowarze,
                    R.id.btnZamowieniaKontrola,
                    R.id.btnDokumentyMagazynowe,
                    R.id.btnKompletacjeDekompletacje,
                    R.id.btnKontrolaPrzyjec,
                    R.id.btnKontrolaWydan,
                    R.id.btnSprawdzAdresMWS
            );
            if (kontrolki_alert_kontrola_daty_bazy.contains(v.getId())) {
                // BazaSlownikowaInfo leaves data_aktualizacji null when the file info is null or
                // the file does not exist, which is the case handled first below.
                InfoBazy plik_bazy_slown = DBSQLHelpers.ZwrocInfoPlikuBazyDanych(DBSlownikiSQLOpenHelper.getSciezkaPelnaPlikuBazy());
                BazaSlownikowaInfo BazaSlownikowaInfo = new BazaSlownikowaInfo(plik_bazy_slown);

                // brak bazy słownikowej - nie ma daty aktualizacji
                if (BazaSlownikowaInfo.data_aktualizacji == null) {
                    Tools.showInfo(this, "Obecna wersja słownika towarów jest nieaktualna! Aby kontynuować pobierz bazę towarową");
                    return false;
                }

                // Both calendars are cut to midnight so the test compares calendar days only and
                // ignores the time of day.
                Calendar calendar_today = Calendar.getInstance();
                calendar_today.set(java.util.Calendar.HOUR_OF_DAY, 0);
                calendar_today.set(java.util.Calendar.MINUTE, 0);
                calendar_today.set(java.util.Calendar.SECOND, 0);
                calendar_today.set(java.util.Calendar.MILLISECOND, 0);

                Calendar calendar_baza_data = Calendar.getInstance();
                calendar_baza_data.setTime(BazaSlownikowaInfo.data_aktualizacji);

                calendar_baza_data.set(java.util.Calendar.HOUR_OF_DAY, 0);
                calendar_baza_data.set(java.util.Calendar.MINUTE, 0);
                calendar_baza_data.set(java.util.Calendar.SECOND, 0);
                calendar_baza_data.set(java.util.Calendar.MILLISECOND, 0);

                Date data_bazy = calendar_baza_data.getTime();
                // Example: a file dated yesterday at 23:00 becomes yesterday 00:00, today's
                // midnight is after it, and the check fails. A file dated today at 08:00 also
                // becomes today 00:00, neither condition holds (the difference is 0), and the
                // click goes ahead.
                long roznica = calendar_today.getTimeInMillis() - data_bazy.getTime();
                long MAX_WIEK_BAZY_JAKO_AKTUALNA_W_MILISEKUNDACH = android.text.format.DateUtils.DAY_IN_MILLIS;
                // A file whose date became the epoch default in BazaSlownikowaInfo, because no
                // creation date was found, always fails here.
                if (
                        calendar_today.after(calendar_baza_data) || roznica > MAX_WIEK_BAZY_JAKO_AKTUALNA_W_MILISEKUNDACH
                ) {
                    Tools.showInfo(this, "Obecna wersja słownika towarów jest nieaktualna! Aby kontynuować pobierz bazę towarową");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returning true consumes the long click, so no normal click follows it.
     */
    @Override
    public boolean onLongClick(final View v) {

        if (v.getId() == R.id.tvMainFormStatusBazy) {
            try {
                String[] nazwy_baz = AplikacjaIMag.getInstance().databaseList();
                List<String> list = Arrays.asList(nazwy_baz);
                // The browse screen opens only when the application's list of databases includes
                // this exact file name; otherwise the long click does nothing.
                if(list.contains("WspomaganieMagazynoweDB")) {
                    startActivity(new Intent(this, TowaryPrzegladActivity.class));
                }
            } catch (Exception e) {
                Uzytki.KomunikatProblem(this, R.string.str_Problem, e.getMessage(), 100147);
            }
        }

        return true;
    }

    @Override
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo barcodeEventZrodlo, String dodatki) {
        // Codes that contain "#IMM" are not shown or stored as the last barcode, but every code,
        // null included, still goes to the base class.
        if (barcode != null && (!barcode.contains("#IMM"))) {
            Toast.makeText(this.getApplicationContext(), barcode, Toast.LENGTH_SHORT).show();
            AplikacjaIMag.getInstance().setLastKodKreskowy(barcode);
        }
        super.BarcodeEvent(barcode, barcodeEventZrodlo, dodatki);
    }

    public void Ustawienia() {
        Intent intent = new Intent(this, UstawieniaActivity.class);
        startActivity(intent);
    }

    public void WyczyscDane() {
        TaskWyczyscBazeRobocza.Run(this);
    }

    /**
     * Deletes the database file and detaches the application's open helper. GetDBRESTTask passes
     * false because its OnPostExecute refreshes the status itself after the download.
     */
    private void UsunBazeSlownikowa(boolean przeladowac_interfejs) {
        DBSlownikiSQLOpenHelper.UsunBazeSlownikowTowarow();
        AplikacjaIMag.getInstance().DBTowarySlownikiOdlacz();

        if (przeladowac_interfejs) {
            setMainFormStatus();
        }
    }

    /**
     * Reads the record count of TOWARY and the GLOWNE.DATA_UTWORZENIA value from a database file.
     * data_aktualizacji stays null when the info is null or the file is missing, becomes the epoch
     * when the file exists, and holds the parsed "yyyy-MM-dd HH:mm:ss" value only when that key is
     * present.
     */
    private class BazaSlownikowaInfo {
        int liczba_towarow;
        Date data_aktualizacji;
        InfoBazy info_bazy;

        public BazaSlownikowaInfo(InfoBazy info_bazy) {
            this.info_bazy = info_bazy;

            if (info_bazy == null)
                return;

            if (!info_bazy.CzyIstnieje)
                return;

            //pobranie liczby towarów ze słownika
            liczba_towarow = 0;
            // The epoch default marks "file exists, date unknown", which
            // StaraBazaSprawdzWyswietlAlert treats as stale but not as missing.
            data_aktualizacji = new Date(0);

            try {
                if (this.info_bazy.CzyIstnieje) {
                    // A null helper leaves the epoch date in place, so the date check still fails
                    // for that case.
                    DBSlownikiSQLOpenHelper baza = AplikacjaIMag.getInstance().getDBTowarySlowniki();
                    if (baza == null) {
                        liczba_towarow = 0;
                        return;
                    }

                    if (baza.tableExists("TOWARY"))
                        liczba_towarow = baza.getRecordCount("TOWARY");

                    HashMap<String, DBSlownikiSQLOpenHelper.KonfigBazyTowarowejRekord> KonfigMap = baza.KonfigLista();

                    if (KonfigMap != null) {
                        String s_data_utworzenia = null;

                        if (KonfigMap.containsKey("GLOWNE.DATA_UTWORZENIA"))
                            s_data_utworzenia
                                    = KonfigMap.get("GLOWNE.DATA_UTWORZENIA").KONFIG_WARTOSC;

                        if (s_data_utworzenia != null)
                            data_aktualizacji = AppConsts.StringToDataCzas(s_data_utworzenia, "yyyy-MM-dd HH:mm:ss");
                    }
                }
            } catch (Exception ex) {
                // Errors reach ExceptionHandler; any fields set before the failure keep their
                // values.
                ExceptionHandler.HandleException(MainActivity.this, ex);
            }
        }
    }

    /**
     * Each constant equals the position of its label in MenuBoczneListaOpcji: for example,
     * ZalogujWylogujSie is 6, the seventh label. selectDrawerItem and DrawerItemClickListener
     * compare row positions against these numbers.
     */
    interface MainActivityDrawerItems {
        String[] MenuBoczneListaOpcji = {
                "Pobierz bazę towarową",
                "Ustawienia",
                "Wyczyść dane",
                "Odśwież ustawienia",
                "Sprawdź aktualizacje",
                "",
                "Zaloguj się",
        };

        int PobierzBazeTowarowa = 0;
        int Ustawienia = 1;
        int WyczyscDane = 2;
        int OdswiezKonfigUprawnienia = 3;
        int AktualizacjeSprawdz = 4;
        /**
         * Position 5 holds the empty label; selectDrawerItem has no case for it, so clicking it
         * only marks the row and closes the drawer.
         */
        int PUSTY_ODSTEP = 5;
        int ZalogujWylogujSie = 6;
        int UstawieniaNEW = 7;
        int TestDrukarki = 8;
        int InneUstawieniaIOpcje = 9;

    }

    /**
     * Sends a drawer row click either to the popup menu or to selectDrawerItem. ArrayAdapter
     * reports each row's id as its position, so id and arg2 carry the same number here.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView arg0, View view, int arg2, long id) {

            if (id == MainActivityDrawerItems.InneUstawieniaIOpcje) {
                // The popup branch returns without closing the drawer; the popup's own item
                // handler closes it instead.
                MenuPopupInneOpcje(view);
                return;

            }
            else {
                // The row is marked checked before the action runs, and the drawer closes after
                // it, so any dialog the action opens appears over the main screen.
                mDrawerList.setItemChecked(arg2, true);
                MainActivity.this.selectDrawerItem(arg2);
                mMainActiviyLayout.closeDrawer(mDrawerContent);
            }
        }
    }

    /**
     * Builds the status text from the database file: a message when the file is missing, a message
     * when the helper cannot be opened, or the TOWARY record count (or a note that the table is
     * missing) plus the stored creation date or "brak danych".
     */
    private void setMainFormStatus () {
        boolean baza_jest = DBSlownikiSQLOpenHelper.CzyPlikBazyIstnieje();
        StringBuilder sLog = new StringBuilder();

        if (!baza_jest)
            sLog.append(String.format("Baza towarowa %sistnieje.", baza_jest ? "" : "nie "));

        try {
            if (baza_jest) {
                DBSlownikiSQLOpenHelper baza = AplikacjaIMag.getInstance().getDBTowarySlowniki();

                if (baza == null) {
                    sLog.append(" Nie można otworzyć bazy danych lub baza jest uszkodzona.");
                } else {
                    HashMap<String, DBSlownikiSQLOpenHelper.KonfigBazyTowarowejRekord> KonfigMap = baza.KonfigLista();

                    if (baza.tableExists("TOWARY"))
                        sLog.append(String.format("Liczba towarów w bazie %s: %d ", "", baza.getRecordCount("TOWARY")));
                    else
                        sLog.append(" Brak tabeli towarów.");

                    // The date line is added only when KonfigLista() returned a map; a map without
                    // GLOWNE.DATA_UTWORZENIA shows "brak danych".
                    if (KonfigMap != null)
                        sLog.append(String.format("\nData ostatniej aktualizacji: %s",
                                KonfigMap.containsKey("GLOWNE.DATA_UTWORZENIA")
                                        ? KonfigMap.get("GLOWNE.DATA_UTWORZENIA").KONFIG_WARTOSC
                                        : "brak danych")
                        );
                }
            }
            tvMainFormStatusBazy.setText(sLog.toString());
        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * Reads the stored profile value pref_key_typ_bd and adds it as one parameter to the
     * application's default request parameters; a blank value is reported through
     * ExceptionHandler.
     */
    private GetResourceWSParams PobierzParametryGenerowaniaBazyTowarowej() {
        String typ_bd = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_typ_bd, "");
        if (typ_bd.trim().isEmpty()) {
            ExceptionHandler.HandleException(this, new Exception("Nie wybrano profilu/definicji bazy danych o towarach"));
        }

        GetResourceWSParams getResourceWSParams = AplikacjaIMag.getInstance().getDefaultGetResourceWSParams();
        // The parameter name comes from a string resource, and its value is the trimmed-to-check
        // but unmodified typ_bd.
        getResourceWSParams.paramsList.add(new GetResourceWSParams.Parametr(getString(R.string.pref_key_ID_ZASOBU_PARAMETR), typ_bd));
        return getResourceWSParams;
    }

    /**
     * Asks for confirmation in a custom yes/no layout; only the yes button starts the download,
     * and both buttons dismiss the dialog first.
     */
    private void PobierzBazeTowarowa() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_yes_no, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvMessage.setText("Czy chcesz pobrać bazę towarową?");
        final TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
        final AlertDialog finalDialog = dialog;
        tvYes.setOnClickListener(v -> {
            finalDialog.dismiss();
            doPobierzBazeTowarowa();
        });
        view.findViewById(R.id.tvNo).setOnClickListener(v -> finalDialog.dismiss());
        Tools.showDialog(this, dialog);
    }

    private void doPobierzBazeTowarowa() {
        GetResourceWSParams getResourceWSParams = PobierzParametryGenerowaniaBazyTowarowej();

        try {
            // A new GetDBRESTTask is built for each download; its constructor shows the progress
            // dialog at once, before the task runs.
            new WSIMMSerwerWywolanieAsyncTask<>(new GetDBRESTTask(MainActivity.this),MainActivity.this).execute(getResourceWSParams);
        }
        catch (Exception ex) {
            ExceptionHandler.HandleException(this,ex);
        }
    }

    /**
     * With bezzwloky false this only shows the yes/no dialog, whose yes button calls back with
     * true. With true it starts the refresh task right away, with credentials taken from the
     * application object.
     */
    private void OdswiezKonfigUprawnienia(boolean bezzwloky) {
        if (!bezzwloky) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_yes_no, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            tvMessage.setText("Czy chcesz ponownie pobrać ustawienia?");
            final TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
            final AlertDialog finalDialog = dialog;
            tvYes.setOnClickListener(v -> {
                finalDialog.dismiss();
                OdswiezKonfigUprawnienia(true);
            });
            view.findViewById(R.id.tvNo).setOnClickListener(v -> finalDialog.dismiss());
            Tools.showDialog(this, dialog);
            return;
        }

        try {
            new OdswiezKonfigUprawnieniaWSProgressTask(this, this, "Pobieranie konfiguracji", "", true).execute(
                    new LogowanieActivity.LoginWSTaskParametry(AplikacjaIMag.getInstance())
            );

        }
        catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * Static nested class, so it holds no hidden reference to MainActivity; it reaches the
     * activity only through the weak reference set in the constructor.
     */
    public static class OdswiezKonfigUprawnieniaWSProgressTask extends ProgressTask<LogowanieActivity.LoginWSTaskParametry, Void, WSIMMSerwerClient.UzytkIHurtKonfigUprawnieniaWSResult> {
        LogowanieActivity.LoginWSTaskParametry parametry;

        public OdswiezKonfigUprawnieniaWSProgressTask(Context context, Activity activity, String title, String message, boolean indeterminate) throws Exception  {
            super(context, title, message, indeterminate);
            refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.UzytkIHurtKonfigUprawnieniaWSResult doInBackground(LogowanieActivity.LoginWSTaskParametry... parametry) {
            this.parametry = parametry[0];
            return new WSIMMSerwerClient(context).UzytkKonfigUprawnienia(this.parametry);
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.UzytkIHurtKonfigUprawnieniaWSResult result) {
            MainActivity activity = (MainActivity) refActivity.get();
            try {
                if (!result.ok || !TextUtils.isEmpty(result.parse_error)) {
                    return;
                }

                setProgressMessage("Czekaj... Zapisywanie konfiguracji...");

                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_aktywne_moduly_ihurt, result.moduly_aktywne.MM_AKTYWNE_MODULY);

                // Stored as true when the returned ID_MAG_MWS is non-empty;
                // OdswiezKontrolkiModulow reads this to show the MWS address button.
                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_czy_obsluga_mws, !TextUtils.isEmpty(result.magazyn.ID_MAG_MWS));

                AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KonfigInsertMap(result.konfig_map);
                AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KonfigInsertMap(result.uprawnienia_map);

                // The weak reference can be cleared if the activity is gone by the time the result
                // arrives; the preferences are saved anyway and the next onResume applies them.
                if (activity != null) {
                    activity.OdswiezKontrolkiModulow();
                }
            }
            catch (Exception ex) {
                ExceptionHandler.HandleException(activity,ex);
            }
            finally {
                super.onPostExecute(result);
            }

        }
    }

    /**
     * Inner class that downloads the database file and writes it through the MainActivity outer
     * instance. CallMethod opens fos, each DoProgress call writes one buffer and keeps its size in
     * count, MethodProgress adds count to total and turns it into a percentage, and OnPostExecute
     * closes the stream, restores the orientation and starts a configuration refresh.
     */
    public class GetDBRESTTask implements IMMSerwerTask<GetResourceWSResult, Integer, GetResourceWSParams> {
        /**
         * The read buffer holds 8 * 1024 = 8192 bytes, so each DoProgress call writes at most that
         * many bytes.
         */
        private final int BufferLength = 8 * 1024;
        private final String TAG = UzytkiLog.makeLogTag(GetResourceWSResult.class);
        /**
         * The target path is read once, when the task is created, and is used both for the
         * directory check and for the output stream.
         */
        private final String mSciezkaPelnaBazySlownikaTowarow = DBSlownikiSQLOpenHelper.getSciezkaPelnaPlikuBazy();
        private ProgressDialog progressDialog;
        /**
         * Holds the requested orientation saved in OnPreExecute so that OnPostExecute can put it
         * back.
         */
        private int ScreenOrientation;

        /**
         * Three timestamps: the start of CallMethod, the end of the server call, and the end of
         * the download; OnPostExecute subtracts them to get the two timings.
         */
        private Date stoper_start
                ,stoper_stop_1_generowanie
                ,stoper_stop_2_pobieranie;

        /**
         * The dialog cannot be cancelled and is shown at once with an empty value in the download
         * message format.
         */
        public GetDBRESTTask(Context context) {
            progressDialog = new ProgressDialog(context, R.style.immProgressDialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            showProgressMessage("");
            progressDialog.show();
        }

        /**
         * Makes the server call. On HTTP 200 it removes the old database and opens fos in append
         * mode at the same path; for any other code fos is not opened and the result is returned
         * as is. On an exception it closes the dialog, logs the message and rethrows it.
         */
        public GetResourceWSResult CallMethod(WSIMMSerwerClient WSIMMSerwerClient, GetResourceWSParams... param) throws Exception {
            stoper_start = new Date();

            try {
                GetResourceWSResult ResourceWSResult = WSIMMSerwerClient.PobierzQrnaBaze2(param[0]);
                stoper_stop_1_generowanie = new Date();

                if (ResourceWSResult.ResponseCode == HttpURLConnection.HTTP_OK) {
                    // Removing and detaching the old database before opening the stream keeps the
                    // open helper off the file while the new bytes are written.
                    UsunBazeSlownikowa(false);
                    fos = new FileOutputStream(mSciezkaPelnaBazySlownikaTowarow, true);
                }
                return ResourceWSResult;
            } catch (Exception ex2) {
                progressDialog.dismiss();
                UzytkiLog.LOGE(TAG, ex2.getMessage());
                throw ex2;
            }
        }

        /**
         * Saves the current orientation and locks it with NOSENSOR for the length of the download.
         * If the target file is missing, it creates the parent directories or accepts an existing
         * directory, and raises error 100037 when neither works. Only FileNotFoundException is
         * caught here; it closes the dialog and shows a message, while other exceptions go to the
         * caller.
         */
        public void OnPreExecute() throws Exception {
            try {
                ScreenOrientation = MainActivity.this.getRequestedOrientation();
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

                File plik = new File(mSciezkaPelnaBazySlownikaTowarow);
                File katalog = new File(AplikacjaIMag.getEXTERNALSciezkaKataloguBazy());
                File katalog0 = AplikacjaIMag.getInstance().getExternalFilesDir("");
                File katalog1 = AplikacjaIMag.getInstance().getExternalFilesDir("databases");

                UzytkiLog.LOGD(TAG, plik + " istnieje: " + plik.exists());
                UzytkiLog.LOGD(TAG, katalog0 + " istnieje: " + katalog0.exists());
                UzytkiLog.LOGD(TAG, katalog1 + " istnieje: " + katalog1.exists());

                boolean katalog_istnieje = katalog.exists();
                boolean plik_istnieje = plik.exists();
                if (!plik.exists()) {
                    // mkdirs() returns false when the directory already exists, so isDirectory()
                    // is checked as well to treat that case as success.
                    boolean directory = plik.getParentFile().mkdirs() || plik.getParentFile().isDirectory();
                    katalog_istnieje = katalog.exists();
                    plik_istnieje = plik.exists();
                    if (!directory) {
                        BledyObsluga.PodniesWyjatek(String.format("Nie udało się utworzyć katalogu dla bazy słownika towarów\n(%s)", plik), 100037);
                    }
                }

            }
            catch (FileNotFoundException ex) {
                progressDialog.dismiss();
                ex.printStackTrace();
                UzytkiLog.LOGE(TAG, "OnPreExecute:Error:" + ex.getMessage());
                MainActivity.this.ShowMessageBox(ex.getMessage(), "Błąd podczas pobierania bazy");
            }
        }

        @Override
        public String StartCaption() {
            return null;
        }

        @Override
        public void OnStart() {
        }

        /**
         * Output stream opened by CallMethod and closed in OnPostExecute. count holds the bytes
         * read by the latest DoProgress call, and total holds the sum of those counts so far.
         */
        FileOutputStream fos;
        private int total;
        private int count;

        /**
         * Reads up to one buffer from the response and appends it to fos, returning true while
         * data remains and false at the end of the stream. A null result returns false without
         * reading.
         */
        @Override
        public boolean DoProgress(GetResourceWSResult result) throws IOException, InterruptedException {
            if (result == null) return false;
            byte[] buffer = new byte[BufferLength];
            if ((count = result.ResponseStream.read(buffer)) != -1) {
                UzytkiLog.LOGD(TAG, "DoProgress:count:" + count);
                fos.write(buffer, 0, count);
                fos.flush();
                Thread.sleep(1);
                return true;
            }
            return false;
        }

        /**
         * Must follow the DoProgress call whose count it adds. The percentage is computed in long
         * so that total * 100 cannot overflow int: for example, 30,000,000 bytes would need
         * 3,000,000,000. Example: total 4096 of ContentLength 16384 gives 409600 / 16384 = 25. An
         * unknown or zero length returns 0.
         */
        @Override
        public Integer MethodProgress(GetResourceWSResult result) throws Exception {
            if (result == null) return 0;
            total += count;
            UzytkiLog.LOGD(TAG, "DoProgress:total:" + total);
            if (result.ContentLength <= 0) return 0;
            return (int) ((total * 100L) / result.ContentLength);
        }

        @Override
        public void Progress(Integer progress) {
            showProgressMessage(progress.toString());
        }

        /**
         * Puts the given text, for example a percentage such as "25", into the string resource
         * fmt_Pobieranie_bazy_danych3dot and shows it in the dialog.
         */
        private void showProgressMessage(String text) {
            String fmt = MainActivity.this.getString(R.string.fmt_Pobieranie_bazy_danych3dot);
            progressDialog.setMessage(String.format(fmt, text));
        }

        @Override
        public void Execute(GetResourceWSResult result) {
            progressDialog.dismiss();
        }

        /**
         * Closes the dialog and disconnects the HTTP client when the result holds one.
         */
        @Override
        public void OnCallMethodFinall(GetResourceWSResult result) {
            progressDialog.dismiss();
            if (result != null && result.Client != null) result.Client.disconnect();
        }

        /**
         * Flushes and closes fos if it was opened, works out the timings, then restores the saved
         * orientation, redraws the status text and starts a configuration refresh without asking.
         * An IOException from closing the stream skips all of these steps and shows a message
         * instead.
         */
        @Override
        public void OnPostExecute() {
            progressDialog.dismiss();
            UzytkiLog.LOGE(TAG,"OnPostExecute...");

            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }

                stoper_stop_2_pobieranie = new Date();
                // If the server call never finished, the end-of-call time is set to now, so the
                // subtraction below has a value to work with.
                if (stoper_stop_1_generowanie == null) {
                    stoper_stop_1_generowanie = new Date();
                }

                String czas_stoper = "";

                // Each gap is the difference in milliseconds wrapped in a Date and formatted as
                // mm:ss.SSS. Example: a start at 10:00:00.000 and a call that ends at 10:00:05.250
                // give a 5250 ms gap for the first timing. Any failure here only logs, and the
                // rest of the method goes on.
                try {
                    czas_stoper = String.format("start:%s czas generowania:%s czas pobierania: %s koniec:%s",
                        AppConsts.DataToStringFormat(stoper_start,"HH:mm:ss.SSS")
                        ,
                        AppConsts.DataToStringFormat(new Date(stoper_stop_1_generowanie.getTime() - stoper_start.getTime()),"mm:ss.SSS")
                        ,
                        AppConsts.DataToStringFormat(new Date(stoper_stop_2_pobieranie.getTime() - stoper_stop_1_generowanie.getTime()),"mm:ss.SSS")
                                ,
                        AppConsts.DataToStringFormat(stoper_stop_2_pobieranie,"HH:mm:ss.SSS")
                    );
                } catch (Exception e) {
                    UzytkiLog.LOGE(TAG,"OnPostExecute(1)-Err: "+e.getMessage());
                }

                setStatus(String.format("Pobrano bazę danych (%s).",czas_stoper));
                MainActivity.this.setRequestedOrientation(ScreenOrientation);
                MainActivity.this.setMainFormStatus();
                // Runs the refresh at once with true, so no confirmation dialog appears after a
                // download.
                MainActivity.this.OdswiezKonfigUprawnienia(true);
            }
            catch(IOException ex) {
                UzytkiLog.LOGE(TAG,"OnPostExecute(2)-Err:"+ex.getMessage());
                MainActivity.this.ShowMessageBox(ex.getMessage(), "Problem");
            }
        }

        @Override
        public void setStatus(String text) {

        }
    }

    /**
     * Shows the popup menu anchored to the clicked drawer row; selecting either key item closes
     * the drawer and sends a broadcast with the matching boolean extra. On other device models
     * nothing is sent, and every selection returns true to consume it.
     */
    private void MenuPopupInneOpcje(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(),view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup_main_act_inne, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                mMainActiviyLayout.closeDrawer(mDrawerContent);

                int itemId = item.getItemId();
                if (itemId == R.id.mi_wylacz_homekey) {
                    if (!bWylaczanieKlawiszaHOMEKEY)
                        return true;

                    intent = new Intent(INTENT_ZEBRA_HOMEKEY_ON_OFF).putExtra(INTENT_ZEBRA_EXTRA,false);
                    sendBroadcast(intent);
                } else if (itemId == R.id.mi_wlacz_homekey) {
                    if (!bWylaczanieKlawiszaHOMEKEY)
                        return true;
                    intent = new Intent(INTENT_ZEBRA_HOMEKEY_ON_OFF).putExtra(INTENT_ZEBRA_EXTRA,true);
                    sendBroadcast(intent);
                }

                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Turns the text into key events through the virtual keyboard character map, dispatches them
     * to this activity, and then sends a single Enter key-down event.
     */
    private void DispatchKeyEventTest(String text) {
        KeyCharacterMap k = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        KeyEvent[] events = k.getEvents(text.toCharArray());
        for (KeyEvent e : events) dispatchKeyEvent(e);
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * When Zalogowany is false it opens LogowanieActivity for a result with the
     * LOGOWANIE_REQUEST_CODE resource. Otherwise it asks first: Tak removes the stored session
     * values and refreshes the screen, the neutral button opens the login screen again without
     * clearing anything, and Anuluj only closes the dialog.
     */
    private void ZalogujWyloguj() {
        if (!Zalogowany) {
            startActivityForResult(new Intent(this, LogowanieActivity.class), getResources().getInteger(R.integer.LOGOWANIE_REQUEST_CODE));
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Wylogowywanie")
                    .setMessage("Czy na pewno chcesz się wylogować?")
                    .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The four preference keys are removed before the panel is refreshed,
                            // so OdswiezStanZalogowania reads the default login value and
                            // OdswiezKontrolkiModulow sees no modules.
                            AplikacjaIMag.getInstance().UsunParametrSharedPrefs(R.string.pref_key_zalogowany);
                            AplikacjaIMag.getInstance().UsunParametrSharedPrefs(R.string.pref_key_ws_haslo);
                            AplikacjaIMag.getInstance().UsunParametrSharedPrefs(R.string.pref_key_aktywne_moduly_ihurt);
                            AplikacjaIMag.getInstance().UsunParametrSharedPrefs(R.string.pref_key_czy_obsluga_mws);
                            try {
                                final DanePolaczeniaDoBazyIHurt dane_polaczen_bazy_i_hurt = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
                                // Records a working-database log entry of type "LOUT" with the
                                // login and idps; any failure while writing it is ignored, and the
                                // logout still completes.
                                AplikacjaIMag.getInstance().getDBRoboczaLokalna2().LOGIDodaj(String.format("Wylogowano login:%s,idps:%s", dane_polaczen_bazy_i_hurt.login + "", dane_polaczen_bazy_i_hurt.idps + ""), null, null, null, "LOUT");
                            } catch (Exception e) {
                            }
                            OdswiezStanZalogowania();
                            OdswiezKontrolkiModulow();
                        }
                    })
                    .setNeutralButton("Nie wylogowuj", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivityForResult(new Intent(MainActivity.this, LogowanieActivity.class), getResources().getInteger(R.integer.LOGOWANIE_REQUEST_CODE));
                        }
                    })
                    .setNegativeButton(R.string.str_Anuluj, null)
                    .create().show();
        }
    }

    /**
     * Handles three request codes. The document-selection check stands apart from the if/else
     * chain below, so after it runs the chain is still evaluated for the same code and unmatched
     * codes reach the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getResources().getInteger(R.integer.REQUEST_CODE_WYBOR_DOKUMENT_DO_KONTROLI)) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    DokKontrol dk;

                    // The id arrives as a string extra and is parsed to int; a value of zero or
                    // less ends the handling without a message.
                    int id_dok_do_kontroli = Integer.parseInt(data.getStringExtra("id_obiektu"));

                    if (id_dok_do_kontroli <= 0)
                        return;

                    DBRoboczaSQLOpenHelper2 baza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

                    dk = baza.getDokKontrol(id_dok_do_kontroli);

                    if (dk == null) {
                        BledyObsluga.PodniesWyjatek("Nie odnaleziono podanego dokumentu",100036);
                    }

                    // The record is looked up a second time through its ALT_DOK_MAG value, and the
                    // DK_ID of that second record is what gets passed to the detail screen.
                    Integer ID_DOK_KONTROLE = baza.getDokKontrolDK_ID_From_ALT_DOK_MAG(dk.ALT_DOK_MAG);

                    if (ID_DOK_KONTROLE == null) {
                        throw new Exception("(TEEESSSTY!) Nistety nie można znaleźć dokumentu po ALT_DOK_MAG...wrrrr!");
                    }

                    dk = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().getDokKontrol(ID_DOK_KONTROLE);

                    Intent intent = new Intent(this, DokMagKontrolaPozycjeListaExActivity.class);
                    intent.putExtra(getString(R.string.DK_ID_EXTRA_PARAM), dk.DK_ID);
                    startActivity(intent);
                }
                catch (Exception ex) {
                    UzytkiLog.LOGD(TAG,ex.getMessage());
                    // Any failure in this block is logged and shown under code 100014.
                    Uzytki.KomunikatProblem(this, "Import dokumentu", ex.getMessage(),100014);
                }
            }
        }

        if (requestCode == getResources().getInteger(R.integer.WYBOR_PLIKU_GRAFICZNEGO_REQUEST_CODE)) {
            // Runs whenever the picker returned data, whatever the resultCode. It reads the file
            // path from the first row of the MediaStore DATA column and sends it to the printer
            // driver; a null cursor or an empty result ends it without printing.
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                if (cursor == null)
                    return;

                String picturePath;
                try {
                    if (cursor.getCount() == 0)
                        return;

                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    // The cursor is closed in finally, so it is also released on the early return
                    // for an empty result.
                    cursor.close();
                }
                try {
                    PrinterHelper.getPrinterDriver(getBaseContext()).PrintImage(picturePath);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    Logger.getLogger(TowarInfoActivity.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else if (requestCode == getResources().getInteger(R.integer.LOGOWANIE_REQUEST_CODE)) {
            // Only a successful login refreshes the panel and drawer label; a cancelled login
            // leaves them unchanged.
            if (resultCode == Activity.RESULT_OK) {
                OdswiezStanZalogowania();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks before leaving; only the Tak button runs the default back behaviour, and touching
     * outside the dialog just dismisses it.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.str_Zamykanie_aplikacji)
                .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.str_Nie, null)
                .setMessage(R.string.str_Czy_na_pewno_zamknac_aplikacje);
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Opens the system image picker only when external storage is mounted; the chosen image is
     * printed in onActivityResult under WYBOR_PLIKU_GRAFICZNEGO_REQUEST_CODE.
     */
    private void TestDrukarki() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/image");
            startActivityForResult(intent, getResources().getInteger(R.integer.WYBOR_PLIKU_GRAFICZNEGO_REQUEST_CODE));
        }
    }


    TextView tv_InfoOZalogowaniu;

    Intent TestyServiceintent;

    /**
     * Set on every resume by OdswiezKontrolkiModulow; the options menu and button visibility read
     * it afterwards.
     */
    WSIMMSerwerClient.AktywneModulyIHurt moduly_ihurt;
    /**
     * Read from preferences by OdswiezStanZalogowania; selectDrawerItem, onResume and
     * ZalogujWyloguj all branch on it.
     */
    boolean Zalogowany;
    /**
     * Read from the application object in onResume before any method here tests it.
     */
    AplikacjaIMag.TypSystemuCentalnego typ_systemu_centralnego;




}
