/*
 * Runs the login screen for a mobile warehouse client. The user enters the server, database,
 * login, password, price group and warehouse symbol, or fills them by scanning a code made of
 * key=value lines. A spinner picks the central system type, which shows or hides the iHurt
 * settings panel. On login, the fields are written into the application's shared connection data
 * and preferences. For iHurt, a background task first checks the server version, then a second
 * task authenticates and fetches permissions. ObsluzPoZalogowaniu then either shows a sale point
 * picker (iSklep) or validates permissions (iHurt), saves the session, and finishes.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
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

public class ActivityLogowanie extends BaseActivity implements IDialogInterfejsZwrotnyListener
{
    Button btnZaloguj;
    EditText edSerwer, edBaza, edLogin, edHaslo, ed_nazwa_grupy_cen, ed_symbol_magazynu;
    EditText edIDPS;
    /**
     * Local working database, used to find or create the local user record and to write login log
     * entries.
     */
    DBRoboczaSQLOpenHelper2 bazaRobocza;
    /**
     * These three fields hold copies of preference values, reloaded by each OdswiezUstawieniaInfo
     * call.
     */
    String NazwaGrupyCen;
    String IdMagazynu;
    String IDZasobuParametr;
    ImageView ivLogo;
    Spinner comboSystem;
    private View panel_ustawienia_info;
    private Button btn_zmien_ustawienia;
    /**
     * Stays null until the spinner reports a selection. While it is null, OdswiezUstawieniaInfo
     * falls back to the system type stored in the application. Only OdswiezUstawieniaInfo reads
     * it.
     */
    private AplikacjaIMag.TypSystemuCentalnego wybrany_system;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logowanie);

        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        btnZaloguj = findViewById(R.id.btnZaloguj);
        edSerwer = findViewById(R.id.edSerwer);
        edBaza = findViewById(R.id.edBaza);
        edLogin = findViewById(R.id.edLogin);
        edHaslo = findViewById(R.id.edHaslo);
        ed_nazwa_grupy_cen = findViewById(R.id.edGrupaCen);
        ed_symbol_magazynu = findViewById(R.id.edMagazyn);
        comboSystem = findViewById(R.id.comboSystem);
        ivLogo = findViewById(R.id.ivLogo);
        // Tapping the logo starts a QR scan. The null check lets the screen work with a layout
        // that has no logo view.
        if(ivLogo != null)
            ivLogo.setOnClickListener(view -> skanujQR(null));
        setupComboSystemy();
        panel_ustawienia_info = findViewById(R.id.panel_ustawienia_info);
        // This is the application's shared connection object. The login click changes its fields
        // in place and then hands it back to the application.
        aktualneDanePolaczeniaDoBazyIHurt = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
        // Only server, database and login are prefilled; the password field always starts empty.
        Uzytki.SetText(edSerwer, aktualneDanePolaczeniaDoBazyIHurt.serwer);
        Uzytki.SetText(edBaza, aktualneDanePolaczeniaDoBazyIHurt.baza);
        Uzytki.SetText(edLogin, aktualneDanePolaczeniaDoBazyIHurt.login);

        // Fills the settings fields and panel now; the spinner listener refreshes them again when
        // it reports a selection.
        OdswiezUstawieniaInfo();
    }

    /**
     * Builds the spinner rows as maps with three columns: the enum ordinal as a string, the enum
     * name, and the display text. Row 0 is a placeholder with ID -1, so the remaining rows must
     * appear in the enum's ordinal order for the ordinal-plus-one selection below to land on the
     * right row.
     */
    private void setupComboSystemy()
    {
        final String COL_ID = "ID";
        final String COL_SYMBOL = "SYMBOL";
        final String COL_NAZWA = "NAZWA";

        ArrayList data = new ArrayList();
        {
            HashMap dataRow = new HashMap();
            dataRow.put(COL_ID, "-1");
            dataRow.put(COL_SYMBOL, "");
            dataRow.put(COL_NAZWA, "-Wybierz typ systemu-");
            data.add(dataRow);
        }
        {
            HashMap dataRow = new HashMap();
            dataRow.put(COL_ID, String.valueOf(AplikacjaIMag.TypSystemuCentalnego.IHurt.ordinal()));
            dataRow.put(COL_SYMBOL, AplikacjaIMag.TypSystemuCentalnego.IHurt.name());
            dataRow.put(COL_NAZWA, AplikacjaIMag.TypSystemuCentalnego.IHurt.toString());
            data.add(dataRow);
        }
        {
            HashMap dataRow = new HashMap();
            dataRow.put(COL_ID, String.valueOf(AplikacjaIMag.TypSystemuCentalnego.ISklep.ordinal()));
            dataRow.put(COL_SYMBOL, AplikacjaIMag.TypSystemuCentalnego.ISklep.name());
            dataRow.put(COL_NAZWA, AplikacjaIMag.TypSystemuCentalnego.ISklep.toString());
            data.add(dataRow);
        }
        {
            HashMap dataRow = new HashMap();
            dataRow.put(COL_ID, String.valueOf(AplikacjaIMag.TypSystemuCentalnego.IProd.ordinal()));
            dataRow.put(COL_SYMBOL, AplikacjaIMag.TypSystemuCentalnego.IProd.name());
            dataRow.put(COL_NAZWA, AplikacjaIMag.TypSystemuCentalnego.IProd.toString());
            data.add(dataRow);
        }
        if(comboSystem != null)
        {
            // Only the display-text column is bound to the row view; the ID and name columns are
            // read back in the selection listener.
            SimpleAdapter adapter = new SimpleAdapter(this, data, android.R.layout.simple_spinner_item, new String[]{COL_NAZWA}, new int[]{android.R.id.text1});
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            comboSystem.setAdapter(adapter);
            comboSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    SimpleAdapter simpleAda = (SimpleAdapter) parent.getAdapter();
                    HashMap map = (HashMap) simpleAda.getItem(position);
                    // The placeholder's "-1", or any ID that fails to parse (default -1), maps to
                    // Brak. A real row is turned back into the enum through its name column.
                    if(map != null && Uzytki.ParsujInteger((String)map.get(COL_ID), -1) >= 0)
                    {
                        wybrany_system = AplikacjaIMag.TypSystemuCentalnego.getEnum((String) map.get(COL_SYMBOL));
                    }
                    else
                        wybrany_system = AplikacjaIMag.TypSystemuCentalnego.Brak;
                    // Refreshes panel visibility and fields for the type just picked.
                    OdswiezUstawieniaInfo();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });
            // Example: a stored type with ordinal 0 selects position 1, skipping the placeholder
            // at position 0.
            comboSystem.setSelection(AplikacjaIMag.getInstance().getTypSystemuCentralnego().ordinal() + 1);
        }
    }

    /**
     * Treats the scanned text as CRLF-separated key=value lines, with keys matched ignoring case.
     * Empty text returns before anything changes. Otherwise all six fields are cleared first, so
     * any field whose key is absent from the code ends up empty.
     */
    @Override
    public void BarcodeEvent(String tekst_barcode, BaseActivity.BarcodeEventZrodlo zrodlo)
    {
        if(TextUtils.isEmpty(tekst_barcode))
        {
            return;
        }
        edSerwer.setText("");
        edBaza.setText("");
        edLogin.setText("");
        edHaslo.setText("");
        ed_symbol_magazynu.setText("");
        ed_nazwa_grupy_cen.setText("");
        String[] zm = tekst_barcode.split("\r\n");

        String par = "";
        String war = "";
        for(String parwar : zm)
        {
            // Only the first two pieces of the split are used. For example, "pass=a=b" yields the
            // value "a". A line with no "=" resets both key and value to empty, so it matches no
            // key below.
            String[] vParWar=parwar.split("=");

            if(vParWar.length > 1)
            {
                par = vParWar[0];
                war = vParWar[1];
            }
            else
            {
                war = "";
                par = "";
            }

            if(par.equalsIgnoreCase("ws"))
            {
                // The keys ws, profile and system go to shared preferences rather than to
                // on-screen fields.
                AplikacjaIMag.getInstance().setSharedPrefsParamValue("PREF_URL_USLUGI_IMMSERWER",war);
            }
            if(par.equalsIgnoreCase("profile"))
            {
                AplikacjaIMag.getInstance().setSharedPrefsParamValue("pref_key_typ_bd",war);
            }
            if(par.equalsIgnoreCase("system"))
            {
                // The panel is shown only when the value equals IHurt ignoring case. The spinner
                // selection is not changed here.
                AplikacjaIMag.getInstance().setSharedPrefsParamValue("PREF_KEY_TRYB_WSPOLPRACY_KEY", war);
                Uzytki.KontrolkaWlaczonaWidoczna(panel_ustawienia_info,
                        war.equalsIgnoreCase("IHurt"), true);
            }

            // Łączenie z bazą magazynu
            if(par.equalsIgnoreCase("sql"))
                edSerwer.setText(war);
            if(par.equalsIgnoreCase("db"))
                edBaza.setText(war);
            if(par.equalsIgnoreCase("user"))
                edLogin.setText(war);
            if(par.equalsIgnoreCase("pass"))
                edHaslo.setText(war);
            // alternatywnie można przekazać symbol mag
            if(par.equalsIgnoreCase("mag"))
                ed_symbol_magazynu.setText(war);
            if(par.equalsIgnoreCase("gc"))
                ed_nazwa_grupy_cen.setText(war);
        }    //for
    }

    /**
     * Reloads price group, warehouse and database profile from preferences. It resolves the system
     * type as the spinner choice, or the stored type when there is none. It then toggles the iHurt
     * panel and registers the profile as a web-service parameter.
     */
    private void OdswiezUstawieniaInfo()
    {
        NazwaGrupyCen = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");
        IdMagazynu = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, "");
        IDZasobuParametr = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_typ_bd, "");
        AplikacjaIMag.TypSystemuCentalnego system_centralny = wybrany_system == null
                ? AplikacjaIMag.getInstance().getTypSystemuCentralnego()
                : wybrany_system;
        boolean parametry_iHurt = system_centralny.CzyIHurt();
        Uzytki.KontrolkaWlaczonaWidoczna(panel_ustawienia_info,parametry_iHurt, true);

        String definicja_bd = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_typ_bd, "");
        // The missing-profile warning goes through ExceptionHandler without throwing, so the
        // refresh goes on to the steps below.
        if(parametry_iHurt
                && definicja_bd.trim().isEmpty())
            ExceptionHandler.HandleException(this, new Exception("Nie wybrano profilu / definicji bazy danych o towarach." + " Po zalogowaniu należy wybrać profil bazy w ustawieniach aplikacji. Jest to niezbędne do pobrania bazy towarowej."));
        // Each call appends one more entry with the current profile value to the default resource
        // parameter list. This method runs from onCreate, on spinner selection and on return from
        // settings.
        AplikacjaIMag.getInstance().getDefaultGetResourceWSParams().paramsList.add(new GetResourceWSParams.Parametr
                (getString(R.string.pref_key_ID_ZASOBU_PARAMETR), definicja_bd));
        if(parametry_iHurt)
        {
            // The price group and warehouse fields are refilled from preferences only when the
            // iHurt parameters apply.
            Uzytki.SetText(ed_nazwa_grupy_cen, NazwaGrupyCen);
            Uzytki.SetText(ed_symbol_magazynu, IdMagazynu);
        }
    }

    /**
     * Copies every field into the connection data and preferences before any validation, so even
     * an attempt rejected below is stored.
     */
    public void btn_ZalogujOnClick(View v)
    {
        try
        {
            aktualneDanePolaczeniaDoBazyIHurt.serwer = edSerwer.getText().toString();
            aktualneDanePolaczeniaDoBazyIHurt.baza = edBaza.getText().toString();
            aktualneDanePolaczeniaDoBazyIHurt.login = edLogin.getText().toString();
            aktualneDanePolaczeniaDoBazyIHurt.haslo = edHaslo.getText().toString();
            AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.pref_key_funkcje_nazwa_grupy_cen), ed_nazwa_grupy_cen.getText().toString());
            AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.pref_key_funkcje_id_magazynu), ed_symbol_magazynu.getText().toString());
            if(edIDPS != null)
                aktualneDanePolaczeniaDoBazyIHurt.idps = edIDPS.getText().toString();

            AplikacjaIMag.getInstance().setDanePolaczeniaDoBazyIHurt(aktualneDanePolaczeniaDoBazyIHurt);
            // Server, database and login must be non-empty; the password may be empty. The thrown
            // message is shown by the catch below.
            if (edSerwer.getText().toString().isEmpty() || edBaza.getText().toString().isEmpty() || edLogin.getText().toString().isEmpty())
                throw new Exception(getText(R.string.str_Brak_danych_do_logowania).toString());

            // Dla iHurt przed logowaniem sprawdzana jest wersja serwera
            if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt())
                new SystemInfoWSProgressTask(this, this, "Trwa sprawdzanie wersji serwera").execute();
            else
                logowanie();
        }
        catch (Exception ex)
        {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * Loaded in onCreate and filled by the login click. ObsluzPoZalogowaniu reads its login, and
     * PobierzPunktSprzedazy compares against its idps.
     */
    private DanePolaczeniaDoBazyIHurt aktualneDanePolaczeniaDoBazyIHurt;

    /**
     * Builds the task parameters from the preferences just saved by the login click. It then runs
     * the login task, whose onPostExecute calls ObsluzPoZalogowaniu on the UI thread.
     */
    private void logowanie()
    {
        try
        {
            LoginWSTaskParametry loginWSTaskParametry = new LoginWSTaskParametry(AplikacjaIMag.getInstance());
            new LoginWSProgressTask(this, this, "Trwa autentykacja użytkownika").execute(loginWSTaskParametry);
        }
        catch (Exception ex)
        {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * Set when a row is picked in the sale point dialog; cleared when the dialog is cancelled.
     */
    private WSIMMSerwerClient.PunktSprzedazy zaznaczonyPS = null;
    /**
     * Login counts as successful only when the result is ok and parse_error is empty. Any other
     * result shows the result's own user message. An exception thrown anywhere in here, including
     * a failed permission check, is routed to ExceptionHandler.
     */
    protected void ObsluzPoZalogowaniu(final WSIMMSerwerClient.UzytkAutentykujResult URes, LoginWSTaskParametry loginWSTaskParametry)
    {
        try
        {
            if(URes.ok && TextUtils.isEmpty(URes.parse_error))
            {
                // Finds the local user for this login, creating one if none exists. The record is
                // stored in preferences as JSON.
                final Uzytkownik2 uzytkownik = ZwrocLubDodajUzytkownika(aktualneDanePolaczeniaDoBazyIHurt.login);
                String uzytkownik_json = new Gson().toJson(uzytkownik, Uzytkownik2.class);
                if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep()) //Dla iSklep użytkownik wybiera jeszcze punkt sprzedaży z listy
                {
                    // For iSklep, the session is marked logged in with an empty sale point before
                    // the user chooses one. Cancelling the dialog sets the logged-in flag back to
                    // false.
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_zalogowany, true);
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_user, uzytkownik_json);
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_ws_idps, "");
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_ws_opis_ps, "");

                    List data = new ArrayList();
                    for (Map.Entry<String, WSIMMSerwerClient.PunktSprzedazy> ps : URes.lista_ps.entrySet()) {
                        HashMap dataRow = new HashMap();
                        dataRow.put("id_punktu_sprzedazy", ps.getValue().id_punktu_sprzedazy);
                        dataRow.put("opis_punktu_sprzedazy", ps.getValue().opis_punktu_sprzedazy);
                        dataRow.put("ps", ps.getValue());
                        data.add(dataRow);
                    }
                    // The dialog list is backed by a cursor built from tablica_ps, showing its
                    // nazwa and opis columns.
                    final SimpleCursorAdapter adapter = new SimpleCursorAdapter(ActivityLogowanie.this,
                            R.layout.listview_item_nazwa_opis,
                            MatrixCursorFabryka.PunktySprzedazyJson2Cursor(URes.tablica_ps),
                            new String[]{"nazwa", "opis"},
                            new int[]{R.id.tvNazwa, R.id.tvOpis}, 0);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_wybor_punktu_sprzedazy, null);
                    dialogBuilder.setView(dialogView);

                    final AlertDialog dialog = dialogBuilder.create();

                    ListView lw = dialogView.findViewById(R.id.lvDane);
                    lw.setAdapter(adapter);
                    lw.setOnItemClickListener((parent, view, position, id) -> {
                        Cursor cursor = adapter.getCursor();
                        cursor.moveToPosition(position);
                        // Columns 1 and 2 of the cursor row are read as the sale point id and
                        // description, so this depends on the cursor's column order.
                        zaznaczonyPS = new WSIMMSerwerClient.PunktSprzedazy(cursor.getString(1), cursor.getString(2));
                        dialog.dismiss();
                        PobierzPunktSprzedazy(uzytkownik);
                    });

                    TextView tvAnuluj = dialogView.findViewById(R.id.tvAnuluj);
                    tvAnuluj.setOnClickListener(view -> {
                        dialog.dismiss();
                        zaznaczonyPS = null;
                        AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_zalogowany, false);
                    });

                    Tools.showDialog(this, dialog);
                    // The activity stays open here; PobierzPunktSprzedazy decides whether to
                    // finish once a row is picked.
                    return;
                }
                //Sprawdzenie uprawnień od razu po zalogowaniu do magazynu i grupy cen
                if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt())
                {
                    // All problems are collected into one message before throwing. Because this
                    // check comes before the session preferences are written, a rejected login
                    // leaves the logged-in flag untouched.
                    String blad = "";
                    if(URes.konfig_uprawnienia.magazyn == null)
                        blad += "Nie odnaleziono magazynu o podanym symbolu. ";
                    // Warehouse access requires ODCZYT to be exactly "T". The price group check
                    // below rejects only an empty value or "N", so "X" passes for the price group
                    // but fails for the warehouse.
                    if(URes.konfig_uprawnienia.magazyn != null
                            && (TextUtils.isEmpty(URes.konfig_uprawnienia.magazyn.ODCZYT)
                                || !URes.konfig_uprawnienia.magazyn.ODCZYT.equals("T")))
                        blad += "Brak uprawnień do podanego magazynu. ";
                    if(URes.konfig_uprawnienia.grupa_cen == null)
                        blad += "Nie odnaleziono podanej grupy cen. ";
                    if(URes.konfig_uprawnienia.grupa_cen != null
                            && (TextUtils.isEmpty(URes.konfig_uprawnienia.grupa_cen.ODCZYT)
                                || URes.konfig_uprawnienia.grupa_cen.ODCZYT.equals("N")))
                        blad += "Brak uprawnień do odczytu podanej grupy cen. ";
                    if(!blad.isEmpty())
                        throw new Exception(blad);
                }
                // The session preferences are written only after the iHurt checks pass. The sale
                // point entries are blanked because this path has no sale point.
                AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_zalogowany, true);
                AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_user, uzytkownik_json);
                AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_ws_idps, "");
                AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_ws_opis_ps, "");
                //Dane specyficzne dla iHurt
                if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt())
                {
                    // Any missing permission section yields an empty string instead of failing.
                    String aktywne_moduly = URes.konfig_uprawnienia.moduly_aktywne != null
                            ? URes.konfig_uprawnienia.moduly_aktywne.MM_AKTYWNE_MODULY
                            : "";
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_aktywne_moduly_ihurt, aktywne_moduly);

                    String id_mag_mws = URes.konfig_uprawnienia.magazyn != null
                            ? URes.konfig_uprawnienia.magazyn.ID_MAG_MWS
                            : "";
                    // MWS handling is switched on when the warehouse carries a non-empty
                    // ID_MAG_MWS.
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_czy_obsluga_mws, !TextUtils.isEmpty(id_mag_mws));
                    String mws_prefix = URes.konfig_uprawnienia.mws != null
                            ? URes.konfig_uprawnienia.mws.PREFIX
                            : "";
                    AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.MWS_PREFIX_KODU_KRESKOWEGO_LOKALIZACJI, mws_prefix);
                }

                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK, new Intent());
                bazaRobocza.LOGIDodaj(String.format("Zalogowano login:%s,idps:%s", uzytkownik != null ? uzytkownik.UZYTK_NAZWA : "", uzytkownik != null ? uzytkownik.ID_PS : ""), null, null, null, "LIN");
                finish();
                // The dictionary refresh is started with the application context, since this
                // activity has just been finished.
                PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowKoszykow(ActivityLogowanie.this.getApplicationContext());
            }
            else
            {
                Tools.showError(this, URes.StworzKomunikatDlaUzytkownika());
            }
        }
        catch (Exception ex)
        {
            ExceptionHandler.HandleException(this, ex);
        }
    }

    /**
     * With no sale point chosen, the logged-in flag is cleared and an error is shown. Otherwise
     * the choice is saved and logged.
     */
    private void PobierzPunktSprzedazy(Uzytkownik2 uzytkownik)
    {
        if(zaznaczonyPS==null)
        {
            AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_zalogowany, false);
            Tools.showError(ActivityLogowanie.this, "Nie wybrano punktu sprzedaży");
            return;
        }
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_ws_idps, zaznaczonyPS.id_punktu_sprzedazy);
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.pref_key_ws_opis_ps, zaznaczonyPS.opis_punktu_sprzedazy);
        bazaRobocza.LOGIDodaj(String.format("Zalogowano login:%s,idps:%s", uzytkownik != null ? uzytkownik.UZYTK_NAZWA : "", zaznaczonyPS.id_punktu_sprzedazy), null, null, null, "LIN");
        //Przy zmianie punktu sprzedaży użytkownik dostaje ostrzeżenie i ekran logowania pozostaje otwarty
        if(aktualneDanePolaczeniaDoBazyIHurt.idps != null
                && aktualneDanePolaczeniaDoBazyIHurt.idps.compareToIgnoreCase(zaznaczonyPS.id_punktu_sprzedazy) != 0)
        {
            Tools.showInfo(ActivityLogowanie.this, "Wybrany punkt sprzedaży jest inny niż poprzednio używany. Zaleca się wyczyścić poprzednie dane lokalne za pomocą polecenia \"Wyczyść dane\" w bocznym menu.\nPozostawienie istniejących danych może doprowadzić do powstania nieoczekiwanych zmian, bardzo trudnych do wycofania lub naprawienia w centralnej bazie ISklep.");
            return;
        }
        finish();
        PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowKoszykow(ActivityLogowanie.this.getApplicationContext());
    }

    /**
     * When the local list already holds entries for this name, the first one is returned and no
     * new record is added.
     */
    private Uzytkownik2 ZwrocLubDodajUzytkownika(String nazwa_uzytkownika)
    {
        Uzytkownik2 uzytkownik = null;
        List<Uzytkownik2> lista_uzytkownikow = bazaRobocza.Uzytkownicy2Lista(null,nazwa_uzytkownika).getListaObiektow();
        if(lista_uzytkownikow.isEmpty())
            uzytkownik = bazaRobocza.Uzytkownicy2Dodaj(nazwa_uzytkownika);
        else
            uzytkownik = lista_uzytkownikow.get(0);
        return uzytkownik;
    }


    @Override
    public void onActivityResultEx(int requestCode, int resultCode, Intent data)
    {
        // Only a return from the settings screen triggers a refresh, and the result code is not
        // examined.
        if(requestCode == getResources().getInteger(R.integer.LOGOWANIE_ZMIANA_USTAWIEN_REQUEST_CODE) )
        {
            OdswiezUstawieniaInfo();
        }
    }

    /**
     * A null result does nothing, so no login is attempted. A failed call shows the server's
     * message, or a generic one when that message is empty.
     */
    public void checkServerInfo(WSIMMSerwerClient.SystemInfoResult systemInfo)
    {
        if(systemInfo != null)
        {
            if(!systemInfo.ok)
            {
                String error_msg = systemInfo.resp_message;
                Tools.showError(ActivityLogowanie.this, TextUtils.isEmpty(error_msg) ? "Wystąpił nieznany błąd!" : error_msg);
            }
            else
            {
                // minimalna wymagana wersja usługi iMMSerwer
                if (29 > systemInfo.WERSJA)
                {
                    Tools.showError(ActivityLogowanie.this,
                            String.format(Locale.getDefault(), "Ta wersja aplikacji Mobilny Magazynier wymaga usługi iMMSerwer w wersji: %d. Skontaktuj się z działem wsparcia technicznego Quarotra w celu wykonania aktualizacji webservice.",
                            29));
                }
                else
                    logowanie();
            }
        }
    }

    /**
     * Fetches server information on a background thread and passes the result to the activity's
     * checkServerInfo on the UI thread. The activity is held through a weak reference.
     */
    static public class SystemInfoWSProgressTask extends ProgressTask<Void, Void, WSIMMSerwerClient.SystemInfoResult>
    {
        public SystemInfoWSProgressTask(Context context, Activity activity, String komunikat) throws Exception
        {
            super(context, komunikat);
            refActivity = new WeakReference<>(activity);
        }

        @Override
        protected WSIMMSerwerClient.SystemInfoResult doInBackground(Void... voids)
        {
            WSIMMSerwerClient WS = new WSIMMSerwerClient(context);
            WSIMMSerwerClient.SystemInfoResult result =  WS.SystemInfo();
            return result;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.SystemInfoResult systemInfoResult)
        {
            ((ActivityLogowanie) refActivity.get()).checkServerInfo(systemInfoResult);
            super.onPostExecute(systemInfoResult);
        }
    }

    /**
     * Snapshots the price group, warehouse and database profile from preferences when constructed.
     * Each value defaults to empty.
     */
    static public class LoginWSTaskParametry
    {
        public String grupa_cen = "";
        public String id_magazynu = "";
        public String id_zasobu_parametr = "";

        public LoginWSTaskParametry(AplikacjaIMag ApliImag)
        {
            grupa_cen = ApliImag.getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, "");
            id_magazynu = ApliImag.getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, "");
            id_zasobu_parametr = ApliImag.getSharedPrefsParamString(R.string.pref_key_typ_bd, "");
        }
    }

    /**
     * Runs authentication and then the permission query on a background thread, and delivers both
     * to ObsluzPoZalogowaniu.
     */
    static public class LoginWSProgressTask extends ProgressTask<LoginWSTaskParametry, Void, WSIMMSerwerClient.UzytkAutentykujResult>
    {
        protected Exception mWyjatekWdoInBackground = null;
        DBRoboczaSQLOpenHelper2 db;
        LoginWSTaskParametry parametry;

        public LoginWSProgressTask(Context context, Activity activity, String komunikat) throws Exception
        {
            super(context, komunikat);
            refActivity = new WeakReference<Activity>(activity);
            db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        }

        @Override
        protected WSIMMSerwerClient.UzytkAutentykujResult doInBackground(LoginWSTaskParametry... params)
        {
            try
            {
                parametry = params[0];
                WSIMMSerwerClient WS = new WSIMMSerwerClient(context);
                WSIMMSerwerClient.UzytkAutentykujResult result = WS.UzytkAutentykuj(parametry);
                // The permission query runs whether or not authentication reported ok, and its
                // result is attached to the authentication result.
                result.konfig_uprawnienia = WS.UzytkKonfigUprawnienia(parametry);
                return result;
            }
            catch (Exception ex)
            {
                // The exception is kept and null is returned, so onPostExecute can report it on
                // the UI thread.
                mWyjatekWdoInBackground = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.UzytkAutentykujResult uzytkAutentykujResult)
        {
            ActivityLogowanie activityKlienta = (ActivityLogowanie) refActivity.get();
            try
            {
                // A stored background exception is rethrown here so the catch below shows its
                // message instead of passing a null result on.
                if(mWyjatekWdoInBackground != null)
                    throw mWyjatekWdoInBackground;
                else
                    activityKlienta.ObsluzPoZalogowaniu(uzytkAutentykujResult, parametry);
            }
            catch (Exception ex)
            {
                Tools.showError(activityKlienta, ex.getMessage());
            }
            finally
            {
                // Kept in finally so the base post-execute step runs whether handling succeeded or
                // threw.
                super.onPostExecute(uzytkAutentykujResult);
            }
        }
    }
}
