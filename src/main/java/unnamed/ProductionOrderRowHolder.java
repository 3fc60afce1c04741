package unnamed;

import android.widget.TextView;

/** The views of one production order row. */
public final class ProductionOrderRowHolder {
    public TextView numberView, descriptionView, dateView, countView, quantityView, doneQuantityView;
}
