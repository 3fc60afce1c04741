package unnamed;

import android.widget.TextView;

/** The views of one TPD basket row. */
public final class BasketViewHolder {
    public TextView typeView;
    public TextView nameView;
    public TextView createdView;
    public TextView sentView;
    public TextView positionsView;
}
