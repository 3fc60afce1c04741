package unnamed;

import android.widget.TextView;

/**
 * Kontener na trzy pola TextView
 */
public final class DialogViews
{
    /**
     * All three fields are public and mutable, and stay null until assigned.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView buttonView;
}
