/*
 * Pair of text views for one row: a label and a value.
 */
package unnamed;

import android.widget.TextView;

public final class DotRowHolder {
    public TextView labelView;
    public TextView valueView;
}
