package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ItemViewHolder extends RecyclerBaseViewHolder {
   public TextView titleView;
   public TextView valueView;


   public ItemViewHolder(View itemView) {
      super(itemView);
   }
}
