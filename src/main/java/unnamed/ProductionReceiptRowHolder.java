package unnamed;

import android.widget.TextView;

/** The views of one receipt from production row. */
public final class ProductionReceiptRowHolder {
    public TextView positionView, codeView, nameView, unitView, quantityView;
}
