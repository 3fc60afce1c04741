/*
 * Runs multi-statement SQL scripts that are separated by the "--go" marker, executing each piece
 * with its own execSQL call. OdtworzTabeleRobocze reads the script from an app asset and passes it
 * to WykonajSkryptyRozdzielane. On failure it logs, shows a toast and posts an error event before
 * rethrowing.
 */
package pl.quarotra.imm.db_helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiPlikowe;

public class DBRoboczaSQLOpenHelper2Helpers {
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2Helpers.class);

    private Context context;

    public DBRoboczaSQLOpenHelper2Helpers(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * SQLException from a piece is swallowed and the loop moves on. Any other exception stops the
     * remaining pieces and is rethrown, unless its message contains "not an error".
     */
    public static void WykonajSkryptyRozdzielane(SQLiteDatabase db, String body) {
        // For example, "CREATE TABLE a(x);--goCREATE TABLE b(y);" runs as two statements. Empty
        // pieces, such as one after a trailing marker, are skipped.
        for (String query : TextUtils.split(body, "--go")) {
            if (!TextUtils.isEmpty(query)) {
                // The log call is guarded so that a logging failure cannot stop the script.
                try {
                    UzytkiLog.LOGD(TAG, "WykonajSkryptyRozdzielane: " + query);
                } catch (Exception ignored) {
                }
                try {
                    db.execSQL(query);
                } catch (SQLException e) {
                    // błędy SQL są pomijane
                    if (e.getMessage() != null && e.getMessage().contains("not an error"))
                        continue;

                } catch (Exception e) {
                    UzytkiLog.LOGE(TAG, "Błąd podczas wykonywania: " + query + "\r\nMsg:" + e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("not an error"))
                        continue;

                    throw e;
                }
            }
        }
    }

    /**
     * The message joins the exception message and its cause, and the event carries code 100095.
     * The exception is rethrown, so callers still see the failure, including a missing asset from
     * open.
     */
    public void OdtworzTabeleRobocze(SQLiteDatabase db, String assetFileName) throws Exception {
        try {
            String createScript = UzytkiPlikowe.PobierzZawartoscStrumienia(AplikacjaIMag.getInstance()
                    .getAssets().open(assetFileName));
            WykonajSkryptyRozdzielane(db, createScript);

        } catch (Exception e) {
            String msg = "Problem podczas tworzenia bazy roboczej:"
                    + e.getMessage()
                    + ". (cause:" + e.getCause() + ")";
            UzytkiLog.LOGE(TAG, msg, e);
            Uzytki.ToastProblem(msg, true);

            EventBus.getDefault().post(new AplikacjaIMag.ErrorMessageEvent(msg, 100095));
            throw e;
        }
    }

}
