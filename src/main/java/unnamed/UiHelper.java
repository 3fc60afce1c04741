/*
 * Static forwarders for the issue-control document list, most of them to DateFormatter under other
 * names.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.util.Date;

import pl.quarotra.imm.wspolne.Uzytki;

/** Helpers of the issue-control document list (as DateFormatter). */
public final class UiHelper {
    public static void logError(Context ctx, Throwable e) { DateFormatter.logError(ctx, e); }
    public static void showMessage(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    public static void showDialog(Context ctx, Dialog dialog) { DateFormatter.showDialog(ctx, dialog); }
    /**
     * The context is not used here; the success toast goes through Uzytki directly.
     */
    public static void showSuccessMessage(Context ctx, String message) { Uzytki.ToastSukces(message); }
    public static String formatDate(String pattern, Date date) { return DateFormatter.format(pattern, date); }
    public static String extractBetween(String s, String prefix, String suffix) { return DateFormatter.extractBetween(s, prefix, suffix); }
    /**
     * decode only forwards to DateFormatter.normalizeCode.
     */
    public static String decode(String code) { return DateFormatter.normalizeCode(code); }
    /**
     * No translation happens here: the status is only handed to DateFormatter.orEmpty.
     */
    public static String translateStatus(String status) { return DateFormatter.orEmpty(status); }
}
