package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

/** The views of one production order operation row. */
public final class ProductionOperationHolder {
    public TextView numberView, codeView, nameView, quantityView, issueDateView, dateView;
    public CompoundButton completedBox;
}
