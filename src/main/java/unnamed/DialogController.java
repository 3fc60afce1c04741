/*
 * Holds the state of an alert dialog: title, message, list, custom view, icon and the three
 * buttons with their texts and click messages. Layout resource ids and the showTitle flag are read
 * once from the theme's alertDialogStyle at construction. setButton stores each button's label and
 * a Message from the shared ButtonHandler. The static helpers inspect or resolve views and do not
 * touch this instance's fields.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.appcompat.R;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class DialogController {
    public CharSequence title;
    public String message;
    public ListView listView;
    public View customView;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public ListAdapter adapter;
    public boolean spacingSpecified = false;
    public int checkedItem = -1;
    public final ViewClickHandler clickHandler = new ViewClickHandler(this, (byte) 3);
    public final Context context;
    public final AppAlertDialog dialog;
    public final Window window;
    public final ButtonHandler handler;
    public final int layoutRes;
    public final int listLayoutRes;
    public final int choiceItemLayoutRes;
    public final int listItemLayoutRes;
    public final boolean showTitle;

    public DialogController(Context context, AppAlertDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        ButtonHandler buttonHandler = new ButtonHandler();
        // The handler holds the dialog only through a WeakReference, so that reference alone does
        // not keep the dialog from being garbage collected.
        buttonHandler.dialogRef = new WeakReference<>(dialog);
        this.handler = buttonHandler;
        // Attributes missing from the theme give resource id 0, and showTitle defaults to true.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.layoutRes = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayoutRes = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        this.choiceItemLayoutRes = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayoutRes = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(R.styleable.AlertDialog_showTitle, true);
        obtainStyledAttributes.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // The TypedArray is recycled after the last read and must not be used after this.
        obtainStyledAttributes.recycle();
        // The standard window title is turned off through the dialog's delegate.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // True when the view or any of its descendants accepts text input.
    public static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        // Children are checked from last to first, recursively and depth first, and the scan stops
        // at the first text editor found.
        while (childCount > 0) {
            childCount--;
            if (hasTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first view as a ViewGroup when it is present, otherwise the second one; a
     * ViewStub is inflated and its result returned. When the first view is present, the second is
     * removed from its parent so only one panel stays in the layout. If both are null, the result
     * is null.
     */
    public static ViewGroup resolvePanel(View view, View view2) {
        if (view == null) {
            if (!(view2 instanceof ViewStub)) {
                return (ViewGroup) view2;
            }
            return (ViewGroup) ((ViewStub) view2).inflate();
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        if (!(view instanceof ViewStub)) {
            return (ViewGroup) view;
        }
        return (ViewGroup) ((ViewStub) view).inflate();
    }

    /**
     * Ids follow DialogInterface: -1 positive, -2 negative, -3 neutral. A null listener stores a
     * null message but still sets the label.
     */
    public final void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        Message obtainMessage = onClickListener != null ? this.handler.obtainMessage(i, onClickListener) : null;
        if (i == -3) {
            this.neutralButtonText = charSequence;
            this.neutralButtonMessage = obtainMessage;
            return;
        }
        if (i == -2) {
            this.negativeButtonText = charSequence;
            this.negativeButtonMessage = obtainMessage;
            return;
        }
        if (i == -1) {
            this.positiveButtonText = charSequence;
            this.positiveButtonMessage = obtainMessage;
            return;
        }
        // Any other id goes to ErrorHelper.fail, and no field is changed.
        ErrorHelper.fail("Button does not exist");
    }
}
