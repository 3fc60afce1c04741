package unnamed;

import android.widget.TextView;

/** The views of a basket line row (row_zapas), kept as the row's tag. */
public final class ProductHolder {
    public TextView positionView, nameView, locationView, quantityView, detailView;
}
