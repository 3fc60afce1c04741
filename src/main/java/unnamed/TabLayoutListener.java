package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Tab listener of the goods info tabs; the pager mediator does the switching, so tab changes need nothing more. */
public final class TabLayoutListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
