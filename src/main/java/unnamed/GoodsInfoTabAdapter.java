/*
 * Feeds a ViewPager2 from the public items list, returning each TabItem's stored fragment for its
 * page and sizing the pager by the list. Callers fill items before the pager reads it.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/** The pager adapter of the goods information tabs: one page a TabItem. */
public final class GoodsInfoTabAdapter extends FragmentStateAdapter {
    public ArrayList<TabItem> items = new ArrayList<>();

    public GoodsInfoTabAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the fragment instance held by the TabItem rather than building a new one, so
        // position n always maps to items.get(n).
        return items.get(position).fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
