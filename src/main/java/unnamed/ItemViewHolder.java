/*
 * RecyclerView holder with title and value views that callers assign after construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public TextView titleView;
   public TextView valueView;


   public ItemViewHolder(View itemView) {
      super(itemView);
   }
}
