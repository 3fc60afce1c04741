/*
 * Builds three kinds of object behind one class, with the constructor choosing which and recording
 * it in kind. Kind 0 wraps a DialogParams for an AppAlertDialog. Kind 1 wraps an ImageView whose
 * drawable it loads and passes through DrawableStateFix. Kind 2 pairs an int with a string for
 * toString. Each method casts target to the type its mode needs, so calling a method meant for
 * another mode throws ClassCastException. For dialogs, the Context constructor fixes the theme,
 * the setters fill the params, and create copies them into the dialog's controller, which
 * showDialog then shows.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

public final class AppDialogBuilder {
    /**
     * Mode selector: 0 dialog params, 1 image view, 2 int-and-string pair; only toString switches
     * on it, and the other methods rely on the caller to match the mode.
     */
    public final byte kind;
    /**
     * Resolved dialog theme in mode 0, the int value in mode 2, and 0 in mode 1.
     */
    public int theme;
    public final Object target;
    /** The builder's DialogParams (kind 0), under the name the screens use. */
    public final Object params;

    public AppDialogBuilder(Context context) {
        this.kind = (byte) 0;
        // g is resolved from the context with no explicit theme, then passed again to build the
        // themed context and kept in theme, so create() builds the dialog with the same theme the
        // params context uses.
        int g = AppAlertDialog.resolveDialogTheme(context, 0);
        this.target = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, g)));
        this.params = this.target;
        this.theme = g;
    }

    /**
     * Mode 1 only: runs the fix on whatever drawable the view currently shows and does nothing
     * when it shows none.
     */
    public final void fixDrawable() {
        Drawable drawable = ((ImageView) this.target).getDrawable();
        if (drawable != null) {
            DrawableStateFix.fixDrawable(drawable);
        }
    }

    /**
     * Mode 0 only: makes a fresh dialog from the builder's theme and copies each param that is
     * non-null into its controller; params left null leave the controller's defaults in place.
     */
    public final AppAlertDialog create() {
        DialogParams params = (DialogParams) this.target;
        ContextThemeWrapper context = params.context;
        AppAlertDialog alertDialog = new AppAlertDialog(context, this.theme);
        View view = params.customView;
        DialogController controller = alertDialog.controller;
        // A custom title view wins outright, and then the title and icon params are not applied at
        // all.
        if (view != null) {
            controller.customTitleView = view;
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
                // The window title is set as well, so it follows the dialog title even when the
                // title view does not exist yet.
                controller.window.setTitle(charSequence);
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // The icon view is made visible only when it already exists; otherwise only
                    // controller.icon is stored.
                    imageView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        // Fields are used by role, not by name. tag is the body text, message is the positive
        // button label, and positiveText is the negative label.
        String str = params.tag;
        if (str != null) {
            controller.message = str;
            TextView textView2 = controller.messageView;
            if (textView2 != null) {
                textView2.setText(str);
            }
        }
        CharSequence charSequence2 = params.message;
        if (charSequence2 != null) {
            // Only the positive button gets a click listener.
            controller.setButton(DialogInterface.BUTTON_POSITIVE, charSequence2, params.positiveListener);
        }
        CharSequence charSequence3 = params.positiveText;
        if (charSequence3 != null) {
            // The negative button is added with no listener.
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, charSequence3, null);
        }
        // A list is built only when an adapter was given. cancelable picks the plain list row
        // layout and single-choice mode; when it is false, the choice row layout is used with no
        // choice mode set.
        if (params.adapter != null) {
            ListView view2 = (ListView) params.inflater.inflate(controller.listLayoutRes, null);
            int i = params.cancelable ? controller.listItemLayoutRes : controller.choiceItemLayoutRes;
            ListAdapter listAdapter = params.adapter;
            controller.adapter = listAdapter == null ? new CheckedItemAdapter(context, i, android.R.id.text1, null) : listAdapter;
            controller.checkedItem = params.checkedItem;
            // Item clicks are wired only when negativeListener is set, and the listener gets both
            // params and controller.
            if (params.negativeListener != null) {
                view2.setOnItemClickListener(new DialogListItemClickListener(params, controller));
            }
            if (params.cancelable) {
                view2.setChoiceMode(1);
            }
            controller.listView = view2;
        }
        // footerView takes precedence over view as the dialog's custom content.
        View view3 = params.footerView != null ? params.footerView : params.view;
        if (view3 != null) {
            controller.customView = view3;
        }
        // These four settings are fixed whatever the params hold: the dialog can always be
        // cancelled, including by an outside touch, and any cancel or dismiss listener is cleared.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        // listConfig serves as the dialog's key listener and is applied only when set.
        DialogInterface.OnKeyListener keyListener = params.listConfig;
        if (keyListener != null) {
            alertDialog.setOnKeyListener(keyListener);
        }
        return alertDialog;
    }

    /**
     * Mode 1 only: reads the AppCompatImageView styleable with default style attribute i. Index 1
     * gives a source resource that is used only when the view has no drawable yet, index 2 gives
     * the tint list, and index 3 gives the tint mode. When attribute 1 is unset, getResourceId
     * returns -1 and nothing is loaded.
     */
    public final void applyAttributes(AttributeSet attributeSet, int i) {
        ImageView imageView = (ImageView) this.target;
        TintTypedArray tintArray = TintTypedArray.obtainStyledAttributes(imageView.getContext(), attributeSet, R.styleable.AppCompatImageView, i, 0);
        TypedArray typedArray = tintArray.getWrappedTypeArray();
        TypedArray typedArray2 = tintArray.getWrappedTypeArray();
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), R.styleable.AppCompatImageView, attributeSet, typedArray2, i, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            int resourceId;
            if (drawable == null && (resourceId = typedArray2.getResourceId(1, -1)) != -1 && (drawable = AbstractBase.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableStateFix.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(tintArray.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycled in finally, so the typed array is released even when loading or tinting
            // throws.
            tintArray.recycle();
        }
    }

    /**
     * Resource 0 clears the image, and any other id loads that drawable and fixes it before
     * setting it. fixDrawable then runs once more on whatever the view ends up showing.
     */
    public final void setImageResource(int i) {
        ImageView imageView = (ImageView) this.target;
        if (i != 0) {
            Drawable drawable = AbstractBase.getDrawable(imageView.getContext(), i);
            if (drawable != null) {
                DrawableStateFix.fixDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        fixDrawable();
    }

    /**
     * Fills the negative-label slot (positiveText, see create) with a fixed resource string; that
     * button gets no listener.
     */
    public final void setNegativeToCancel() {
        DialogParams params = (DialogParams) this.target;
        params.positiveText = params.context.getText(17039360);
    }

    /**
     * The label goes into the message slot, which create uses for the positive button, and
     * listener becomes that button's click handler.
     */
    public final void setPositiveButton(int i, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) this.target;
        params.message = params.context.getText(i);
        params.positiveListener = listener;
    }

    public final AppAlertDialog showDialog() {
        AppAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    @Override
    public final String toString() {
        // Only kind 2 has its own format: the prefix, the int, and a separator, with the string
        // and closing "'}" handed to Strings.appendAndBuild; other kinds use Object.toString.
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder("KHSerwerWynik{ret=");
                sb.append(this.theme);
                sb.append(", komunikat='");
                return Strings.appendAndBuild(sb, (String) this.target, "'}");
            default:
                return super.toString();
        }
    }

    public AppDialogBuilder(ImageView imageView) {
        this.kind = (byte) 1;
        this.theme = 0;
        this.target = imageView;
        this.params = null;
    }

    public AppDialogBuilder(int i, String str) {
        this.kind = (byte) 2;
        this.theme = i;
        this.target = str;
        this.params = null;
    }
}
