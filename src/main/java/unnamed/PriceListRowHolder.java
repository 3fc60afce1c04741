package unnamed;

import android.widget.TextView;

/** The views of a price list row (RowAdapter mode 0). */
public final class PriceListRowHolder {
    public TextView nameText, firstAmountText, secondAmountText, allItemsText;
}
