package unnamed;

import android.widget.TextView;

/** The views of one customer order row. */
public final class OrderRowHolder {
    public TextView numberView, dateView, dueView, nameView, amountView;
}
