/*
 * Holds process-wide state and the helpers that the rest of the app reaches through the static
 * instance. These helpers cover typed reads and writes of the default shared preferences, lazily
 * opened local databases, and number formats that use a comma as decimal separator and a space as
 * grouping separator. They also answer version, camera and device questions. onCreate sets
 * instance first, then installs a CrashHandler as the default uncaught exception handler, loads
 * preferences and opens the working database. Many methods under other names only forward to one
 * implementation. The nested enum and event classes carry the central-system type and message
 * payloads.
 */
package pl.quarotra.imm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Objects;

import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.ws_helpers.iHurtServeREST.GetResourceWSParams;
import unnamed.AppMode;
import unnamed.CrashHandler;
import unnamed.DateFormatter;
import unnamed.GoodsDatabase;
import unnamed.RequestSigner;
import unnamed.WarehouseRepository;

/**
 * Application object for the whole app. onCreate stores it in instance, so every static helper and
 * every driver that reaches through instance needs onCreate to have run first.
 */
public class AplikacjaIMag extends Application {
    /**
     * Globalna instancja obiektu AplikacjaIMag z metodami globalnymi.
     */
    
    public static AplikacjaIMag instance;

    /**
     * Null until onCreate sets it. Every get, put and remove helper dereferences it. Only the
     * try/catch getters turn the resulting exception into their default value.
     */
    public SharedPreferences preferences = null; //definicja deklaracji użycia ustawień
    /**
     * Holds the handler that was installed before onCreate replaced it with a CrashHandler, so the
     * previous one can still be reached through getDefaultExceptionHandler.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Set once by initDatabase and reused after that. It stays null until onCreate has run
     * initDatabase.
     */
    public WarehouseRepository database = null;
    /**
     * Created on demand by getDataHelper. It stays null after a failed attempt.
     */
    public GoodsDatabase dataHelper = null;
    public final unnamed.DataRepository dataRepository = new unnamed.DataRepository();

    /**
     * A trailing slash is appended so callers can append a file name directly. requireNonNull
     * throws NullPointerException when getExternalFilesDir returns null because external storage
     * is not available.
     */
    public static String getExternalFilesDirPath() {
        return Objects.requireNonNull(instance.getExternalFilesDir(null)).getAbsolutePath() + "/";
    }

    /**
     * Builds a grouped pattern with exactly decimalPlaces fixed fraction digits. For example, 3
     * gives "###,##0.000", so 1234.5 formats as "1 234,500". The array of decimalPlaces NUL
     * characters becomes that many zeros. With 0, the pattern is "###,##0." and the separator is
     * hidden, so 1234.5 rounds half-even to "1 234". A negative count throws
     * NegativeArraySizeException.
     */
    public static DecimalFormat createDecimalFormat(int decimalPlaces) {
        StringBuilder pattern = new StringBuilder(/* Start pattern: */ "###,##0.");
        pattern.append(new String(new char[decimalPlaces]).replace("\0", "0"));

        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();

        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        // getDecimalFormatSymbols returns a copy, so the changed separators only take effect once
        // they are set back here.
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setGroupingUsed(true);
        return decimalFormat;
    }

    /**
     * Opens the working database on the first call only; later calls see the field set and return
     * at once. The writable handle is stored on the repository before the field is assigned, so
     * the field never holds a repository without its handle.
     */
    public void initDatabase() {
        if (database == null) {
            WarehouseRepository repository = new WarehouseRepository(DBRoboczaSQLOpenHelper2.DATABASE_VERSION, this, DBRoboczaSQLOpenHelper2.DATABASE_NAME);
            repository.database = repository.getWritableDatabase();
            database = repository;
        }
    }

    /**
     * Resolves the key from a string resource id and deletes that entry. Removing a key that is
     * not stored changes nothing.
     */
    public void removePreference(int pref_id) {
        String key = getString(pref_id); //Pobierz klucz preferencji.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key); // Usuń klucz ze słownika.
        editor.apply();
    }

    /**
     * Any exception from the constructor is swallowed and null is returned. Because the field
     * stays null, the next call tries again, so callers must check the result for null.
     */
    public GoodsDatabase getDataHelper() {
        if (dataHelper == null) {
            try {
                dataHelper = new GoodsDatabase(getApplicationContext());
            } catch (Exception e) {
                dataHelper = null;
            }
        }
        return dataHelper;
    }

    /**
     * preferences must already be set by onCreate. Server and user ids default to an empty string when
     * they were never stored.
     */
    public RequestSigner getCompanyInfo() {
        //region Dane firmowe
        String sesja = preferences.getString(getString(R.string.pref_ims_session_key), getString(R.string.pref_ims_session_default));
        String oddzial = preferences.getString(getString(R.string.pref_acronym_key), getString(R.string.pref_acronym_default));

        String username = preferences.getString(getString(R.string.pref_username_key), getString(R.string.pref_username_default));
        String host = preferences.getString(getString(R.string.pref_host_key), getString(R.string.pref_host_default));

        String serverid = preferences.getString(getString(R.string.pref_serverid_key), "");
        String userid = preferences.getString(getString(R.string.pref_userid_key), "");

        // A new object is built on every call, so a later preference change is only seen after
        // calling again.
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

    /**
     * Unlike the get helpers below, this has no try/catch, so a non-string value under this key
     * throws ClassCastException.
     */
    public String getDefaultSetting(){
        return preferences.getString(getString(R.string.pref_default_setting_key),
                getString(R.string.pref_default_setting_default));
    }

    public boolean getBooleanPref(int resourceKey, boolean defaultValue)
    {
        return getBooleanByKey(getString(resourceKey), defaultValue);
    }

    /**
     * SharedPreferences.getBoolean throws ClassCastException when the key holds another type. That
     * exception, and any other including one from a null preferences field, yields defaultValue.
     */
    public boolean getBooleanByKey(String key, boolean defaultValue)
    {
        try{
            return preferences.getBoolean(key, defaultValue);
        }
        catch (Exception ignored){}
        return defaultValue;
    }

    public String getStringPref(int resourceKey, String defaultValue)
    {
        return getStringByKey(getString(resourceKey), defaultValue);
    }

    /**
     * Uses the same fallback as getBooleanByKey: a wrongly typed stored value or any other
     * exception returns defaultValue.
     */
    public String getStringByKey(String key, String defaultValue)
    {
        try{
            return preferences.getString(key, defaultValue);
        }
        catch (Exception ignored){}
        return defaultValue;
    }


    /**
     * Compares the stored text with each AppMode label, ignoring case, and returns the first
     * match. An unknown or unreadable value falls back to IHurt, so the result is never null.
     */
    public AppMode getMode() {
        String modeStr = getStringPref(R.string.pref_ima_mode_key, getString(R.string.pref_ima_mode_default));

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
        // Returns "null" when no package info comes back and "err" on any exception. Otherwise it
        // returns the converted label followed by versionName, plus " (versionCode)" unless
        // onlyName is set; for example, versionName 2.1 and versionCode 15 give "2.1 (15)" after
        // the label.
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
        // apply() writes to disk in the background, but later reads through preferences see the new
        // value at once.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Follows the same edit-and-apply pattern as putStringByKey, for a boolean value.
     */
    public void putBooleanByKey(String key, boolean value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    //Wywoływana przy zmianie konfiguracji urządzenia.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change while a hardware keyboard is attached, not only when
        // it is first attached, so a rotation with the keyboard present shows the picker and the
        // toast again.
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

        // Must be the first step, so anything called later in onCreate can already use instance.
        instance = this;

        // Captured before the CrashHandler is installed, so it keeps the previous handler.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler crashHandler = new CrashHandler();
        String separator = System.getProperty("line.separator");
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // Loaded before initDatabase, so everything started from here can already read
        // preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        DecimalFormat m_decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols decimalFormatSymbols = m_decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        m_decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        //Ilości 2 precyzji
        createDecimalFormat(2);

        //Ilości +1 precyzjia
        numberFormat = createDecimalFormat(3);

        // Opens the working database eagerly at startup, after preferences is set.
        initDatabase();
    }

    /**
     * Quantity format with three fixed fraction digits, assigned in onCreate and returned by
     * getFormaterIlosc. It is null before onCreate.
     */
    public DecimalFormat numberFormat;
    /**
     * Together with text, records the last scanned code and when it was read. setLastKodKreskowy
     * always writes both.
     */
    public Date date;
    public String text;

    //region Names the callers of both generations use for the members above
    public static AplikacjaIMag getInstance() { return instance; }
    /**
     * All three aliases return the same path as getExternalFilesDirPath, including the trailing
     * slash.
     */
    public static String getExternalDatabaseDir() { return getExternalFilesDirPath(); }
    public static String getEXTERNALSciezkaKataloguBazy() { return getExternalFilesDirPath(); }
    public static String getStoragePath() { return getExternalFilesDirPath(); }
    public static int getColorFromResource(int colorId) { return instance.getColor(colorId); }
    public static int getKolor(int colorId) { return instance.getColor(colorId); }

    /** Test options are on only in a debuggable build. */
    public static boolean CZY_TESTY() {
        // The flag is read from the installed package's application info on each call by masking
        // the flags.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean CzyOpcjePrototypowe() { return CZY_TESTY(); }
    /**
     * True when the package manager reports any camera, whatever direction it faces.
     */
    public boolean WlaczOdczyKKKamera() { return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY); }

    /**
     * Overloads taking an int treat it as a string resource id, and those taking a String treat it
     * as the raw key. Each forwards to the matching getStringPref, getStringByKey, getBooleanPref
     * or getBooleanByKey.
     */
    public String getSharedPrefsParamString(int klucz, String domyslna) { return getStringPref(klucz, domyslna); }
    public String getSharedPrefsParamString(String klucz, String domyslna) { return getStringByKey(klucz, domyslna); }
    public String getPrefString(int klucz, String domyslna) { return getStringPref(klucz, domyslna); }
    public String getPreferenceString(int klucz, String domyslna) { return getStringPref(klucz, domyslna); }
    public boolean getSharedPrefsParamBoolean(int klucz, boolean domyslna) { return getBooleanPref(klucz, domyslna); }
    public boolean getSharedPrefsParamBoolean(String klucz, boolean domyslna) { return getBooleanByKey(klucz, domyslna); }
    public boolean getPreference(String klucz, boolean domyslna) { return getBooleanByKey(klucz, domyslna); }
    public boolean getBooleanSetting(int klucz, boolean domyslna) { return getBooleanPref(klucz, domyslna); }
    public int getSharedPrefsParamInt(int klucz, int domyslna) { return getSharedPrefsParamInt(getString(klucz), domyslna); }

    /**
     * getInt throws ClassCastException when the value was stored as another type, for example as
     * text; domyslna is then returned.
     */
    public int getSharedPrefsParamInt(String klucz, int domyslna) {
        try {
            return preferences.getInt(klucz, domyslna);
        } catch (Exception ignored) {}
        return domyslna;
    }

    public void setStringByKey(String key, String value) { putStringByKey(key, value); }
    /**
     * The int overloads resolve the resource id to its key before storing.
     */
    public void SetParametrSharedPrefs(int klucz, Object wartosc) { setSharedPrefsParamValue(getString(klucz), wartosc); }
    public void SetParametrSharedPrefs(String klucz, Object wartosc) { setSharedPrefsParamValue(klucz, wartosc); }
    public void setSharedPrefsParamValue(int klucz, Object wartosc) { setSharedPrefsParamValue(getString(klucz), wartosc); }
    public void UsunParametrSharedPrefs(int klucz) { removePreference(klucz); }

    /** Booleans and integers keep their type; anything else is stored as text. */
    public void setSharedPrefsParamValue(String klucz, Object wartosc) {
        // A Long 5, for example, is stored as the text "5", so a later getSharedPrefsParamInt on
        // that key returns its default. A null wartosc reaches putString as null, which
        // SharedPreferences treats as removing the key.
        if (wartosc instanceof Boolean) putBooleanByKey(klucz, (Boolean) wartosc);
        else if (wartosc instanceof Integer) preferences.edit().putInt(klucz, (Integer) wartosc).apply();
        else putStringByKey(klucz, wartosc == null ? null : wartosc.toString());
    }

    public String getWersja(String label, boolean onlyName) { return getVersionLabel(label, onlyName); }
    /**
     * Returns the single format created in onCreate, not a copy, so a change one caller makes to
     * it is seen by every caller.
     */
    public DecimalFormat getFormaterIlosc() { return numberFormat; }
    /**
     * Builds a new, independent format on every call.
     */
    public DecimalFormat getFormatNumber(int decimalPlaces) { return createDecimalFormat(decimalPlaces); }
    public Thread.UncaughtExceptionHandler getDefaultExceptionHandler() { return defaultExceptionHandler; }
    /**
     * Reads ANDROID_ID from the secure settings through the content resolver.
     */
    public String getIdUrzadzenia() { return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); }
    /**
     * The private databases directory under the app's data directory, with a trailing slash.
     */
    public String getKatalogBazDanychAplikacji() { return getApplicationInfo().dataDir + "/databases/"; }
    /**
     * Reads the web service address, falling back to its resource default. GetRestWSURL is an
     * alias for this method.
     */
    public String getRestUrl() { return getStringPref(R.string.konf_wd_Adres_webservice_key, getString(R.string.konf_wd_Adres_webservice_def)); }
    public String GetRestWSURL() { return getRestUrl(); }
    /** Scanner prefix, kept under the key the scanner settings write (numeric ids as the scanner screens use them). */
    public String getSkanerPrefix() { return getStringPref(2131952177, getString(2131952178)); }
    /**
     * Location barcode prefix, empty when it was never stored.
     */
    public String getMwsPrefix() { return getStringPref(R.string.MWS_PREFIX_KODU_KRESKOWEGO_LOKALIZACJI, ""); }
    /**
     * Overwrites the previous code and stamps it with the current time.
     */
    public void setLastKodKreskowy(String kodKreskowy) { text = kodKreskowy; date = new Date(); }

    /**
     * Runs initDatabase first, so a null field is opened before the same repository is returned.
     * The return type requires WarehouseRepository to be a DBRoboczaSQLOpenHelper2.
     */
    public DBRoboczaSQLOpenHelper2 getDBRoboczaLokalna2() {
        initDatabase();
        return database;
    }

    /** The goods dictionary of the older screens, opened on first use; null while the file can't be opened. */
    public DBSlownikiSQLOpenHelper getDBTowarySlowniki() {
        // A null from createInstance is stored as it is, so the next call tries to open the file
        // again.
        if (dbTowarySlowniki == null) dbTowarySlowniki = DBSlownikiSQLOpenHelper.createInstance(this);
        return dbTowarySlowniki;
    }

    /**
     * Closes the dictionary and clears the field so the next getDBTowarySlowniki reopens it. With
     * nothing open, it only clears the field.
     */
    public void DBTowarySlownikiOdlacz() {
        if (dbTowarySlowniki != null) dbTowarySlowniki.close();
        dbTowarySlowniki = null;
    }

    /** The central system of the older screens is the working mode that getMode reads. */
    public TypSystemuCentalnego getTypSystemuCentralnego() { return TypSystemuCentalnego.valueOf(getMode().name()); }

    /**
     * Builds a new connection object from six stored strings, each defaulting to empty. They are
     * passed in constructor order: server, database, login, password, idps and opis_ps.
     */
    public DanePolaczeniaDoBazyIHurt getDanePolaczeniaDoBazyIHurt() {
        return new DanePolaczeniaDoBazyIHurt(getStringPref(R.string.pref_key_ws_serwer, ""), getStringPref(R.string.pref_key_ws_baza, ""),
                getStringPref(R.string.pref_key_ws_login, ""), getStringPref(R.string.pref_key_ws_haslo, ""),
                getStringPref(R.string.pref_key_ws_idps, ""), getStringPref(R.string.pref_key_ws_opis_ps, ""));
    }

    /**
     * Writes the six fields back under the keys that getDanePolaczeniaDoBazyIHurt reads, so a
     * following get returns the same values. dane must not be null.
     */
    public void setDanePolaczeniaDoBazyIHurt(DanePolaczeniaDoBazyIHurt dane) {
        putStringPref(R.string.pref_key_ws_serwer, dane.serwer);
        putStringPref(R.string.pref_key_ws_baza, dane.baza);
        putStringPref(R.string.pref_key_ws_login, dane.login);
        putStringPref(R.string.pref_key_ws_haslo, dane.haslo);
        putStringPref(R.string.pref_key_ws_idps, dane.idps);
        putStringPref(R.string.pref_key_ws_opis_ps, dane.opis_ps);
    }

    public void ZapiszDanePolaczeniaDoBazyIHurt(DanePolaczeniaDoBazyIHurt dane) { setDanePolaczeniaDoBazyIHurt(dane); }

    /** Parameters of a resource download with the stored connection data and an empty list for the caller to fill. */
    public GetResourceWSParams getDefaultGetResourceWSParams() {
        return new GetResourceWSParams(getDanePolaczeniaDoBazyIHurt(), new ArrayList<>());
    }
    //endregion

    public DBSlownikiSQLOpenHelper dbTowarySlowniki;

    /**
     * getTypSystemuCentralnego maps AppMode into this enum by constant name with valueOf, so each
     * AppMode constant name must exist here or that call throws IllegalArgumentException.
     */
    public enum TypSystemuCentalnego {
        IHurt, ISklep, IProd, Brak;

        /**
         * Looks up a constant by name, ignoring case, so "isklep" gives ISklep. It returns null
         * when nothing matches, where valueOf would throw.
         */
        public static TypSystemuCentalnego getEnum(String value) {
            for (TypSystemuCentalnego val : values())
                if (val.toString().equalsIgnoreCase(value))
                    return val;
            return null;
        }

        public boolean CzyIHurt() { return this == IHurt; }
        public boolean CzyISklep() { return this == ISklep; }
        public boolean CzyIProd() { return this == IProd; }
        /**
         * True when typy contains this constant. typy must not be null.
         */
        public boolean czyZawiera(EnumSet<TypSystemuCentalnego> typy) { return typy.contains(this); }
    }

    //region EventBus messages
    public static class MessageEvent {
        /**
         * Text carried by this event and every subclass of it.
         */
        public final String message;
        public MessageEvent(String message) { this.message = message; }
    }

    public static class ProgressEvent extends MessageEvent {
        public ProgressEvent(String message) { super(message); }
    }

    public static class ErrorMessageEvent extends MessageEvent {
        /**
         * Numeric code sent alongside the error text.
         */
        public final int kod;
        public ErrorMessageEvent(String message, int kod) { super(message); this.kod = kod; }
    }

    public static class FiltrowanieEvent extends MessageEvent {
        public final int liczba;
        public FiltrowanieEvent(String message, int liczba) { super(message); this.liczba = liczba; }
    }

    /** A code read by the scanner and delivered by a broadcast intent. */
    public static class BarcodeZebraIntentMessageEvent {
        public final String kod_kreskowy, typ_kodu, dodatki;
        public BarcodeZebraIntentMessageEvent(String kod_kreskowy, String typ_kodu, String dodatki) {
            this.kod_kreskowy = kod_kreskowy;
            this.typ_kodu = typ_kodu;
            this.dodatki = dodatki;
        }
    }

    /** A profile or configuration QR code read by the scanner; not a subclass, so barcode subscribers don't get it. */
    public static class BarcodeZebraQRKodMessageEvent {
        public final String kod_kreskowy, typ_kodu, dodatki;
        public BarcodeZebraQRKodMessageEvent(String kod_kreskowy, String typ_kodu, String dodatki) {
            this.kod_kreskowy = kod_kreskowy;
            this.typ_kodu = typ_kodu;
            this.dodatki = dodatki;
        }
    }
    //endregion
}
