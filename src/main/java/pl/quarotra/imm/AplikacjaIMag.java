package pl.quarotra.imm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Objects;

import unnamed.AppMode;
import unnamed.CrashHandler;
import unnamed.DateFormatter;
import unnamed.GoodsDatabase;
import unnamed.RequestSigner;
import unnamed.WarehouseRepository;

/**
 * Application object for the whole app. onCreate stores it in ima_app, so every static helper and
 * every driver that reaches through ima_app needs onCreate to have run first.
 */
public class AplikacjaIMag extends Application {
    /**
     * Globalna instancja obiektu AplikacjaIMag z metodami globalnymi.
     */
    
    public static AplikacjaIMag ima_app;

    public SharedPreferences prefs = null; //definicja deklaracji użycia ustawień
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public WarehouseRepository baza = null;
    public GoodsDatabase pomocnik_danych = null;

    public static String GetExternalFilesDirPath() {
        // The returned path always ends with "/", so callers can append a file name directly.
        // requireNonNull throws NullPointerException when getExternalFilesDir returns null, for
        // example when shared storage is unavailable.
        return Objects.requireNonNull(ima_app.getExternalFilesDir(null)).getAbsolutePath() + "/";
    }

    public static DecimalFormat createDecimalFormat(int decimalPlaces) {
        // For decimalPlaces 2 the pattern becomes "###,##0.00"; for 0 it becomes "###,##0." with
        // no fraction digits. A negative value throws NegativeArraySizeException.
        StringBuilder pattern = new StringBuilder(/* Start pattern: */ "###,##0.");
        pattern.append(new String(new char[decimalPlaces]).replace("\0", "0"));

        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();

        // Example with 2 places: 1234.5 is formatted as "1 234,50". With 0 places no trailing
        // comma is printed.
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setGroupingUsed(true);
        return decimalFormat;
    }

    public void initDatabase() {
        // The database is opened only on the first call. Later calls reuse the same repository and
        // its writable handle.
        if (baza == null) {
            WarehouseRepository repository = new WarehouseRepository(36, this, "WspomaganieMagazynoweDB");
            SQLiteDatabase d = repository.getWritableDatabase();
            repository.database = d;
            baza = repository;
        }
    }

    public void removePreference(int pref_id) {
        String key = getString(pref_id); //Pobierz klucz preferencji.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key); // Usuń klucz ze słownika.
        editor.apply();
    }

    public GoodsDatabase getDataHelper() {
        if (pomocnik_danych == null) {
            // If construction fails the field stays null and the next call tries again, so callers
            // must handle a null result.
            try {
                pomocnik_danych = new GoodsDatabase(getApplicationContext());
            } catch (Exception e) {
                pomocnik_danych = null;
            }
        }
        return pomocnik_danych;
    }

    /**
     * prefs must already be set by onCreate. Server and user ids default to an empty string when
     * they were never stored.
     */
    public RequestSigner getCompanyInfo() {
        //region Dane firmowe
        String sesja = prefs.getString(getString(R.string.pref_ims_session_key), getString(R.string.pref_ims_session_default));
        String oddzial = prefs.getString(getString(R.string.pref_acronym_key), getString(R.string.pref_acronym_default));

        String username = prefs.getString(getString(R.string.pref_username_key), getString(R.string.pref_username_default));
        String host = prefs.getString(getString(R.string.pref_host_key), getString(R.string.pref_host_key));

        String serverid = prefs.getString(getString(R.string.pref_serverid_key), "");
        String userid = prefs.getString(getString(R.string.pref_userid_key), "");

        RequestSigner firmaInfo = new RequestSigner();

        firmaInfo.sessionId = sesja;

        firmaInfo.branch = oddzial;

        firmaInfo.userName = username;

        firmaInfo.host = host;

        firmaInfo.serverId = serverid;
        firmaInfo.userId = userid;

        return firmaInfo;
        //endregion
    }

    public String GetDefaultSetting(){
        return prefs.getString(getString(R.string.pref_default_setting_key),
                getString(R.string.pref_default_setting_default));
    }

    public boolean GetBooleanPref(int resourceKey, boolean defaultValue)
    {
        return GetBooleanByKey(getString(resourceKey), defaultValue);
    }

    public boolean GetBooleanByKey(String key, boolean defaultValue)
    {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        // Any such failure falls back to defaultValue.
        try{
            return prefs.getBoolean(key, defaultValue);
        }
        catch (Exception ignored){}
        return defaultValue;
    }

    public String GetStringPref(int resourceKey, String defaultValue)
    {
        return GetStringByKey(getString(resourceKey), defaultValue);
    }

    public String GetStringByKey(String key, String defaultValue)
    {
        try{
            return prefs.getString(key, defaultValue);
        }
        catch (Exception ignored){}
        return defaultValue;
    }


    /**
     * The stored text is matched to an AppMode label ignoring case. An unknown label or any
     * failure gives AppMode.IHurt.
     */
    public AppMode getMode() {
        String modeStr = GetStringPref(R.string.pref_ima_mode_key, getString(R.string.pref_ima_mode_default));

        try {
            for (final AppMode weight : AppMode.values()) {
                if (weight.label.equalsIgnoreCase(modeStr)) {
                    return weight;
                }
            }
        } catch (Exception ignored) {
        }

        return AppMode.IHurt;
    }

    //region Wersja
    public String getVersionLabel(String label, boolean onlyName) {
        // Returns the converted label followed by "versionName (versionCode)", or only versionName
        // when onlyName is true. Failures come back as the text "null" or "err" and are never
        // thrown.
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (packageInfo == null) return "null";

            return DateFormatter.toText(label) + (!onlyName ?
                    packageInfo.versionName + " (" + packageInfo.versionCode + ")"
                    : packageInfo.versionName);
        } catch (Exception e) {
            return "err";
        }
    }
    //endregion

    public void putStringPref(int resourceKey, String value)
    {
        putStringByKey(getString(resourceKey), value);
    }

    public void putStringByKey(String key, String value)
    {
        // apply() writes to disk in the background, but later reads through prefs see the new
        // value at once.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBooleanByKey(String key, boolean value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    //Wywoływana przy zmianie konfiguracji urządzenia.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This only reacts when a hardware keyboard (the scanner) becomes available. The input
        // method picker lets the user switch back to the on-screen keyboard.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            //Załadowano fizyczną klawiaturę.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();

            String info = "Wykryto podłączenie skanera. Proszę wyłączyć funkcję klawiatury sprzętowej by móc korzystać z klawiatury ekranowej.";
            Toast.makeText(this, info, Toast.LENGTH_LONG).show();
        }
    }

    //Wywoływane raz, przy uruchamianiu aplikacji.
    @Override
    public void onCreate() {
        super.onCreate();

        // Must be the first step, so anything called later in onCreate can already use ima_app.
        ima_app = this;

        // The previous handler is kept before the crash handler replaces it, so it can still be
        // reached through this field.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler crashHandler = new CrashHandler();
        String separator = System.getProperty("line.separator");
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        DecimalFormat m_decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols decimalFormatSymbols = m_decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        m_decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        //Ilości 2 precyzji
        createDecimalFormat(2);

        //Ilości +1 precyzjia
        numberFormat = createDecimalFormat(3);

        // Runs last, after the preferences and formats are ready.
        initDatabase();
    }

    public DecimalFormat numberFormat;
    public Date date;
    public String text;
}
