/*
 * Builds an appcompat AlertDialog from a DialogController filled in beforehand. The constructor
 * picks the theme and creates the controller. In onCreate each part the controller has set is
 * copied onto the dialog before the appcompat dialog builds its own content.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * The program's AlertDialog: AppDialogBuilder fills {@link #controller}, whose parts are handed to
 * the appcompat dialog when it is created.
 */
public class AppAlertDialog extends AlertDialog {
    public final DialogController controller;

    public AppAlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        controller = new DialogController(getContext(), this, getWindow());
    }

    /** A theme id of 0x01000000 or above is used as given; otherwise the theme's alertDialogTheme. */
    public static int resolveDialogTheme(Context context, int themeResId) {
        // Takes the top byte of the id: for 0x7F0E0001 it is 0x7F, at least 1, so the id is kept,
        // while 0 has a top byte of 0 and falls back to the theme attribute.
        if (((themeResId >>> 24) & 0xFF) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, value, true);
        // Gives 0 when the current theme does not define alertDialogTheme.
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DialogController c = controller;
        // A custom view wins over the list, so when both are set the list is never shown.
        if (c.customView != null) {
            setView(c.customView);
        } else if (c.listView != null) {
            // The adapter is attached here, at creation, not when the builder sets it.
            c.listView.setAdapter(c.adapter);
            setView(c.listView);
        }
        if (c.customTitleView != null) {
            setCustomTitle(c.customTitleView);
        }
        if (c.title != null) {
            setTitle(c.title);
        }
        if (c.message != null) {
            setMessage(c.message);
        }
        if (c.icon != null) {
            setIcon(c.icon);
        }
        // A button is added only when its text is set, and its click is delivered through the
        // paired message.
        if (c.positiveButtonText != null) {
            setButton(BUTTON_POSITIVE, c.positiveButtonText, c.positiveButtonMessage);
        }
        if (c.negativeButtonText != null) {
            setButton(BUTTON_NEGATIVE, c.negativeButtonText, c.negativeButtonMessage);
        }
        if (c.neutralButtonText != null) {
            setButton(BUTTON_NEUTRAL, c.neutralButtonText, c.neutralButtonMessage);
        }
        // Called last, so the view, title and buttons are already in place when the appcompat
        // dialog installs its content.
        super.onCreate(savedInstanceState);
    }
}
