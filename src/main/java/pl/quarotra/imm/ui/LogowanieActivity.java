/*
 * Runs the login screen: it shows the stored connection data and lets the user pick a central
 * system type in a spinner. Each refresh of the settings panel reloads the price group, warehouse
 * and database profile from shared preferences and swaps one resource parameter in the
 * application's shared default parameter list. The login button saves the entered data and starts
 * LoginWSProgressTaskNEW. That task calls authentication and then permission configuration on a
 * web service client in the background, and hands the combined result to ObsluzPoZalogowaniu on
 * the main thread. On success that method finds or adds a local user and stores the logged-in
 * state. For ISklep it first asks for a sale point in a dialog; otherwise, for IHurt, it checks
 * the returned warehouse and price-group permissions. It then logs the login, finishes, and starts
 * the dictionary refresh service.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.wrappers.MatrixCursorFabryka;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.services.PobieranieSlownikowIntentService;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class LogowanieActivity extends BaseActivity implements View.OnClickListener, IDialogInterfejsZwrotnyListener {

    /**
     * Carries the warehouse id, price group name and resource parameter value from the login click
     * to the background task. The positional constructor takes them in the order warehouse, price
     * group, resource parameter, which differs from the order in which the preference-based
     * constructor assigns them.
     */
    public static class LoginWSTaskParametry {


        public LoginWSTaskParametry(String id_magazynu, String grupa_cen, String id_zasobu_parametr) {
            this.id_magazynu = id_magazynu;
            this.grupa_cen = grupa_cen;
            this.id_zasobu_parametr = id_zasobu_parametr;
        }

        /**
         * Reads all three values from shared preferences with an empty-string default. Called
         * after the login click has written the price group and warehouse, so those two reflect
         * the edit fields at click time.
         */
        public LoginWSTaskParametry(AplikacjaIMag aplikacjaIMag) {
            grupa_cen=aplikacjaIMag.getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen,"");
            id_magazynu=aplikacjaIMag.getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu,"");
            id_zasobu_parametr=aplikacjaIMag.getSharedPrefsParamString(R.string.pref_key_typ_bd,"");
        }

        public String id_magazynu;
        public String grupa_cen;
        public String id_zasobu_parametr;
    }

    EditText edSerwer;
    EditText edBaza;
    EditText edLogin;
    EditText edHaslo;
    EditText edIDPS;
    EditText ed_nazwa_grupy_cen;
    EditText ed_symbol_magazynu;
    /**
     * These three hold the preference values loaded by the last OdswiezUstawieniaInfo call and are
     * overwritten on each refresh.
     */
    String NazwaGrupyCen;
    String IdMagazynu;
    String IDZasobuParametr;
    Spinner comboSystem;
    TextView tv_ustawienia_info;
    private Button btn_zmien_ustawienia;
    private View panel_ustawienia_info;
    /**
     * Stays null until the spinner reports a selection. While it is null, OdswiezUstawieniaInfo
     * uses the application's stored system type instead.
     */
    private AplikacjaIMag.TypSystemuCentalnego wybrany_system;


    /**
     * Set when a row is tapped in the sale point dialog. Cleared by the dialog's cancel button and
     * by its cancel listener, and read when OK is pressed.
     */
    private WSIMMSerwerClient.PunktSprzedazy zaznaczonyPS=null;
    /**
     * Being static, it is shared by every instance of this screen, so a refresh in a recreated
     * activity still removes the entry that an earlier instance added.
     */
    private static GetResourceWSParams.Parametr dodanyParametrZasobu=null;

    Button btnZaloguj;
    DBRoboczaSQLOpenHelper2 mDBRobocza2;
    /**
     * Taken from the application in onCreate. The login click writes the edit field values into
     * this same object and then saves it.
     */
    private DanePolaczeniaDoBazyIHurt aktualneDanePolaczeniaDoBazyIHurt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logowanie);
        // The inherited flag becomes true only when the inherited scanning mode value equals 1.
        SkanerObslugaWKontrolceEdit=pref_tryb_skanowania_kodow_kresk==1;
        mDBRobocza2=AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        btnZaloguj=(Button)findViewById(R.id.btnZaloguj) ;

        edSerwer =(EditText)findViewById(R.id.edSerwer) ;
        edBaza=(EditText)findViewById(R.id.edBaza);
        edLogin =(EditText)findViewById(R.id.edLogin) ;
        edHaslo =(EditText)findViewById(R.id.edHaslo) ;

        ed_nazwa_grupy_cen=(EditText)findViewById(R.id.edGrupaCen);
        ed_symbol_magazynu=(EditText)findViewById(R.id.edMagazyn);
        comboSystem=(Spinner)findViewById(R.id.comboSystem);

        setupComboSystemy();
        
        panel_ustawienia_info=findViewById(R.id.panel_ustawienia_info);

        aktualneDanePolaczeniaDoBazyIHurt= AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
        Uzytki.SetViewOnClickListener(btn_zmien_ustawienia,this);

        // Only server, database and login are prefilled from the stored connection data. The
        // password field starts empty every time.
        Uzytki.SetText(edSerwer, aktualneDanePolaczeniaDoBazyIHurt.serwer);
        Uzytki.SetText(edBaza, aktualneDanePolaczeniaDoBazyIHurt.baza);
        Uzytki.SetText(edLogin, aktualneDanePolaczeniaDoBazyIHurt.login);
        // At this point wybrany_system is still null, so this first refresh works from the
        // application's stored system type.
        OdswiezUstawieniaInfo();
    }

    /**
     * Builds four spinner rows: a placeholder with ID -1, then IHurt, ISklep and IProd. Each
     * system row gets its ordinal as ID, its enum name as SYMBOL and its toString text as NAZWA.
     * Only NAZWA is bound to the row layout.
     */
    private void setupComboSystemy() {
        ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
        {

            HashMap<String, String> map=new HashMap<String, String>();
            map.put("ID", "-1");
            map.put("SYMBOL", "");
            map.put("NAZWA", "-Wybierz typ systemu-");
            list.add(map);
        }
        {

            HashMap<String, String> map=new HashMap<String, String>();
            // ID holds the enum ordinal as text. onItemSelected treats IDs of 0 and more as a real
            // system, and only the placeholder's -1 as none.
            map.put("ID", ""+ AplikacjaIMag.TypSystemuCentalnego.IHurt.ordinal());
            map.put("SYMBOL", AplikacjaIMag.TypSystemuCentalnego.IHurt.name());
            map.put("NAZWA",AplikacjaIMag.TypSystemuCentalnego.IHurt.toString());
            list.add(map);
        }
        {

            HashMap<String, String> map=new HashMap<String, String>();
            map.put("ID", ""+ AplikacjaIMag.TypSystemuCentalnego.ISklep.ordinal());
            map.put("SYMBOL", AplikacjaIMag.TypSystemuCentalnego.ISklep.name());
            map.put("NAZWA", AplikacjaIMag.TypSystemuCentalnego.ISklep.toString());
            list.add(map);
        }
        {

            HashMap<String, String> map=new HashMap<String, String>();
            map.put("ID", ""+ AplikacjaIMag.TypSystemuCentalnego.IProd.ordinal());
            map.put("SYMBOL", AplikacjaIMag.TypSystemuCentalnego.IProd.name());
            map.put("NAZWA", AplikacjaIMag.TypSystemuCentalnego.IProd.toString());
            list.add(map);
        }
        if(comboSystem !=null) {
            comboSystem.setAdapter(new android.widget.SimpleAdapter(
                    this,
                    list,
                    R.layout.spinner_item_system,
                    new String[]{"NAZWA"},
                    new int[]{R.id.tv_nazwa_systemu}));
            comboSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // The adapter's items are the HashMap rows built above, so the cast yields the
                    // row's ID, SYMBOL and NAZWA.
                    HashMap<String, String> obiekt = (HashMap<String, String>) ((SimpleAdapter) arg0.getAdapter()).getItem(arg2);
                    // Unparsable IDs default to -1, so they resolve to Brak like the placeholder.
                    if (obiekt != null && Uzytki.ParsujInteger(obiekt.get("ID"),-1)>=0) {
                        // The enum is resolved from SYMBOL, which holds the constant's name() and
                        // not its display text.
                        wybrany_system= AplikacjaIMag.TypSystemuCentalnego.getEnum(obiekt.get("SYMBOL"));
                    }
                    else
                    {
                        wybrany_system= AplikacjaIMag.TypSystemuCentalnego.Brak;
                    }
                    // Each spinner change refreshes the panel, so changing the selection can show
                    // or hide the settings panel and repeat the missing-profile warning.
                    OdswiezUstawieniaInfo();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // The list above holds each system one row after its ordinal, behind the placeholder.
            comboSystem.setSelection(AplikacjaIMag.getInstance().getTypSystemuCentralnego().ordinal()+1);

        }

    }

    /**
     * Called from onCreate, from each spinner selection and after the settings screen returns.
     * Each call reloads preferences, re-evaluates the IHurt-only panel and warning, and swaps the
     * resource parameter.
     */
    private void OdswiezUstawieniaInfo() {
        NazwaGrupyCen= AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen,"");
        IdMagazynu= AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu,"");
        IDZasobuParametr= AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_typ_bd,"");

        // Prefers the spinner's choice over the stored setting, so the panel follows the selection
        // even before the user logs in.
        AplikacjaIMag.TypSystemuCentalnego systemuCentalnego= wybrany_system==null? AplikacjaIMag.getInstance().getTypSystemuCentralnego():wybrany_system;
        boolean CzyIHurt = systemuCentalnego.CzyIHurt();

        Uzytki.KontrolkaWlaczonaWidoczna(panel_ustawienia_info, CzyIHurt,true);

        // Trimming means a profile made only of spaces is treated as missing. The same untrimmed
        // value is still passed on as the parameter.
        String id_zasobu_parametr=  AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_typ_bd,"");
        // The warning is raised on every refresh while IHurt is chosen and the profile is blank,
        // not only once per screen.
        if(CzyIHurt && id_zasobu_parametr.trim().isEmpty()){
            ExceptionHandler.HandleException(this, new Exception(
                    "Nie wybrano profilu/definicji bazy danych o towarach."
                    + " Po zalogowaniu należy wybrać profil bazy w ustawieniach aplikacji."
                    + " Jest to niezbędne do pobrania bazy towarowej."));

        }
        // This runs on every refresh, and each call replaces the entry added by the previous
        // refresh in the shared default parameter list.
        AplikacjaIMag.getInstance().getDefaultGetResourceWSParams().paramsList.remove(dodanyParametrZasobu);
        // The new parameter is keyed by the pref_key_ID_ZASOBU_PARAMETR string and is added even
        // when its value is empty.
        dodanyParametrZasobu=new GetResourceWSParams.Parametr(getString(R.string.pref_key_ID_ZASOBU_PARAMETR),id_zasobu_parametr);
        AplikacjaIMag.getInstance().getDefaultGetResourceWSParams().paramsList.add(dodanyParametrZasobu);

        // For systems other than IHurt, the price group and warehouse fields keep whatever text
        // they already had.
        if(CzyIHurt) {
            Uzytki.SetText(ed_nazwa_grupy_cen, NazwaGrupyCen);
            Uzytki.SetText(ed_symbol_magazynu, IdMagazynu);
        }
    }

    @Override
    public void onActivityResultEx(int requestCode, int resultCode, Intent data) {
       // Only the settings-change request code triggers a refresh. Any other result is ignored
       // here.
       if(requestCode== getResources().getInteger(R.integer.LOGOWANIE_ZMIANA_USTAWIEN_REQUEST_CODE)){
           OdswiezUstawieniaInfo();
       }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Copies the edit fields into the connection data and writes the price group and warehouse to
     * preferences. All of this is saved before validation, so the entered values persist even when
     * the check below rejects them. Server, database and login must not be empty, but the password
     * may be. Any exception here, including the validation failure, is shown through
     * ExceptionHandler.
     */
    public void btn_ZalogujOnClick(View v){
        try{

            aktualneDanePolaczeniaDoBazyIHurt.serwer= edSerwer.getText().toString();
            aktualneDanePolaczeniaDoBazyIHurt.baza= edBaza.getText().toString();
            aktualneDanePolaczeniaDoBazyIHurt.login= edLogin.getText().toString();
            aktualneDanePolaczeniaDoBazyIHurt.haslo = edHaslo.getText().toString();
            AplikacjaIMag.getInstance().SetParametrSharedPrefs(
                    getString(R.string.pref_key_funkcje_nazwa_grupy_cen),
                    ed_nazwa_grupy_cen.getText().toString());//nazwa grupy cen
            AplikacjaIMag.getInstance().SetParametrSharedPrefs(
                    getString(R.string.pref_key_funkcje_id_magazynu),
                    ed_symbol_magazynu.getText().toString());//id magazynu

            if(edIDPS!=null) aktualneDanePolaczeniaDoBazyIHurt.idps=edIDPS.getText().toString();

            // Saving happens before the empty-field check, so a rejected attempt still overwrites
            // the stored connection data.
            AplikacjaIMag.getInstance().ZapiszDanePolaczeniaDoBazyIHurt(aktualneDanePolaczeniaDoBazyIHurt);

            if(edSerwer.getText().toString().isEmpty()
                    || edBaza.getText().toString().isEmpty()
                    || edLogin.getText().toString().isEmpty())
                throw new Exception(getText(R.string.str_Brak_danych_do_logowania).toString());


            // Built from preferences rather than from the fields directly. The resource parameter
            // comes from the pref_key_typ_bd preference.
            LoginWSTaskParametry parametry=new LoginWSTaskParametry(
                    AplikacjaIMag.getInstance());
            // The activity is passed both as the context and as the activity the task holds
            // weakly.
            LoginWSProgressTaskNEW casynchtask=new LoginWSProgressTaskNEW(
                    this,
                    this,
                    "Trwa autentykacja użytkownika...",
                    "");
            casynchtask.execute(parametry);

        }
        catch (Exception ex){
            ExceptionHandler.HandleException(this, ex);
        }

    }

    /**
     * Continues only when the response is ok and has no parse error. Otherwise it shows the
     * result's own user message in a dialog. Exceptions raised here, including failed permission
     * checks, go to ExceptionHandler and leave the logged-in flag unset on that path.
     */
    protected void ObsluzPoZalogowaniu (final WSIMMSerwerClient.UzytkAutentykujResult result, final LoginWSTaskParametry _parametr) {
        try {

            UzytkiLog.LOGD(UzytkiLog.makeLogTag(getClass(), "Execute"), "Dodawanie użytkownika...");
                    if(result.ok
                            && TextUtils.isEmpty(result.parse_error))

                    {
                        // Reuses the local user row that matches the login, or creates one on
                        // first login.
                        final Uzytkownik2 uzytkownik = ZwrocLubDodajUzytkownika(aktualneDanePolaczeniaDoBazyIHurt.login);

                        // The user is serialized with Gson and stored under pref_key_user in both
                        // branches below.
                        String dane = new Gson().toJson(uzytkownik,Uzytkownik2.class);

                        // Branches on the application's stored system type, not on the spinner
                        // selection held in wybrany_system.
                        if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep()) {
                            // For ISklep the logged-in flag is set before a sale point is chosen.
                            // Cancel, back or an outside touch reset it to false. The stored sale point is cleared until OK
                            // saves the new one.
                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_zalogowany, true);
                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_user, dane);
                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_ws_idps, "");
                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_ws_opis_ps, "");

                            List<HashMap<String,Object>> listaPS=new ArrayList<>();
                            for (Map.Entry<String,WSIMMSerwerClient.PunktSprzedazy> ps : result.lista_ps.entrySet()
                            ) {
                                HashMap<String,Object> map=new HashMap<>();
                                map.put("id_punktu_sprzedazy",ps.getValue().id_punktu_sprzedazy);
                                map.put("opis_punktu_sprzedazy",ps.getValue().opis_punktu_sprzedazy);
                                map.put("ps",ps.getValue());
                                listaPS.add(map);
                            }
                            // The dialog rows come from a cursor built from result.tablica_ps,
                            // showing its nazwa and opis columns.
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                                    LogowanieActivity.this,
                                    R.layout.listview_item_nazwa_opis,
                                    MatrixCursorFabryka.PunktySprzedazyJson2Cursor(result.tablica_ps),
                                    new String[]{ "nazwa","opis"},
                                    new int[]{R.id.tvNazwa, R.id.tvOpis},
                                    0);






                            new AlertDialog.Builder(LogowanieActivity.this)
                                    .setTitle("Wybierz kontekstowy punkt sprzedaży")
                                    .setSingleChoiceItems(adapter,-1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Moves the adapter's cursor to the tapped row and
                                            // builds the sale point from columns 1 and 2. Column 0
                                            // is not read.
                                            SimpleCursorAdapter adapterListavyi=(SimpleCursorAdapter)((AlertDialog)dialog).getListView().getAdapter();
                                            adapterListavyi.getCursor().moveToPosition(which);
                                            zaznaczonyPS=
                                                    new WSIMMSerwerClient.PunktSprzedazy(
                                                            adapterListavyi.getCursor().getString(1),
                                                            adapterListavyi.getCursor().getString(2)
                                                    );
                                        }
                                    })
                                    .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface hostDialog, int which) {
                                            // Pressing OK with no row chosen clears the logged-in
                                            // flag and shows a message. The standard dialog button
                                            // closes the dialog, leaving the user on the login
                                            // screen.
                                            if (zaznaczonyPS==null) {
                                                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_zalogowany, false);
                                                ShowMessageBox("Nie wybrano punktu sprzedaży", "Uwaga");
                                                return;
                                            }

                                            // Only at this point does the chosen sale point
                                            // replace the values that were cleared when the dialog
                                            // opened.
                                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_ws_idps, zaznaczonyPS.id_punktu_sprzedazy);
                                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_ws_opis_ps, zaznaczonyPS.opis_punktu_sprzedazy);
                                            hostDialog.dismiss();

                                            // Records the login in the local log under the LIN
                                            // tag, with the user name and the chosen sale point
                                            // id.
                                            mDBRobocza2.LOGIDodaj(String.format("Zalogowano login:%s,idps:%s", (uzytkownik !=null ? uzytkownik.UZYTK_NAZWA :""), zaznaczonyPS.id_punktu_sprzedazy) ,null,null,null,"LIN");


                                            // The warning appears only when a previous id exists
                                            // and differs from the chosen one, ignoring case.
                                            // Example: stored "PS1" and chosen "ps1" give no
                                            // warning; stored "PS1" and chosen "PS2" give the
                                            // warning; a null stored id never does.
                                            if(
                                                    aktualneDanePolaczeniaDoBazyIHurt.idps==null
                                                            || aktualneDanePolaczeniaDoBazyIHurt.idps.compareToIgnoreCase(zaznaczonyPS.id_punktu_sprzedazy)==0
                                                            ? false
                                                            : true){
                                                // An outside touch does not close this warning. Its
                                                // OK button finishes the activity and starts the
                                                // refresh, the same as the no-change branch.
                                                new AlertDialog.Builder(LogowanieActivity.this)
                                                        .setTitle("Uwaga. Zmiana PS.")
                                                        .setMessage("Wybrany punkt sprzedaży jest inny niż poprzednio używany. Zaleca się wyczyścić poprzednie dane lokalne za pomocą polecenia \"Wyczyść dane\" w bocznym menu.\nPozostawienie istniejących danych może doprowadzić do powstania nieoczekiwanych zmian, bardzo trudnych do wycofania lub naprawienia w centralnej bazie ISklep.")
                                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                finish();
                                                                PobieranieSlownikowIntentService.startActionOdswiezTypyKoszykow(getApplicationContext());
                                                            }
                                                        })
                                                        .show()
                                                        .setCanceledOnTouchOutside(false);
                                            }
                                            else
                                            {
                                                finish();
                                                PobieranieSlownikowIntentService.startActionOdswiezTypyKoszykow(getApplicationContext());
                                            }


                                        }
                                    })
                                    .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling undoes the logged-in flag set before the
                                            // dialog and forgets any tapped row, so a later dialog
                                            // starts with no selection.
                                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_zalogowany, false);
                                            zaznaczonyPS=null;
                                          dialog.dismiss();

                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_zalogowany, false);
                                            zaznaczonyPS=null;
                                        }
                                    }).show();


                        }

                        else {
                                // IHurt-only checks that collect every problem into one message. A
                                // warehouse passes only when its ODCZYT is exactly "T", while a
                                // price group passes with any non-empty ODCZYT other than "N".
                                // Example: ODCZYT "X" fails for the warehouse but passes for the
                                // price group.
                                if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt()){
                                    String KomunikatOProblemach = "";
                                    if(result.konfig_uprawnienia.magazyn==null) KomunikatOProblemach += "Nie odnaleziono magazynu o podanym symbolu. ";
                                    if(result.konfig_uprawnienia.magazyn!=null)
                                        if(TextUtils.isEmpty(result.konfig_uprawnienia.magazyn.ODCZYT)
                                                || !result.konfig_uprawnienia.magazyn.ODCZYT.equals("T")) KomunikatOProblemach += "Brak uprawnień do podanego magazynu. ";
                                    if(result.konfig_uprawnienia.grupa_cen==null) KomunikatOProblemach += "Nie odnaleziono podanej grupy cen. ";
                                    if(result.konfig_uprawnienia.grupa_cen!=null)
                                        if(TextUtils.isEmpty(result.konfig_uprawnienia.grupa_cen.ODCZYT)
                                                || result.konfig_uprawnienia.grupa_cen.ODCZYT.equals("N")) KomunikatOProblemach += "Brak uprawnień do odczytu podanej grupy cen. ";
                                    // Throwing here skips all preference writes below, so the user
                                    // is not marked as logged in.
                                    if(!KomunikatOProblemach.isEmpty())
                                        throw new Exception(KomunikatOProblemach);
                                }
                                // Outside ISklep there is no sale point choice, so the stored sale
                                // point id and description are cleared.
                                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_zalogowany, true);
                                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_user, dane);
                                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_ws_idps, "");
                                AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_ws_opis_ps, "");


                                if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt())
                                {
                                    // Reading magazyn here cannot hit null, because a missing
                                    // warehouse already threw above. MWS handling is switched on
                                    // when the warehouse has a non-empty ID_MAG_MWS.
                                    AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_aktywne_moduly_ihurt, result.konfig_uprawnienia.moduly_aktywne.MM_AKTYWNE_MODULY);
                                    AplikacjaIMag.getInstance().SetParametrSharedPrefs(R.string.pref_key_czy_obsluga_mws, !TextUtils.isEmpty(result.konfig_uprawnienia.magazyn.ID_MAG_MWS));


                                }

                                // RESULT_OK is reported to the caller only from this branch. The
                                // ISklep branch finishes without setting a result.
                                setResult(RESULT_OK, new Intent());
                                // Logs the user's stored ID_PS, since no sale point was chosen in
                                // this branch.
                                mDBRobocza2.LOGIDodaj(String.format("Zalogowano login:%s,idps:%s", (uzytkownik !=null ? uzytkownik.UZYTK_NAZWA :"") , (uzytkownik !=null ? uzytkownik.ID_PS :"")), null, null, null, "LIN");
                                finish();
                                // The application context is used because this activity has just
                                // been finished.
                                PobieranieSlownikowIntentService.startActionOdswiezTypyKoszykow(getApplicationContext());

                        }
                    }
                    else {
                        String komunikat = String.format("Kod:%s. Komunikat:%s\n%s",
                                result.resp_code,
                                result.resp_message,
                                    !TextUtils.isEmpty(result.parse_error)
                                    ? "Błąd parsowania wyniku:" + result.parse_error
                                    : "");
                        komunikat=result.StworzKomunikatDlaUzytkownika();
                        // Shows the failure text. An outside touch or OK only closes the dialog,
                        // and the user stays on the login screen.
                        new AlertDialog.Builder(LogowanieActivity.this)
                                .setTitle("Problem podczas logowania")

                                .setMessage(komunikat)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show()
                                .setCanceledOnTouchOutside(true);
                    }

        } catch (Exception ex) {
            ExceptionHandler.HandleException(this, ex);

        }
    }

    /**
     * Looks up local users by login. Exactly one match returns that row, no match adds a new user
     * and returns it, and several matches return the first.
     */
    private Uzytkownik2 ZwrocLubDodajUzytkownika(String uzytk_login){
        ArrayList<Uzytkownik2> lista= mDBRobocza2.Uzytkownicy2Lista(null,uzytk_login).getListaObiektow();
       if(lista.size()==1) return lista.get(0);
       if(lista.size()==0) return mDBRobocza2.Uzytkownicy2Dodaj(uzytk_login);
       if(lista.size()>1) return lista.get(0);


        return null;
    }

    /**
     * Runs authentication off the main thread and holds the activity only through a weak
     * reference. Exceptions from the background work are stored and rethrown in onPostExecute,
     * where the message box can be shown.
     */
    public static class LoginWSProgressTaskNEW extends ProgressTask<LoginWSTaskParametry,Void,WSIMMSerwerClient.UzytkAutentykujResult> {
        protected Exception mWyjatekWdoInBackground=null;
        LoginWSTaskParametry parametry;
        DBRoboczaSQLOpenHelper2 db;

        public LoginWSProgressTaskNEW(
                Context ctx,
                Activity activity,
                String tytulProcesu,
                String aKomunikatProcesu) throws Exception {
            super(ctx, tytulProcesu, aKomunikatProcesu, true);
            // The weak reference lets a closed activity be garbage collected while the request is
            // running. onPostExecute then sees null and does nothing further.
            this.refActivity=new WeakReference<Activity>(activity);
            this.db=AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        }

        @Override
        protected WSIMMSerwerClient.UzytkAutentykujResult doInBackground(LoginWSTaskParametry... params) {
            try {
                // Only the first parameter object is used.
                parametry = params[0];

                WSIMMSerwerClient ws=new WSIMMSerwerClient(context);

                // The permission configuration is fetched even when authentication did not
                // succeed, and it is attached to the authentication result so that
                // ObsluzPoZalogowaniu receives both. If either call throws, the task returns null
                // and keeps the exception.
                WSIMMSerwerClient.UzytkAutentykujResult result= ws.UzytkAutentykuj(parametry);
                result.konfig_uprawnienia= ws.UzytkKonfigUprawnienia(parametry);

                return result;
            } catch (Exception e) {

                mWyjatekWdoInBackground=e;
                return null;
            }


        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.UzytkAutentykujResult result) {
            final LogowanieActivity activity = (LogowanieActivity) refActivity.get();
            try {
                super.onPostExecute(result);
                // If the activity has gone, nothing is handled, though the finally block still
                // runs.
                if(activity==null) return;
                // Rethrows the stored background exception on the main thread so that the catch
                // below reports it.
                if(mWyjatekWdoInBackground!=null) throw mWyjatekWdoInBackground;
                activity.ObsluzPoZalogowaniu(result,parametry);

            }
            catch (Exception ex){
                // Reports the exception as its class name and message in a box titled Problem.
                activity.ShowMessageBox(ex.getClass().getName()+":"+ex.getMessage(),"Problem");

            }
            finally {
                super.onPostExecute(result);
            }
        }
    }

}
