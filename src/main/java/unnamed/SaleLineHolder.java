package unnamed;

import android.widget.TextView;

/** The views of a document position row (row_sprzedaz), kept as the row's tag. */
public final class SaleLineHolder {
    public TextView positionView, codeView, barcodeView, nameView, quantityView, priceView, valueView;
}
