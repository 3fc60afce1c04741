/*
 * Binds a list of items to RecyclerView rows, with kind choosing one of two row layouts and item
 * types. Kind 0 shows an OrderItem's title and value; any other kind shows a KeyValuePair's key
 * and value. onCreateViewHolder inflates the layout and looks up the two text views once per
 * holder, and onBindViewHolder fills them from the item at the given position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends RecyclerAdapterBase {

    public final byte kind;
    public final android.content.Context context;
    /**
     * For any non-zero kind the list must be an ArrayList, because those paths cast it.
     */
    public final List items;

    public ItemListAdapter(final android.content.Context context, final List items, final byte kind) {
        super();
        this.kind = kind;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0: {
                return this.items.size();
            }
            default: {
                // Gives the same size as the case above, but the cast throws if the list is not an
                // ArrayList.
                return ((ArrayList) this.items).size();
            }
        }
    }

    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, final int position) {
        switch (this.kind) {
            case 0: {
                final OrderItemViewHolder viewHolder = (OrderItemViewHolder) holder;
                final OrderItemBase order = (OrderItem) this.items.get(position);
                // A null entry is skipped, so a recycled holder keeps whatever text it showed
                // before.
                if (order != null) {
                    viewHolder.titleView.setText(order.title);
                    viewHolder.valueView.setText(order.value);
                    return;
                }
                break;
            }
            default: {
                final ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
                final KeyValuePair item = (KeyValuePair) ((ArrayList) this.items).get(position);
                // As with kind 0, a null entry leaves the recycled row's old text in place.
                if (item != null) {
                    viewHolder.titleView.setText(item.key);
                    viewHolder.valueView.setText(item.value);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(final ViewGroup parent) {
        switch (this.kind) {
            case 0: {
                // attachToRoot is false so the RecyclerView attaches the row itself, while the
                // parent still supplies layout parameters.
                final View view = LayoutInflater.from(this.context).inflate(2131558629, parent, false);
                final OrderItemViewHolder viewHolder = new OrderItemViewHolder(view);
                // The views are looked up once here, so binding a row needs no findViewById.
                viewHolder.titleView = (TextView) view.findViewById(2131362963);
                viewHolder.valueView = (TextView) view.findViewById(2131363006);
                return viewHolder;
            }
            default: {
                final View view = LayoutInflater.from(this.context).inflate(2131558657, parent, false);
                final ListItemViewHolder viewHolder = new ListItemViewHolder(view);
                viewHolder.titleView = (TextView) view.findViewById(2131362907);
                viewHolder.valueView = (TextView) view.findViewById(2131362994);
                return viewHolder;
            }
        }
    }
}
