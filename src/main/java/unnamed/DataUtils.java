/*
 * Gathers thin static forwarders to DateFormatter and Tools, so newer screens and tasks call one
 * class for messages, dialogs, text cleanup, number parsing and date conversion. Several names
 * lead to the same call: every error helper ends in DateFormatter.showError, both toast helpers in
 * showToast, and three text helpers in orEmpty. Only cleanNumber, parseBigDecimal, checkNotEmpty,
 * extractMessage and dpToPx carry logic of their own.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;

/**
 * Helpers of the newer screens and tasks: values as sent in XML, messages and dialogs (as
 * DateFormatter), and the number and date forms of the working database.
 */
public class DataUtils {

    /** An XML attribute value: "" for null, a number in its plain form. */
    public static String asString(Object value) { return Tools.getString(value); }

    public static void showError(Context ctx, String message) { DateFormatter.showError(ctx, message); }
    public static void showError(Context ctx, Throwable e) { DateFormatter.showError(ctx, e); }
    public static void showErrorMessage(Context ctx, String message) { DateFormatter.showError(ctx, message); }
    public static void handleError(Context ctx, Throwable e) { DateFormatter.showError(ctx, e); }
    public static void handleException(Context ctx, Throwable e) { DateFormatter.showError(ctx, e); }
    public static void reportError(Context ctx, Throwable e) { DateFormatter.showError(ctx, e); }
    /**
     * showMessage and the String form of showDialog both forward to DateFormatter.showMessage; the
     * Dialog form shows the given dialog instead.
     */
    public static void showMessage(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    public static void showDialog(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    public static void showDialog(Context ctx, Dialog dialog) { DateFormatter.showDialog(ctx, dialog); }
    public static void styleDialog(Dialog dialog) { DateFormatter.showKeyboard(dialog); }
    public static void showToast(Context ctx, String message) { DateFormatter.showToast(ctx, message); }
    public static void toast(Context ctx, String message) { DateFormatter.showToast(ctx, message); }

    public static String nullToEmpty(String s) { return DateFormatter.orEmpty(s); }
    public static String normalize(String s) { return DateFormatter.orEmpty(s); }
    public static String format(String s) { return DateFormatter.orEmpty(s); }
    public static String extractMessage(CharSequence body) { return body == null ? "" : body.toString(); }
    public static String normalizeCode(String code) { return DateFormatter.normalizeCode(code); }
    public static String extractBetween(String s, String prefix, String suffix) { return DateFormatter.extractBetween(s, prefix, suffix); }
    public static String joinMessages(String text, String line, String separator) { return DateFormatter.formatLine(text, line, separator); }

    public static String format(String pattern, Object value) { return DateFormatter.format(pattern, value); }
    /**
     * formatDecimal takes the same path as format, so the pattern alone decides the output.
     */
    public static String formatDecimal(String pattern, Object value) { return DateFormatter.format(pattern, value); }
    public static BigDecimal parseDecimal(String s) { return DateFormatter.parseDecimal(s); }
    public static BigDecimal toDecimal(String s) { return DateFormatter.parseDecimal(s); }

    /** Text kept as stored, for NumberParser.parseQuantity (null gives ""). */
    public static String cleanNumber(String s) { return s == null ? "" : s.trim(); }

    /** A JSON number's text; a malformed one throws NumberFormatException. */
    public static BigDecimal parseBigDecimal(String s) { checkNotEmpty(s); return new BigDecimal(s); }

    /**
     * Guards new BigDecimal against empty and over-long text: a length of 0 or above 10000 throws
     * NumberFormatException naming the length, and a null string throws NullPointerException from
     * isEmpty.
     */
    public static void checkNotEmpty(String s) {
        if (s.isEmpty() || s.length() > 10000) throw new NumberFormatException("Number string has wrong length: " + s.length());
    }

    /**
     * Date conversions go through Tools with the caller's pattern; parseDate and parseDateTime
     * make the same call.
     */
    public static String formatDate(String pattern, Date date) { return Tools.dateToString(date, pattern); }
    public static Date parseDate(String text, String pattern) { return Tools.stringToDate(text, pattern); }
    public static Date parseDateTime(String text, String pattern) { return Tools.stringToDate(text, pattern); }

    /**
     * Scales dp by the display density and rounds to the nearest pixel: 16 dp at density 1.5 gives
     * 24 px, and 10 dp at 1.75 gives 17.5, rounded to 18.
     */
    public static int dpToPx(Context ctx, int dp) { return Math.round(dp * ctx.getResources().getDisplayMetrics().density); }
}
