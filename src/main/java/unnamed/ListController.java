/*
 * A list fragment that may receive its adapter before or after its ListView exists. setListAdapter
 * stores the adapter and also applies it if the list is already found. prepareList, run from
 * onViewCreated, finds the list and applies any stored adapter. onDestroyView drops the view
 * references and pending callbacks, so the next view is looked up again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list fragment: keeps the adapter until the list view exists. */
public abstract class ListController extends AppFragment {
    public final Handler handler = new Handler();
    public ListView baseListView;
    public View contentView;
    public ListAdapter adapter;

    /** The view that holds the list; by default the android.R.id.list child. */
    public View getContentView() {
        View view = getView();
        // Returns null before the fragment's view exists.
        return view != null ? view.findViewById(android.R.id.list) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareList();
    }

    @Override
    public void onDestroyView() {
        // Removes every pending callback and message on this handler, so nothing runs against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        baseListView = null;
        contentView = null;
        super.onDestroyView();
    }

    /**
     * Does nothing once a list is found. prepareSelection and reset only call this.
     */
    public final void prepareList() {
        if (baseListView != null) {
            return;
        }
        View view = getContentView();
        // A content view that is missing or is not a ListView leaves baseListView null, so a later
        // call tries again.
        if (view instanceof ListView) {
            baseListView = (ListView) view;
            contentView = view;
            if (adapter != null) {
                baseListView.setAdapter(adapter);
            }
        }
    }

    public final void prepareSelection() {
        prepareList();
    }

    public final void reset() {
        prepareList();
    }

    /**
     * The adapter is kept even without a list, so prepareList can apply it later.
     */
    public final void setListAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (baseListView != null) {
            baseListView.setAdapter(listAdapter);
        }
    }
}
