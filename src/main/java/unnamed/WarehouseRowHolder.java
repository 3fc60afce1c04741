package unnamed;

import android.widget.TextView;

/** The views of a warehouse row (row_wybor_magazynu), kept as the row's tag. */
public final class WarehouseRowHolder {
    public TextView nameView, codeView;
}
