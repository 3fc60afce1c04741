package unnamed;

import android.content.Context;

/** The owner of a row of stock lines with an edited quantity: its context and what refreshes the totals. */
public class ItemRowHolder {
    public Context context;
    public Refreshable refresher;
}
