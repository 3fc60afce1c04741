package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Both text views start null and are assigned after construction.
 */
public final class TitledViewHolder extends RecyclerBaseViewHolder {

    public TextView titleView;
    public TextView subtitleView;

    public TitledViewHolder(View itemView) {
        super(itemView);
    }
}
