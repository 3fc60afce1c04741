/*
 * RecyclerView holder with title and subtitle text views; the constructor leaves both null for the
 * caller to assign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitledViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;

    public TitledViewHolder(View itemView) {
        super(itemView);
    }
}
