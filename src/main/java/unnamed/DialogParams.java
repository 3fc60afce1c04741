/*
 * Mutable set of dialog options: texts, icon, listeners, custom and footer views, a list adapter
 * and its checked index, a tag, and the themed context with the layout inflater fetched from it
 * when the object is built.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogParams {
    public ListAdapter adapter;
    public boolean cancelable;
    /**
     * Starts at -1, a value no list position can take.
     */
    public int checkedItem = -1;
    public DialogInterface.OnKeyListener listConfig;
    public CharSequence message;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public View customView;
    public final ContextThemeWrapper context;
    public Drawable icon;
    public final LayoutInflater inflater;
    public View footerView;
    public View view;
    public String tag;
    public CharSequence title;

    public DialogParams(ContextThemeWrapper contextThemeWrapper) {
        context = contextThemeWrapper;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the result is cast to
        // LayoutInflater.
        inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
    }
}
