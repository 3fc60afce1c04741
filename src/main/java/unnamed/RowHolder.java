package unnamed;

import android.widget.TextView;

/** The views of a basket verification row (ItemArrayAdapter kind 0). */
public final class RowHolder {
    public TextView numberView, symbolView, nameView, quantityView;
}
