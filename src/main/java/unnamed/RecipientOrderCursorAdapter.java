/*
 * Cursor adapter listing orders from a WarehouseRepository, with a cached filter. reload stores
 * the customer filter and swaps in a fresh queryOrders cursor. runQueryOnBackgroundThread reuses
 * that stored customer filter and passes the query text as the last argument. newView inflates
 * layoutId and caches its text views in an OrderRowHolder tag, which bindView fills from the
 * cursor's OrderRecord.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

public final class RecipientOrderCursorAdapter
    extends CursorAdapter
    implements Filterable {

  /**
   * Not set by the constructor, like context and layoutId; all must be assigned before reload,
   * newView or a background query runs.
   */
  public WarehouseRepository repository;

  public Context context;

  public int layoutId;

  public String customerFilter;

  public OrderFilter filter;

  public RecipientOrderCursorAdapter(
      Context context, Cursor cursor, int flags) {
    super(context, cursor, flags);
  }

  public final void reload(String customerFilter,
      String dateFilter) {
    try {
      this.customerFilter = customerFilter;
      Cursor cursor = this.repository.queryOrders(null,
          customerFilter, dateFilter);
      // changeCursor closes the previous cursor, so each reload releases the old query.
      this.changeCursor(cursor);
      this.notifyDataSetChanged();
    } catch (Exception error) {
      DataUtils.showError(this.context, error);
    }
  }

  @Override
  public final void bindView(View view, Context context,
      Cursor cursor) {
    OrderRowHolder holder =
        (OrderRowHolder) view.getTag();
    if (holder == null) {
      return;
    }
    OrderRecord row =
        ((OrderCursor) cursor).getRecord();
    if (row == null) {
      return;
    }
    DialogUtils.setText(holder.numberView,
        row.orderNumber);
    // Keeps the first 10 characters, e.g. "yyyy-MM-dd hh:mm" becomes "yyyy-MM-dd"; a shorter or
    // null value throws.
    String orderDate =
        row.orderDate.substring(0, 10);
    DialogUtils.setText(holder.dateView, orderDate);
    String dueDate =
        row.dueDate.substring(0, 10);
    DialogUtils.setText(holder.dueView, dueDate);
    DialogUtils.setText(holder.nameView,
        row.customerName);
    DialogUtils.setText(holder.amountView,
        row.amount);
  }

  @Override
  public final Filter getFilter() {
    OrderFilter filterObject =
        this.filter;
    // Created once on first request and reused afterwards.
    if (filterObject == null) {
      filterObject = new OrderFilter(this, (byte) 2);
      this.filter = filterObject;
    }
    return filterObject;
  }

  @Override
  public final Object getItem(int position) {
    // Returns the row's OrderRecord rather than the cursor CursorAdapter would give.
    Object item =
        (OrderCursor) super.getItem(position);
    return ((OrderCursor) item).getRecord();
  }

  @Override
  public final View newView(Context context,
      Cursor cursor, ViewGroup parent) {
    View view =
        LayoutInflater.from(context).inflate(layoutId,
            parent, false);
    OrderRowHolder holder = new OrderRowHolder();
    holder.numberView =
        (TextView) view.findViewById(2131362973);
    holder.dateView =
        (TextView) view.findViewById(2131362895);
    holder.dueView =
        (TextView) view.findViewById(2131362894);
    holder.nameView =
        (TextView) view.findViewById(2131362947);
    holder.amountView =
        (TextView) view.findViewById(2131362952);
    view.setTag(holder);
    return view;
  }

  @Override
  public final Cursor runQueryOnBackgroundThread(
      CharSequence query) {
    try {
      Cursor cursor = this.repository.queryOrders(
          null, this.customerFilter,
          query.toString());
      return cursor;
    } catch (Exception error) {
      Log.e("ZamowienieOdOdbiorcy Adapter błąd:",
          String.valueOf(error.getMessage()));
      return null;
    }
  }
}
