package unnamed;

import android.view.View;

/** A stock line row whose indicator shows whether the checked quantity exceeds the quantity to issue. */
public class QuantityRowView {
    public View indicator;
}
