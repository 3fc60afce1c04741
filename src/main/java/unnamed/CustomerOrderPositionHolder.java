package unnamed;

import android.widget.TextView;

/** The views of one customer order position row. */
public final class CustomerOrderPositionHolder {
    public TextView positionView, codeView, nameView, quantityView, reserveView;
}
