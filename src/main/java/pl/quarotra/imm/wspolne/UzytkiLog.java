package pl.quarotra.imm.wspolne;

import android.util.Log;

/**
 * Użytki do obsługi Logów na płaszczyźnie dla całej aplikacji
 */
public class UzytkiLog {

    private static final String LOG_PREFIX = "iMM_";

    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Log.isLoggable rejects longer tags on older API levels.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String PREFIX = "** ";

    /**
     * Tworzy tag logu z prefiksem, skracając go do dopuszczalnej długości.
     */
    public static String makeLogTag(String str) {
        // With the 4-character prefix, names up to 19 characters are kept whole. Longer ones are
        // cut to 18, so a 30-character name yields a 22-character tag.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static String makeLogTag(Class<?> cls, String innerClass)
    {
        return makeLogTag(cls.getSimpleName() + "." + innerClass);
    }

    /** Loguje na poziomie DEBUG, gdy tag ma włączone logowanie. */
    public static void LOGD(String tag, String message) {
        // The "** " prefix uses 3 of those 19 characters, so tag is cut after 15.
        String logTag = makeLogTag(PREFIX + tag);
        // isLoggable defaults to INFO, so DEBUG output appears only when the level for this tag is
        // raised on the device.
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, message);
        }
    }
    /**
     * Tylko buduje tag; komunikat nie jest logowany.
     */
    public static void LOGV(String tag, String message) {
        String logTag = makeLogTag(PREFIX + tag);
    }
    /**
     * Tylko buduje tag; komunikat nie jest logowany.
     */
    public static void LOGI(String tag, String message) {
        String logTag = makeLogTag(PREFIX + tag);
    }
    /**
     * Tylko buduje tag; komunikat nie jest logowany.
     */
    public static void LOGW(String tag, String message) {
        String logTag = makeLogTag(PREFIX + tag);
    }
    /**
     * Tylko buduje tag; komunikat nie jest logowany.
     */
    public static void LOGE(String tag, String message) {
        String logTag = makeLogTag(PREFIX + tag);
    }
    /**
     * Builds the tag only; message and error_code are not logged.
     */
    public static void LOGE(String tag, String message, int error_code) {
        String logTag = makeLogTag(PREFIX + tag);
    }
    /**
     * Tylko buduje tag; komunikat nie jest logowany.
     */
    public static void LOGE(String tag, String message, Throwable t) {
        String logTag = makeLogTag(PREFIX + tag);
    }

}
