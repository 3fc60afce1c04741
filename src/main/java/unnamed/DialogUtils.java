/*
 * Thin helpers that pass each call straight on. View setters call the view directly, and message
 * helpers hand off to DateFormatter, TextViewUtils or Uzytki; those taking a Context get their
 * dialog-or-toast behaviour from DateFormatter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import pl.quarotra.imm.wspolne.Uzytki;

/** View helpers and messages of the screens (as TextViewUtils). */
public final class DialogUtils {
    public static void setText(TextView view, CharSequence text) { view.setText(text); }
    /**
     * Does nothing for a null view, where setText would throw a NullPointerException.
     */
    public static void setTextSafe(TextView view, CharSequence text) { if (view != null) view.setText(text); }
    /**
     * String.valueOf makes the number show as text; passing the int to setText would look it up as
     * a string resource id.
     */
    public static void setNumber(TextView view, int number) { view.setText(String.valueOf(number)); }
    public static void setClickListener(View view, View.OnClickListener listener) { view.setOnClickListener(listener); }
    public static void setOnClick(View view, View.OnClickListener listener) { view.setOnClickListener(listener); }
    public static void setVisible(View view, boolean visible) { TextViewUtils.setVisible(view, visible); }
    public static void setViewEnabled(View view, boolean enabled) { view.setEnabled(enabled); }
    public static void setButtonEnabled(View view, boolean enabled) { view.setEnabled(enabled); }
    public static int findPosition(Object value, Cursor cursor, String column) { return TextViewUtils.findPosition(value, cursor, column); }

    /**
     * Shown as an error dialog on an Activity, a long toast on other contexts, and nothing at all
     * for a null context.
     */
    public static void showWarning(Context ctx, String message) { DateFormatter.showError(ctx, message); }
    public static void showMessage(Context ctx, String message) { DateFormatter.showMessage(ctx, message); }
    /**
     * These take no Context; the message goes through TextViewUtils.
     */
    public static void showMessage(String message) { TextViewUtils.showMessage(message); }
    public static void showMessage(String message, boolean longer) { TextViewUtils.showMessage(message, longer); }
    public static void showToast(String message) { TextViewUtils.showToast(message); }
    public static void showStatusMessage(String message, int gravity, int color, boolean longer) { TextViewUtils.showToast(message, gravity, color, longer); }
    public static void showDialog(Context ctx, String title, String message, String ok) { Uzytki.Komunikat(ctx, title, message, ok); }
}
