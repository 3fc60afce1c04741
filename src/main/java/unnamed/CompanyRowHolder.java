/*
 * Groups three TextView references: title, subtitle and detail views.
 */
package unnamed;

import android.widget.TextView;

public final class CompanyRowHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
}
