/*
 * Combines a static helper that builds the working database from a bundled SQL asset with instance
 * callbacks whose behavior depends on the kind byte. createWorkingDatabase reads the asset and
 * hands its text to runScripts, which runs it piece by piece. The instance methods log
 * profile-install results and diagnostics, pick a ResultSink implementation, ignore menu events,
 * read package signatures and build a preference summary; KIND_INSTALL through KIND_SKIP are
 * shared instances with kinds 1 to 5.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.io.IOException;
import java.io.Serializable;

import pl.quarotra.imm.AplikacjaIMag;

public class SqlScriptRunner implements MenuItemListener, Reporter, Lifecycle {

    public final byte kind;
    public static SqlScriptRunner instance;

    public static SqlScriptRunner lastInstance;

    public SqlScriptRunner(final byte k) {
        kind = k;
    }

    /**
     * Any failure while reading the asset or running the script is logged with its cause, shown to
     * the user in a dialog, and then rethrown unchanged to the caller.
     */
    public static void createWorkingDatabase(final SQLiteDatabase kDatabase) throws IOException {
        try {
            String sql = StreamUtils.readText(AplikacjaIMag.instance.getAssets().open("BAZA_ROBOCZA_STWORZ_36.sql"));
            runScripts(kDatabase, sql);
        } catch (Exception e) {
            String s = "Problem podczas tworzenia bazy roboczej:" + e.getMessage() + ". (cause:" + e.getCause() + ")";
            Log.e("SqlScriptRunner", s, e);
            DialogUtils.showMessage(s, true);
            throw e;
        }

    }

    /**
     * The script is cut at every --go marker, which is removed; for example "CREATE TABLE
     * A(x);--goCREATE TABLE B(y);" runs two statements. Empty pieces, such as one after a trailing
     * marker, are skipped, while whitespace-only pieces are still passed to execSQL.
     */
    public static void runScripts(final SQLiteDatabase wbazie, final String skrypt) {
        var skrypty = TextUtils.split(skrypt, "--go");
        for (String instrukcja : skrypty) {
            if (!TextUtils.isEmpty(instrukcja)) {
                try {
                    Log.d("SqlScriptRunner", "WykonajSkryptyRozdzielane: " + instrukcja);
                } catch (Exception e) {
                }
                try {
                    wbazie.execSQL(instrukcja);
                } catch (SQLException se) {
                    // Błędy SQL są pomijane.
                    if (se.getMessage() != null && se.getMessage().contains("not an error")) {
                    }
                } catch (Exception e) {
                    // Exceptions other than SQLException are logged and rethrown unless the
                    // message contains "not an error"; a rethrow leaves the remaining pieces
                    // unrun.
                    Log.e("SqlScriptRunner", "Błąd podczas wykonywania: " + instrukcja + "\r\nMsg:" + e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("not an error")) {
                    } else {
                        throw e;
                    }
                }
            }
        }

    }

    public static final SqlScriptRunner KIND_INSTALL = new SqlScriptRunner((byte) 1);

    public static final SqlScriptRunner KIND_DELETE = new SqlScriptRunner((byte) 2);

    public static final SqlScriptRunner KIND_DUMP = new SqlScriptRunner((byte) 3);

    public static final SqlScriptRunner KIND_VERIFY = new SqlScriptRunner((byte) 4);

    public static final SqlScriptRunner KIND_SKIP = new SqlScriptRunner((byte) 5);

    public static volatile SqlScriptRunner singleton;

    private final void reset() {
    }

    @Override
    public final void onMenuModeChanged(final MenuBuilder mb, final boolean b) {
    }

    @Override
    public final ResultSink createFor(final Class c) {
        // Only kind 18 yields a StubProfile, built with true; every other kind, including the
        // KIND_ constants 1 to 5, gets a DefaultProfile.
        return switch (kind) {
            case 18 -> new StubProfile(true);

            default -> new DefaultProfile();
        };
    }

    private final void notifyResult(final int result, final Serializable j) {
    }

    @Override
    public final void onStatus(final int type, final Serializable serializable) {
        // Kind 26 drops the status; any other kind maps the type code to a result name and logs it
        // under the ProfileInstaller tag.
        switch (kind) {
            case 26: {
                break;
            }
            default: {
                String c = "";
                switch (type) {
                    case 1: {
                        c = "RESULT_INSTALL_SUCCESS";
                        break;
                    }
                    case 2: {
                        c = "RESULT_ALREADY_INSTALLED";
                        break;
                    }
                    case 3: {
                        c = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    }
                    case 4: {
                        c = "RESULT_NOT_WRITABLE";
                        break;
                    }
                    case 5: {
                        c = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    }
                    case 6: {
                        c = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    }
                    case 7: {
                        c = "RESULT_IO_EXCEPTION";
                        break;
                    }
                    case 8: {
                        c = "RESULT_PARSE_EXCEPTION";
                        break;
                    }
                    case 10: {
                        c = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    }
                    case 11: {
                        c = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    }
                }
                // Types 6, 7 and 8 are logged as errors with the payload cast to Throwable, so
                // callers must pass an exception for them; codes not listed above, such as 9, log
                // an empty string.
                if (type != 6 && type != 7 && type != 8) {
                    Log.d("ProfileInstaller", c);
                } else {
                    Log.e("ProfileInstaller", c, (Throwable) serializable);
                }
                break;
            }
        }
    }

    @Override
    public final void onDiagnostic() {
        // As in onStatus, kind 26 stays silent and every other kind logs the compressed-profile
        // diagnostic.
        switch (kind) {
            case 26: {
                break;
            }
            default: {
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
            }
        }
    }


    @Override
    public final boolean onSubMenuSelected(MenuBuilder menu) {
        return false;
    }

    public boolean isSubInstaller() {
        return this instanceof SubInstaller;
    }

    /**
     * Only cx is used: the path gets a straight line to (cx, 0), and cy and ex have no effect.
     */
    public void drawCurve(final float cx, final float cy, final float ex, final PathBuilder path) {
        path.lineTo(cx, 0.0f);
    }

    /**
     * GET_SIGNATURES asks the package manager to fill the signatures field; an unknown package
     * name raises NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return pi.signatures;
    }



    public final CharSequence getSummary(final Preference p) {
        String s = "";
        // Kind 10 treats the preference as an EditTextPreference and any other kind as a
        // ListPreference, so a mismatched type throws ClassCastException; both branches read the
        // same string resource id.
        switch (kind) {
            case 10: {
                EditTextPreference pl = ((EditTextPreference)p);
                s = pl.a.getString(2131952137);
                break;
            }
            default: {
                ListPreference pl = ((ListPreference)p);
                s = pl.a.getString(2131952137);
                break;
            }
        }
        return s;
    }
}
