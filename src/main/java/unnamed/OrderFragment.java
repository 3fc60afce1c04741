/*
 * Inflates the order item layout and, when config is present, fills the list with an
 * OrderEntriesAdapter built from config.entries and data.productDetails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.quarotra.imm.R;

public class OrderFragment extends ListController {

    public LocalizedAttributes config;
    public ItemInfoResult data;

    public AppActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, inflate does not add the view to container.
        View view = inflater.inflate(R.layout.fragment_item_order, container, false);
        
        if (this.config != null) {
            try {
                // The old adapter is cleared first, so if building the new one throws, the list is
                // left with none.
                setListAdapter(null);
                AppActivity activity = this.activity;
                ArrayList entries = this.config.entries;
                ProductDetails details = this.data.productDetails;
                OrderEntriesAdapter newAdapter = new OrderEntriesAdapter(activity, entries, details);
                setListAdapter(newAdapter);
            } catch (Exception e) {
                // Any exception, including one caused by a null data, is shown through
                // DateFormatter.showError and the view is still returned.
                DateFormatter.showError(this.activity, e);
            }
        }
        return view;
    }
}
