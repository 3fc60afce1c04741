/*
 * Cursor adapter for the production order list. newView inflates a row and caches its TextViews in
 * a holder kept as the view's tag. bindView fills those views from the record at the cursor's
 * current row. getFilter creates an OrderFilter once and reuses it. runQueryOnBackgroundThread
 * runs a new search through the repository with the constraint text.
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

import pl.quarotra.imm.AplikacjaIMag;

/**
 * Lists production orders. Rows are read through ProductionOrderList.readCurrentRecord, so every cursor
 * given to this adapter must be a ProductionOrderList, or the casts in bindView and getItem throw.
 */
public final class ProdOrderCursorAdapter extends CursorAdapter implements Filterable {
   public final WarehouseRepository dataSource;
   public OrderFilter filter;
   /**
    * Row layout resource inflated for every new row.
    */
   public final int layoutId = 2131558678;

   public ProdOrderCursorAdapter(Context context, ProductionOrderList cursor) {
      super(context, cursor, 0);
      context.getApplicationContext();
      WarehouseRepository repository = AplikacjaIMag.instance.database;
      WarehouseRepository source = repository;
      if (repository == null) {
         source = null;
      }

      // Read once from the application instance at construction, so a later change to that field
      // is not seen here.
      this.dataSource = source;
   }

   @Override
   public final void bindView(View view, Context context, Cursor cursor) {
      ProductionOrderRowHolder holder = (ProductionOrderRowHolder)view.getTag();
      // A view with no holder tag is left as it is.
      if (holder != null) {
         ProductionOrderRecord record = ((ProductionOrderList)cursor).readCurrentRecord();
         if (record != null) {
            TextViewUtils.setText(holder.numberView, record.number);
            TextViewUtils.setText(holder.descriptionView, record.description);
            // The pattern gives a 24-hour time with seconds.
            TextViewUtils.setText(holder.dateView, DateFormatter.format("yyyy-MM-dd HH:mm:ss", record.date));
            TextView countView = holder.countView;
            Integer count = record.count;
            // A null count is shown as empty text instead of "null".
            TextViewUtils.setText(countView, count != null ? count.toString() : "");
            TextViewUtils.setText(holder.quantityView, record.quantity.toString());
            TextViewUtils.setText(holder.doneQuantityView, record.doneQuantity.toString());
         }
      }
   }

   @Override
   public final Filter getFilter() {
      OrderFilter current = this.filter;
      OrderFilter result = current;
      if (current == null) {
         // Created on the first call and returned on every later call. The byte 3 is OrderFilter's
         // own kind value.
         result = new OrderFilter(this, (byte)3);
         this.filter = result;
      }

      return result;
   }

   @Override
   public final Object getItem(int position) {
      // CursorAdapter.getItem moves the cursor to the position and returns it, so
      // readCurrentRecord reads that row.
      return ((ProductionOrderList)super.getItem(position)).readCurrentRecord();
   }

   @Override
   public final View newView(Context context, Cursor cursor, ViewGroup parent) {
      View view = LayoutInflater.from(context).inflate(this.layoutId, parent, false);
      ProductionOrderRowHolder holder = new ProductionOrderRowHolder();
      holder.numberView = (TextView)view.findViewById(2131362387);
      holder.descriptionView = (TextView)view.findViewById(2131362384);
      holder.dateView = (TextView)view.findViewById(2131362385);
      holder.countView = (TextView)view.findViewById(2131362386);
      holder.quantityView = (TextView)view.findViewById(2131362382);
      holder.doneQuantityView = (TextView)view.findViewById(2131362383);
      view.setTag(holder);
      return view;
   }

   @Override
   public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
      try {
         // The first argument is always null. A null constraint makes toString throw, and like any
         // other exception it is logged and turned into a null cursor.
         return this.dataSource.findProductionOrders(null, constraint.toString());
      } catch (Exception e) {
         Log.e("ZleceniaProd Adapter b\u0142\u0105d:", String.valueOf(e.getMessage()));
         return null;
      }
   }
}
