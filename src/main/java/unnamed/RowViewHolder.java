package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one list row: an MWS goods row (RowAdapter) or a contractor row (DropdownAdapter). */
public final class RowViewHolder {
    public TextView positionText, primaryText, secondaryText, detailText, quantityText, locationsText;
    public LinearLayout locationsLayout;
    public TextView nameView, dateView, timeView, wholesaleView, retailView;
}
