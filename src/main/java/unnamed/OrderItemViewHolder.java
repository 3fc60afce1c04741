/*
 * View holder for an order row, holding a title and a value TextView alongside the row view passed
 * to BaseViewHolder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class OrderItemViewHolder
    extends BaseViewHolder {

  public TextView titleView;

  public TextView valueView;

  public OrderItemViewHolder(View rowView) {
    super(rowView);
  }
}
