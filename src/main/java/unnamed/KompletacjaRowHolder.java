package unnamed;

import android.widget.TextView;

/** The views of a kompletacja row (row_wybor_transportu), kept as the row's tag. */
public final class KompletacjaRowHolder {
    public TextView dateView, nameView, unitView, descriptionView, locationView, amountView, statusView, noteView;
}
