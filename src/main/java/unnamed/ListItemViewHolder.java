package unnamed;

import android.view.View;
import android.widget.TextView;

/** A title/value row; the constructor leaves both views null. */
public final class ListItemViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView valueView;

    public ListItemViewHolder(View rowView) {
        super(rowView);
    }
}
