package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

/** The views of a stock-taking sheet row (row_dzien), kept as the row's tag. */
public final class InventorySheetRowHolder {
    public TextView nameView, countView, codeView, dateView;
    public CheckBox checkBox;
}
