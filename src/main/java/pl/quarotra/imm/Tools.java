package pl.quarotra.imm;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Helpers of the older screens: the text forms dates and numbers take in the working database
 * ("yyyy-MM-dd HH:mm:ss"), in XML sent to the server and in the connection string, and the
 * message dialogs.
 */
public class Tools {
    public static final String FORMAT_DATA_CZAS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATA = "yyyy-MM-dd";
    public static final String FORMAT_DATA_CZAS_XML = "yyyy-MM-dd'T'HH:mm:ss";

    /** Null gives "", a number its plain form, anything else its text. */
    public static String getString(Object value) {
        if (value == null) return "";
        return value instanceof BigDecimal ? valueToString((BigDecimal) value) : value.toString();
    }

    public static String dateToString(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String dateToString(Date date) { return dateToString(date, FORMAT_DATA); }
    public static String dateTimeToString(Date date) { return dateToString(date, FORMAT_DATA_CZAS); }
    public static String dateTimeToStringXML(Date date) { return dateToString(date, FORMAT_DATA_CZAS_XML); }
    public static String dateTimeToStringConn(Date date) { return dateToString(date, "yyyyMMddHHmmss"); }
    public static String dateTimeToStringFile(Date date) { return dateToString(date, "yyyyMMdd-HHmmss"); }

    /** Empty or unreadable text gives null. */
    public static Date stringToDate(String text, String format) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A value without its time part is read as a date. */
    public static Date stringToDateTime(String text) {
        Date date = stringToDate(text, FORMAT_DATA_CZAS);
        return date != null ? date : stringToDate(text, FORMAT_DATA);
    }

    public static Date stringToDate(String text) { return stringToDate(text, FORMAT_DATA); }

    /** Fractions of a second, when sent, are ignored. */
    public static Date stringToDateTimeXML(String text) {
        Date date = stringToDate(text, FORMAT_DATA_CZAS_XML);
        return date != null ? date : stringToDateTime(text);
    }

    /** Plain text without trailing zeros ("" for null), as stored and sent. */
    public static String valueToString(Number value) {
        BigDecimal liczba = value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
        return BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(liczba, false, "");
    }

    public static String currencyToString(Number value) {
        return value == null ? "" : BigDecUtils.FormatKwota(new BigDecimal(value.toString()), "", AppConsts.WALUTA);
    }

    public static BigDecimal getBigDecimal(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /** Empty text gives zero; a decimal comma is accepted. */
    public static BigDecimal stringToBigDecimal(String text) {
        return TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim().replace(",", "."));
    }

    /** Text that is not a whole number gives null. */
    public static Integer getInteger(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer getInteger(boolean value) { return value ? 1 : 0; }

    public static String getDigits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static String addToList(String list, String item, String separator) {
        return TextUtils.isEmpty(list) ? item : list + separator + item;
    }

    /** " AND (f1 LIKE '%filtr%' OR f2 LIKE ...)" over the comma-separated columns, the text escaped. */
    public static String createWhere(String filtr, String pola) {
        String wzorzec = DatabaseUtils.sqlEscapeString("%" + filtr + "%");
        StringBuilder sb = new StringBuilder();
        for (String pole : pola.split(","))
            sb.append(sb.length() == 0 ? " AND (" : " OR ").append(pole.trim()).append(" LIKE ").append(wzorzec);
        return sb.append(")").toString();
    }

    /** The scanned text without the scanner prefix and the trailing Enter or blanks. */
    public static String OczyscKodKreskowy(String kod, String prefix) {
        if (kod == null) return "";
        if (!TextUtils.isEmpty(prefix) && kod.startsWith(prefix)) kod = kod.substring(prefix.length());
        return kod.trim();
    }

    /** Drops control characters (such as the GS1 group separator) a scanner may put in the code. */
    public static String RegexKodKreskowy(String kod) {
        return kod == null ? "" : kod.replaceAll("\\p{Cntrl}", "");
    }

    public static void showError(Activity activity, String message) {
        if (activity != null && !activity.isFinishing()) Uzytki.KomunikatProblem(activity, message);
    }

    public static void showInfo(Activity activity, String message) {
        if (activity != null && !activity.isFinishing()) Uzytki.Komunikat(activity, message);
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) dialog.show();
    }

    public static void showKeyboardForDialog(Dialog dialog) {
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
