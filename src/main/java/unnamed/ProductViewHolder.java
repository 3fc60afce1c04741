package unnamed;

import android.widget.TextView;

/** The views of a goods picker row (towar_wiersz). */
public final class ProductViewHolder {
    public TextView idView, nameView, barcodeView, symbolView, seriesView, unitWeightView, unitView, priceView, blockedView, syncView;
}
