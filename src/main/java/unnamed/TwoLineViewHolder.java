/*
 * View holder with title and subtitle TextView slots that the constructor leaves unset.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TwoLineViewHolder extends BaseViewHolder {
    public TextView subtitleView;
    public TextView titleView;

    public TwoLineViewHolder(View view) {
        super(view);
    }
}
