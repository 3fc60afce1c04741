/*
 * Offers static wrappers that pass straight through to DateFormatter, giving result handling its
 * own set of names.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.util.Date;

/** Result handling of ApiTask (as DateFormatter). */
public final class ApiTaskHelper {
    public static void showError(Context ctx, Throwable e) { DateFormatter.showError(ctx, e); }
    public static void showMessage(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    /**
     * Same call as showMessage; nothing separates an info message from any other.
     */
    public static void showInfo(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    public static void showDialog(Context ctx, Dialog dialog) { DateFormatter.showDialog(ctx, dialog); }
    public static String formatDate(String pattern, Date date) { return DateFormatter.format(pattern, date); }

    /** A count sent as text; empty gives 0. */
    public static int parseCount(String s) { return DateFormatter.parseDecimal(s).intValue(); }
}
