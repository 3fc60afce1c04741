/*
 * Runs the start screen, which walks the user through three pages (system type, connection
 * settings and login) shown as fragments in frag_start. onResume picks the page from stored
 * configuration, and showStep records it in currentStep and sets the two buttons. onScanned reads
 * key=value lines from a scanned code into configuration and then refills the fields of the page
 * named by currentStep. handleLoginResult checks a login result, stores the logged-in state and
 * the user, and either finishes with RESULT_OK or first asks the user to pick a sales point.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik;

import unnamed.BaseScannerActivity;
import unnamed.DateFormatter;
import unnamed.ItemClickListener;
import unnamed.ItemListLoader;
import unnamed.ListItem;
import unnamed.SalesPointListAdapter;
import unnamed.ParseResult;
import unnamed.RecordCursor;
import unnamed.RequestSigner;
import unnamed.StartButtonClickListener;
import unnamed.WarehouseRepository;

public class ActivityStart extends BaseScannerActivity {
    public static final int DEFAULT_STEP = 0;
    /**
     * The three step names serve both as showStep arguments and as the labels onScanned switches
     * on.
     */
    private static final String STEP_KONFIG = "konfig";
    private static final String STEP_LOGIN = "login";
    private static final String STEP_SYSTEM = "system";
    public FragmentStartKonfig configPage;
    public WarehouseRepository database;
    /**
     * Written only by showStep. Until the first call it is null, and onScanned's orEmpty turns
     * that into the default branch.
     */
    public String currentStep;
    public FragmentStartLogin loginPage;
    public TextView nextButton;
    /**
     * Visible only on the konfig step.
     */
    public TextView secondaryButton;
    /**
     * Its userName names the user that handleLoginResult looks up or creates after a successful
     * login.
     */
    public RequestSigner requestSigner;
    public FragmentStartSystem systemPage;
    public ListItem salesPoint = null;

    /**
     * Every key read from a scanned code is stored through this single-key setter.
     */
    public static void setConfigValue(String pref, String value) {
        AplikacjaIMag.instance.putStringByKey(pref, value);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_start;
    }

    public final void handleLoginResult(ItemListLoader result) {
        try {
            // A failed result or one with a parse error only shows a message; nothing is stored.
            if (!result.success || !TextUtils.isEmpty(result.getParseError())) {
                DateFormatter.showMessage(this, ParseResult.describe(result));
                return;
            }
            // The user row is found or created before the mode is checked, so both branches store
            // the same JSON under config_received_user.
            Uzytkownik uzytkownik = findOrCreateUser(this.requestSigner.userName);
            String usrString = new Gson().toJson(uzytkownik, Uzytkownik.class);
            if (!AplikacjaIMag.instance.getMode().hasSalesPoints()) {
                if (AplikacjaIMag.instance.getMode().requiresPermissionCheck()) {
                    // Messages are collected so that all problems appear in one exception. It is
                    // caught below and shown with showError, before any preference is written.
                    String validationError = "";
                    if (result.helper.warehouse == null) {
                        validationError = "Nie odnaleziono magazynu o podanym symbolu. ";
                    }
                    // The warehouse passes only when its access is exactly "T"; an empty access
                    // counts as no rights. A missing warehouse gives only the not-found message.
                    if (result.helper.warehouse == null || (!TextUtils.isEmpty(result.helper.warehouse.access) && result.helper.warehouse.access.equals("T"))) {
                    } else {
                        validationError = validationError.concat("Brak uprawnie\u0144 do podanego magazynu. ");
                    }
                    if (result.helper.priceGroup == null) {
                        validationError = validationError.concat("Nie odnaleziono podanej grupy cen. ");
                    }
                    // The price group fails when its access is empty or "N". Example: warehouse
                    // access "N" with price-group access "T" yields only the warehouse-rights
                    // message.
                    if (result.helper.priceGroup == null || (!TextUtils.isEmpty(result.helper.priceGroup.access) && !result.helper.priceGroup.access.equals("N"))) {
                    } else {
                        validationError = validationError.concat("Brak uprawnie\u0144 do odczytu podanej grupy cen. ");
                    }
                    if (!validationError.isEmpty()) {
                        throw new Exception(validationError);
                    }
                }
                // The sales-point and company-info entries are cleared, because this mode does not
                // use a sales point.
                AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.config_logged_in), true);
                AplikacjaIMag.instance.putStringPref(R.string.config_received_user, usrString);
                AplikacjaIMag.instance.putStringPref(R.string.config_received_salespoint, "");
                AplikacjaIMag.instance.putStringPref(R.string.config_received_companyInfo, "");
                if (AplikacjaIMag.instance.getMode().requiresPermissionCheck()) {
                    String receivedCompanyName = result.helper.modulyAktywne != null ? DateFormatter.orEmpty(result.helper.modulyAktywne.value) : "";
                    AplikacjaIMag.instance.putStringPref(R.string.config_received_companyName, receivedCompanyName);
                    // Warehouse access is stored as true only for an existing warehouse with a
                    // non-empty code and a type other than "B", compared ignoring case.
                    AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.config_received_warehouseAccess), result.helper.warehouse != null && (!DateFormatter.orEmpty(result.helper.warehouse.code).isEmpty() && !DateFormatter.orEmpty(result.helper.warehouse.type).equalsIgnoreCase("B")));
                    String receivedSalesPoint = result.helper.salesPoint != null ? DateFormatter.orEmpty(result.helper.salesPoint.name) : "";
                    AplikacjaIMag.instance.putStringPref(R.string.config_received_salespointName, receivedSalesPoint);
                }
                // The caller receives an empty intent.
                setResult(RESULT_OK, new Intent());
                // A null user is logged with empty name and id fields.
                this.database.addLog("Zalogowano login:" + (uzytkownik != null ? uzytkownik.UZYTK_NAZWA : "") + ",idps:" + (uzytkownik != null ? uzytkownik.ID_PS : ""), null, null, "LIN");
                finish();
                return;
            }
            // In this branch the logged-in flag is set before a sales point is chosen; the cancel
            // listener below sets it back to false.
            AplikacjaIMag.instance.putBooleanByKey(AplikacjaIMag.instance.getString(R.string.config_logged_in), true);
            AplikacjaIMag.instance.putStringPref(R.string.config_received_user, usrString);
            AplikacjaIMag.instance.putStringPref(R.string.config_received_salespoint, "");
            AplikacjaIMag.instance.putStringPref(R.string.config_received_companyInfo, "");
            ArrayList<HashMap<String, Object>> salesPointRows = new ArrayList<>();
            for (Object item : result.itemsByKey.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                HashMap<String, Object> row = new HashMap<>();
                row.put("id_punktu_sprzedazy", ((ListItem) entry.getValue()).id);
                row.put("opis_punktu_sprzedazy", ((ListItem) entry.getValue()).description);
                row.put("ps", entry.getValue());
                salesPointRows.add(row);
            }
            // Each map's "nazwa" and "opis" values are shown in widget_nazwa and widget_opis of
            // the row layout.
            SalesPointListAdapter adapter = new SalesPointListAdapter(this, R.layout.lista_punkty_sprzedazy_wiersz, WarehouseRepository.toMapList(result.items),
                    new String[]{"nazwa", "opis"}, new int[]{R.id.widget_nazwa, R.id.widget_opis});
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_lista_punkty_sprzedazy, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            ListView listView = (ListView) dialogView.findViewById(R.id.lista_punkty_sprzedazy);
            listView.setAdapter(adapter);
            // A row tap is handed to ItemClickListener together with the adapter, the dialog and
            // the user.
            listView.setOnItemClickListener(new ItemClickListener(this, adapter, dialog, uzytkownik, (byte) 2));
            // Anuluj, back and a touch outside cancel the dialog: with no sales point chosen, the
            // login is undone.
            dialog.setOnCancelListener(d -> AplikacjaIMag.instance.putBooleanByKey(getString(R.string.config_logged_in), false));
            ((TextView) dialogView.findViewById(R.id.widget_potwierdz)).setOnClickListener(v -> dialog.cancel());
            DateFormatter.showDialog(this, dialog);
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    public final Uzytkownik findOrCreateUser(String userName) {
        // Returns the first user stored under userName. If there is none, a new user with id -1
        // and the current date is inserted and read back by its new row id; an id of 0 or less
        // returns null.
        RecordCursor cursor = this.database.queryUsers(null, userName);
        ArrayList<Object> users = new ArrayList<>();
        cursor.moveToFirst();
        // The loop runs only when the cursor landed on a row.
        if (!cursor.isBeforeFirst() && !cursor.isAfterLast()) {
            while (!cursor.isAfterLast()) {
                users.add(cursor.readUser());
                cursor.moveToNext();
            }
        }
        if (users.isEmpty()) {
            ContentValues contentValues = new Uzytkownik(-1, userName, new Date()).getContentValues(true);
            // The id column is removed so the database assigns it.
            contentValues.remove("UZYTK_ID");
            long id = this.database.db.insertOrThrow("UZYTKOWNICY", null, contentValues);
            if (id > 0) {
                return (Uzytkownik) this.database.queryUsers((int) id, null).next();
            }
            return null;
        }
        return (Uzytkownik) users.get(0);
    }

    public final void showPage(Fragment page) {
        // commitNow attaches the page before returning, so the button changes in showStep and
        // later reads of rootview in onScanned find it in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_start, page, null).commitNow();
    }

    /**
     * currentStep is stored before the switch, even for a name that matches no case; such a name
     * changes nothing else. Each page is created once and reused on later visits.
     */
    public final void showStep(String step) {
        this.currentStep = step;
        switch (step) {
            case STEP_KONFIG: {
                if (this.configPage == null) {
                    this.configPage = new FragmentStartKonfig();
                }
                showPage(this.configPage);
                this.nextButton.setVisibility(View.VISIBLE);
                this.nextButton.setText("Kontynuuj");
                this.secondaryButton.setVisibility(View.VISIBLE);
                return;
            }
            case STEP_SYSTEM: {
                if (this.systemPage == null) {
                    this.systemPage = new FragmentStartSystem();
                }
                showPage(this.systemPage);
                this.nextButton.setVisibility(View.VISIBLE);
                this.nextButton.setText("Kontynuuj");
                this.secondaryButton.setVisibility(View.GONE);
                return;
            }
            case STEP_LOGIN: {
                if (this.loginPage == null) {
                    this.loginPage = new FragmentStartLogin();
                }
                showPage(this.loginPage);
                this.nextButton.setVisibility(View.VISIBLE);
                this.nextButton.setText("Zaloguj si\u0119");
                this.secondaryButton.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }

    /** The login page's edit icon: back to the connection step. */
    public final void goPrev() {
        // Uses the secondary button's StartButtonClickListener mode, called directly with a null
        // view.
        new StartButtonClickListener(this, (byte) 2).onClick(null);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        // The buttons are bound here because onResume, which runs after onCreate, calls showStep,
        // and showStep changes their visibility and text.
        super.onCreate(savedInstanceState);
        // Hide the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
        }
        ((ImageView) findViewById(R.id.imgMenu)).setOnClickListener(new StartButtonClickListener(this, (byte) 0));
        this.nextButton = (TextView) findViewById(R.id.btnNastepny);
        this.nextButton.setOnClickListener(new StartButtonClickListener(this, (byte) 1));
        this.secondaryButton = (TextView) findViewById(R.id.btnPowrot);
        this.secondaryButton.setOnClickListener(new StartButtonClickListener(this, (byte) 2));
        this.database = AplikacjaIMag.instance.database;
    }

    @Override // android.app.Activity
    public final void onResume() {
        // The step is chosen again on every resume. With no system type the system page opens. An
        // empty web-service address, SQL address or database name, or an address containing
        // "x.x.x.x", opens the konfig page. Otherwise the login page opens. Example: system type
        // and web-service address set but SQL address empty opens konfig.
        super.onResume();
        String systemType = getResources().getString(R.string.config_local_systemTypeSection);
        String systemTypeName = getResources().getString(R.string.config_local_systemType);
        if (TextUtils.isEmpty(AplikacjaIMag.instance.getStringByKey(systemType, systemTypeName))) {
            showStep(STEP_SYSTEM);
        } else {
            String wsSection = getResources().getString(R.string.config_local_systemSimpleSection);
            String wsKey = getResources().getString(R.string.config_local_systemSimpleKey);
            String wsAddress = AplikacjaIMag.instance.getStringByKey(wsSection, wsKey);
            if (TextUtils.isEmpty(wsAddress) || wsAddress.contains("x.x.x.x")) {
                showStep(STEP_KONFIG);
                return;
            }
            String bdSection = getResources().getString(R.string.config_local_systemSqlSection);
            String bdKey = getResources().getString(R.string.config_local_systemSqlKey);
            String bdAddress = AplikacjaIMag.instance.getStringByKey(bdSection, bdKey);
            if (TextUtils.isEmpty(bdAddress) || bdAddress.contains("x.x.x.x")) {
                showStep(STEP_KONFIG);
                return;
            }
            String dbNameSection = getResources().getString(R.string.config_local_systemSqlDbSection);
            String dbNameKey = getResources().getString(R.string.config_local_systemSqlDbKey);
            if (TextUtils.isEmpty(AplikacjaIMag.instance.getStringByKey(dbNameSection, dbNameKey))) {
                showStep(STEP_KONFIG);
            } else {
                showStep(STEP_LOGIN);
            }
        }
    }

    @Override
    public final void onScanned(int flags, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] dataValues = value.split("\r\n");
        for (String dataValue : dataValues) {
            String code = "";
            String[] dataValueSplit = dataValue.split("=");
            String value2 = "";
            if (dataValueSplit.length > 1) {
                value2 = dataValueSplit[0];
                code = dataValueSplit[1];
            }
            if (value2.equalsIgnoreCase("ws")) {
                setConfigValue(getResources().getString(R.string.config_local_systemSimpleSection), code);
            }
            if (value2.equalsIgnoreCase("profile")) {
                setConfigValue(getResources().getString(R.string.config_local_systemAdrSection), code);
            }
            if (value2.equalsIgnoreCase("system")) {
                setConfigValue(getResources().getString(R.string.config_local_systemTypeSection), code);
            }
            if (value2.equalsIgnoreCase("sql")) {
                setConfigValue(getResources().getString(R.string.config_local_systemSqlSection), code);
            }
            if (value2.equalsIgnoreCase("db")) {
                setConfigValue(getResources().getString(R.string.config_local_systemSqlDbSection), code);
            }
            if (value2.equalsIgnoreCase("user")) {
                setConfigValue(getResources().getString(R.string.config_local_systemSqlUserSection), code);
            }
            if (value2.equalsIgnoreCase("pass")) {
                setConfigValue(getResources().getString(R.string.config_local_systemSqlPasswordSection), code);
            }
            if (value2.equalsIgnoreCase("mag")) {
                setConfigValue(getResources().getString(R.string.config_local_scannedWarehouseCode), code);
            }
            if (value2.equalsIgnoreCase("gc")) {
                setConfigValue(getResources().getString(R.string.config_local_scannedPriceGroup), code);
            }
        }
        // After storing, only the page currently shown is refilled from configuration; if that
        // page was never created, nothing more happens.
        switch (DateFormatter.orEmpty(this.currentStep)) {
            case STEP_KONFIG: {
                FragmentStartKonfig f = this.configPage;
                if (f == null) {
                    return;
                }
                EditText wsEditText = (EditText) f.rootview.findViewById(R.id.etAdresWebservice);
                if (wsEditText != null) {
                    wsEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSimpleSection), f.getContext().getString(R.string.config_local_systemSimpleKey)));
                }
                EditText sqlEditText = (EditText) f.rootview.findViewById(R.id.etAdresDB);
                if (sqlEditText != null) {
                    sqlEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSqlSection), f.getContext().getString(R.string.config_local_systemSqlKey)));
                }
                EditText dbEditText = (EditText) f.rootview.findViewById(R.id.etNazwaDB);
                if (dbEditText != null) {
                    dbEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSqlDbSection), f.getContext().getString(R.string.config_local_systemSqlDbKey)));
                }
                return;
            }
            case STEP_SYSTEM: {
                FragmentStartSystem f = this.systemPage;
                if (f == null) {
                    return;
                }
                String systemValue = AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemTypeSection), f.getContext().getString(R.string.config_local_systemType));
                RadioGroup radioGroup = (RadioGroup) f.rootview.findViewById(R.id.rgSystemCentralny);
                // Non-RadioButton children are skipped. Each RadioButton is checked only when its
                // tag matches the stored system type, ignoring case, so at most the matching
                // buttons stay checked.
                int count = radioGroup.getChildCount();
                ArrayList<RadioButton> radioButtons = new ArrayList<>();
                for (int i2 = 0; i2 < count; i2++) {
                    View o = radioGroup.getChildAt(i2);
                    if (o instanceof RadioButton) {
                        radioButtons.add((RadioButton) o);
                    }
                }
                for (RadioButton radio : radioButtons) {
                    radio.setChecked(radio.getTag().toString().equalsIgnoreCase(systemValue));
                }
                return;
            }
            case STEP_LOGIN: {
                FragmentStartLogin f = this.loginPage;
                if (f == null) {
                    return;
                }
                TextView sqlNameView = (TextView) f.rootview.findViewById(R.id.tvDB);
                if (sqlNameView != null) {
                    String sql = AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSqlSection), f.getContext().getString(R.string.config_local_systemSqlKey));
                    String db = AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSqlDbSection), f.getContext().getString(R.string.config_local_systemSqlDbKey));
                    // The SQL address and database name are shown together as "sql/db".
                    sqlNameView.setText(String.format(Locale.getDefault(), "%s/%s", sql, db));
                }
                EditText userEditText = (EditText) f.rootview.findViewById(R.id.etUzytkownik);
                if (userEditText != null) {
                    userEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSqlUserSection), f.getContext().getString(R.string.config_local_systemSqlUserKey)));
                }
                EditText passwordEditText = (EditText) f.rootview.findViewById(R.id.etHaslo);
                if (passwordEditText != null) {
                    passwordEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_systemSqlPasswordSection), f.getContext().getString(R.string.config_local_systemSqlPasswordKey)));
                }
                EditText warehouseEditText = (EditText) f.rootview.findViewById(R.id.etMagazyn);
                if (warehouseEditText != null) {
                    // The scanned warehouse code and price group are read with an empty second
                    // key, matching the single key they were stored under.
                    warehouseEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_scannedWarehouseCode), ""));
                }
                EditText priceGroupEditText = (EditText) f.rootview.findViewById(R.id.etGrupaCen);
                if (priceGroupEditText != null) {
                    priceGroupEditText.setText(AplikacjaIMag.instance.getStringByKey(f.getContext().getString(R.string.config_local_scannedPriceGroup), ""));
                }
                return;
            }
            default:
                return;
        }
    }
}
