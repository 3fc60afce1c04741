package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.TypefaceCompatUtil;

import java.math.BigDecimal;
import java.nio.MappedByteBuffer;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Shared helpers of the program's screens: message and error dialogs, toasts, the scanned-code
 * frame (prefix/suffix), and the text forms of numbers ("%.3f", dot separator) and dates.
 */
public class DateFormatter {
    static final String TAG = "iMM";

    // --- dialogs and messages

    /** A problem dialog on an activity that is still open; a long toast elsewhere. */
    public static void showError(Context ctx, String message) {
        if (ctx instanceof Activity) Tools.showError((Activity) ctx, message);
        else if (ctx != null) Uzytki.ToastDlugi(ctx, message);
    }

    public static void showError(Context ctx, Throwable e) {
        logError(ctx, e);
        showError(ctx, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public static void showException(Context ctx, Throwable e) { showError(ctx, e); }
    public static void handleError(Context ctx, Throwable e) { showError(ctx, e); }
    public static void handleException(Context ctx, Throwable e) { showError(ctx, e); }
    public static void reportError(Context ctx, Throwable e) { showError(ctx, e); }

    /** Only logged, nothing is shown. */
    public static void logError(Context ctx, Throwable e) { Log.e(TAG, String.valueOf(e.getMessage()), e); }
    public static void logException(Context ctx, Throwable e) { logError(ctx, e); }

    /** A message dialog closed with OK. */
    public static void showMessage(Context ctx, String message) {
        if (ctx instanceof Activity) Tools.showInfo((Activity) ctx, message);
        else if (ctx != null) Uzytki.ToastDlugi(ctx, message);
    }

    public static void showInfo(Context ctx, String message) { showMessage(ctx, message); }
    public static void showMessageDialog(Context ctx, String message) { showMessage(ctx, message); }

    /** HTML text in a message dialog, its lines aligned by gravity. */
    public static void showHtmlMessage(Context ctx, CharSequence message, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle("Komunikat").setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
        showDialog(ctx, dialog);
        TextView text = dialog.findViewById(android.R.id.message);
        if (text != null) text.setGravity(gravity);
    }

    public static void showToast(Context ctx, String message) { Uzytki.ToastKrotki(ctx, message); }

    /** Shown only while the activity is open. */
    public static void showDialog(Context ctx, Dialog dialog) {
        if (!(ctx instanceof Activity) || !((Activity) ctx).isFinishing()) dialog.show();
    }

    public static void showDialog(Dialog dialog) { dialog.show(); }

    public static void prepareDialog(Context ctx, Dialog dialog) {
        if (ctx instanceof Activity) dialog.setOwnerActivity((Activity) ctx);
    }

    public static void attachDialog(Context ctx, Dialog dialog) { prepareDialog(ctx, dialog); }

    /** Keeps the soft keyboard up for the dialog's focused field. */
    public static void showKeyboard(Dialog dialog) { Tools.showKeyboardForDialog(dialog); }
    public static void showSoftKeyboard(Dialog dialog) { showKeyboard(dialog); }
    public static void adjustDialogWindow(Dialog dialog) { showKeyboard(dialog); }
    public static void adjustWindow(Dialog dialog) { showKeyboard(dialog); }

    // --- texts

    public static String orEmpty(String s) { return s == null ? "" : s; }
    public static String nullToEmpty(String s) { return orEmpty(s); }
    public static String normalizeType(String s) { return orEmpty(s); }
    public static String normalizeStatus(String s) { return orEmpty(s); }
    public static String toWarehouseCode(String s) { return orEmpty(s); }
    public static String formatText(String s) { return orEmpty(s); }
    public static String toText(String s) { return orEmpty(s); }
    public static String format(String s) { return orEmpty(s); }
    public static String formatValue(Object o) { return o == null ? "" : o.toString(); }
    public static String toIdString(Object o) { return formatValue(o); }

    public static boolean isBlank(Object o) {
        return o == null || (o instanceof Collection ? ((Collection) o).isEmpty() : o.toString().trim().isEmpty());
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss". */
    public static String formatShort(String s) { return s != null && s.length() > 10 ? s.substring(0, 10) : orEmpty(s); }

    /** "" for the first line, else the separator before it. */
    public static String formatLine(String text, String line, String separator) {
        return (TextUtils.isEmpty(text) ? "" : separator) + line;
    }

    // --- scanned codes

    /** The code without the control characters and blanks a scanner adds. */
    public static String normalizeCode(String code) { return Tools.RegexKodKreskowy(code).trim(); }
    public static String normalize(String code) { return normalizeCode(code); }
    public static String cleanCode(String code) { return normalizeCode(code); }
    public static String cleanScanned(String code) { return normalizeCode(code); }
    public static String normalizeScanCode(String code) { return normalizeCode(code); }
    public static String normalizeBarcode(String code) { return normalizeCode(code); }
    public static String normalizeText(String code) { return normalizeCode(code); }

    /** The text between the leading prefix and the trailing suffix (each dropped only where present). */
    public static String extractBetween(String s, String prefix, String suffix) {
        if (s == null) return "";
        if (!TextUtils.isEmpty(prefix) && s.startsWith(prefix)) s = s.substring(prefix.length());
        if (!TextUtils.isEmpty(suffix) && s.endsWith(suffix)) s = s.substring(0, s.length() - suffix.length());
        return s;
    }

    public static String stripAffixes(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String stripMarkers(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String strip(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String extractCode(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String extractScanCode(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String parseScanned(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String replaceWrapper(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String stripPrefixSuffix(String s, String p, String q) { return extractBetween(s, p, q); }
    public static String substringBetween(String s, String p, String q) { return extractBetween(s, p, q); }

    /** An empty prefix marks nothing. */
    public static boolean hasPrefix(String s, String prefix) {
        return s != null && !TextUtils.isEmpty(prefix) && s.startsWith(prefix);
    }

    public static boolean hasMarker(String s, String prefix) { return hasPrefix(s, prefix); }

    /** The first match of the pattern (its first group when it has one); "" without a pattern or match. */
    public static String extractSerial(String code, String regex) {
        if (TextUtils.isEmpty(regex) || code == null) return "";
        Matcher m = Pattern.compile(regex).matcher(code);
        return !m.find() ? "" : m.groupCount() > 0 ? orEmpty(m.group(1)) : m.group();
    }

    // --- numbers

    /** Pattern such as "%.3f", with a dot separator as parsed back by parseDecimal. */
    public static String format(String pattern, Object value) { return String.format(Locale.US, pattern, value); }
    public static String formatDecimal(String pattern, Object value) { return value == null ? "" : format(pattern, value); }
    public static String formatNumber(String pattern, Object value) { return format(pattern, value); }
    public static String formatQuantity(String pattern, Object value) { return format(pattern, value); }
    public static String formatLocalized(String pattern, Object value) { return String.format(Locale.getDefault(), pattern, value); }

    /** Empty text gives zero; a decimal comma is accepted; other text throws NumberFormatException. */
    public static BigDecimal parseDecimal(String s) { return Tools.stringToBigDecimal(s); }
    public static BigDecimal toDecimal(String s) { return parseDecimal(s); }
    public static BigDecimal parseBigDecimal(String s) { return parseDecimal(s); }
    public static BigDecimal parseQuantity(String s) { return parseDecimal(s); }

    /** A value without trailing zeros ("" for null). */
    public static String formatAmount(Double value) { return value == null ? "" : DecimalUtils.toPlainString(BigDecimal.valueOf(value), false); }

    public static int parseInt(String s) { return Integer.parseInt(s.trim()); }

    /** "1" or "true" (any case). */
    public static boolean parseBoolean(String s) { return "1".equals(s) || Boolean.parseBoolean(s); }

    // --- dates ("" for null)

    public static String format(String pattern, Date date) { return Tools.dateToString(date, pattern); }
    public static String formatDate(String pattern, Date date) { return format(pattern, date); }

    /** Empty or unreadable text gives null. */
    public static Date parseDate(String text, String pattern) { return Tools.stringToDate(text, pattern); }
    public static Date parse(String text, String pattern) { return parseDate(text, pattern); }
    public static Date parseDate(String text) { return Tools.stringToDateTime(text); }

    // --- views

    public static void setDescription(View view, CharSequence description) { view.setContentDescription(description); }

    public static void beginTraceSection(String name) { Trace.beginSection(name); }

    public static MappedByteBuffer mmap(Context context, Uri uri) { return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri); }
}
