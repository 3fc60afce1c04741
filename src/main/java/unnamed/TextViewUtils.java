/*
 * Static one-line wrappers over view setters, cursor lookup, request parameters, HTTP posting,
 * logging and the Uzytki toasts and dialogs, several of them under more than one name with
 * identical bodies. The instance methods are the overridable system-bar switches. The plural bar
 * methods forward to the singular ones, so a subclass that overrides only setLightStatusBar or
 * setLightNavigationBar changes both spellings.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pl.quarotra.imm.wspolne.Uzytki;

/**
 * View and toast helpers of the screens; also the base of the system-bar appearance helpers,
 * which override the light status/navigation bar switches (the base leaves the bars as they are).
 */
public class TextViewUtils {

    public void setLightStatusBar(boolean light) {}
    public void setLightNavigationBar(boolean light) {}
    public void setLightStatusBars(boolean light) { setLightStatusBar(light); }
    public void setLightNavigationBars(boolean light) { setLightNavigationBar(light); }

    public static void setText(TextView view, CharSequence text) { view.setText(text); }
    /**
     * Unlike setText, the text goes through Uzytki.SetText rather than straight to the view.
     */
    public static void setAmountText(TextView view, String text) { Uzytki.SetText(view, text); }
    public static void bind(TextView view, CharSequence text) { view.setText(text); }
    public static void setValue(TextView view, CharSequence text) { view.setText(text); }
    public static void setNumber(TextView view, int number) { view.setText(String.valueOf(number)); }
    public static void setChecked(CompoundButton view, boolean checked) { view.setChecked(checked); }

    public static void setClickListener(View view, View.OnClickListener listener) { view.setOnClickListener(listener); }
    public static void bindClick(View view, View.OnClickListener listener) { view.setOnClickListener(listener); }
    public static void setOnClick(View view, View.OnClickListener listener) { view.setOnClickListener(listener); }
    public static void setButtonListener(View view, View.OnClickListener listener) { view.setOnClickListener(listener); }

    /**
     * Hidden views are set to GONE, so they give up their layout space instead of leaving a gap.
     */
    public static void setVisible(View view, boolean visible) { view.setVisibility(visible ? View.VISIBLE : View.GONE); }
    public static void setEnabled(View view, boolean enabled) { view.setEnabled(enabled); }
    /**
     * The only view setter here that tolerates a null view; the others throw on null.
     */
    public static void setEnabledSafe(View view, boolean enabled) { if (view != null) view.setEnabled(enabled); }
    public static void setButtonEnabled(View view, boolean enabled) { view.setEnabled(enabled); }
    public static void setAvailable(View view, boolean available) { view.setEnabled(available); }

    /** The cursor row whose column holds the value, or -1. */
    public static int findPosition(Object value, Cursor cursor, String column) {
        // Returns -1 without moving the cursor when it or the value is null, and -1 for an empty
        // cursor, where moveToFirst is false.
        if (cursor == null || value == null || !cursor.moveToFirst()) return -1;
        int index = cursor.getColumnIndex(column);
        do {
            // The value is compared by its string form against the column's text, so an Integer 42
            // matches a row holding "42". The first match wins and leaves the cursor on that row,
            // while a miss leaves it past the last row.
            if (String.valueOf(value).equals(cursor.getString(index))) return cursor.getPosition();
        } while (cursor.moveToNext());
        return -1;
    }

    public static int findRowPosition(Object value, Cursor cursor, String column) { return findPosition(value, cursor, column); }
    public static int findRowIndex(Object value, Cursor cursor, String column) { return findPosition(value, cursor, column); }
    public static int indexOfColumn(Object value, Cursor cursor, String column) { return findPosition(value, cursor, column); }

    /**
     * The list is a raw ArrayList and each call appends a new ApiParameter, so repeated names are
     * kept as separate entries.
     */
    public static void addParameter(String name, Object value, ArrayList parameters) { parameters.add(new ApiParameter(name, value)); }

    /** A form POST to the address. */
    public static ResultBase fetchUrl(String url, HashMap params) { return HttpTransport.post(url, params); }

    public static void log(String message) { Log.i(DateFormatter.TAG, message); }

    public static void showMessage(String message) { Uzytki.ToastWycentrowany(message, false); }
    public static void showMessage(String message, boolean longer) { Uzytki.ToastWycentrowany(message, longer); }
    /**
     * Only this one-argument showToast uses Uzytki.ToastKrotki; the two-argument form behaves like
     * showMessage and shows a centred toast.
     */
    public static void showToast(String message) { Uzytki.ToastKrotki(message); }
    public static void showToast(String message, boolean longer) { Uzytki.ToastWycentrowany(message, longer); }
    public static void showInfo(String message) { Uzytki.ToastSukces(message); }
    public static void showSuccess(String message) { Uzytki.ToastSukces(message); }
    public static void showError(String message, boolean longer) { Uzytki.ToastProblem(message, longer); }
    public static void showWarning(String message, boolean longer) { Uzytki.ToastProblem(message, longer); }
    /**
     * This overload takes a context and shows the message through DateFormatter.showError, not
     * through a Uzytki toast.
     */
    public static void showWarning(Context ctx, String message) { DateFormatter.showError(ctx, message); }

    /** A toast of the given gravity and background colour. */
    public static void showToast(String message, int gravity, int color, boolean longer) {
        // Uses the default toast layout with zero x and y offsets, so the caller chooses only
        // gravity, colour and duration.
        Uzytki.ToastCustomViewParams(message, Uzytki.TOAST_DOMYSLNY_LAYOUT_RESOURCE_ID, longer, gravity, 0, 0, color);
    }

    public static void showStyledToast(String message, int gravity, int color, boolean longer) { showToast(message, gravity, color, longer); }

    /** A dialog with the title and an OK button of the given text. */
    public static void showMessage(Context ctx, String title, String message, String ok) { Uzytki.Komunikat(ctx, title, message, ok); }
    public static void showInfo(Context ctx, String title, String message, String ok) { Uzytki.Komunikat(ctx, title, message, ok); }
    public static void showAlert(Context ctx, String title, String message, String ok) { Uzytki.Komunikat(ctx, title, message, ok); }
    public static void showError(Context ctx, String title, String message, String ok) { Uzytki.Komunikat(ctx, title, message, ok); }
}
