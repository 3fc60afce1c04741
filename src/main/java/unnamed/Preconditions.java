/*
 * Static helpers that either log or throw. The report methods and logError write warnings or
 * errors through android.util.Log under the Preconditions tag, while failWithValue, showError and
 * check always throw.
 */
package unnamed;

import android.util.Log;

/** Checks of the printer settings, documents and JSON values. */
public final class Preconditions {
    static final String TAG = "Preconditions";

    /**
     * The message comes first and the value follows, so message "Missing: " with value "X" logs
     * "Missing: X".
     */
    public static void reportNotFound(String value, String message) { Log.w(TAG, message + value); }
    public static void reportWarning(String message) { Log.w(TAG, message); }
    public static void reportError(String message) { Log.e(TAG, message); }
    public static void logError(String value, String message) { Log.e(TAG, message + value); }
    public static void failWithValue(int value, String message) { throw new IllegalArgumentException(message + value); }
    public static void showError(String message) { throw new IllegalStateException(message); }
    public static void check(Object value, String message) { throw new IllegalStateException(message + value); }
}
