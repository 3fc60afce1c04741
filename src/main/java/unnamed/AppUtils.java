/*
 * Gives the newer screens short static names for shared helpers; each method forwards its
 * arguments unchanged and returns the result, keeping no state of its own. Formatting, parsing,
 * scan-code and message helpers go to DateFormatter, and only dpToPx goes to DataUtils.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Date;

/** Helpers of the newer screens (as DateFormatter). */
public final class AppUtils {
    public static String format(String pattern, Date date) { return DateFormatter.format(pattern, date); }
    /**
     * Because value is typed Object, this call binds at compile time to the DateFormatter.format
     * overload taking an Object, not the Date one used by format.
     */
    public static String formatNumber(String pattern, Object value) { return DateFormatter.format(pattern, value); }
    public static String nullToEmpty(String s) { return DateFormatter.orEmpty(s); }
    public static BigDecimal parseDecimal(String s) { return DateFormatter.parseDecimal(s); }
    public static String extractBetween(String s, String prefix, String suffix) { return DateFormatter.extractBetween(s, prefix, suffix); }
    public static String normalizeScan(String code) { return DateFormatter.normalizeCode(code); }
    public static boolean hasMarker(String s, String prefix) { return DateFormatter.hasPrefix(s, prefix); }
    public static int dpToPx(Context ctx, int dp) { return DataUtils.dpToPx(ctx, dp); }
    public static void showMessage(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    public static void showError(Context ctx, Throwable e) { DateFormatter.showError(ctx, e); }
    public static void showDialog(Context ctx, Dialog dialog) { DateFormatter.showDialog(ctx, dialog); }
}
