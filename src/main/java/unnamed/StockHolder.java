package unnamed;

import android.widget.TextView;

/** The views of one receipt from production row. */
public final class StockHolder {
    public TextView positionView, codeView, nameView, unitView, quantityView;
}
