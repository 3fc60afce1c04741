/*
 * Forwards page-change callbacks to a TabLayout held only through a WeakReference, so each
 * callback does nothing once the layout has been collected. It keeps the newest and the previous
 * scroll state. onPageScrollStateChanged shifts the two states and copies the new one into the
 * layout. The other two callbacks use the pair of states to decide which flags to pass to the
 * layout.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TabLayoutPageListener extends PageChangeListener {
    public final WeakReference tabLayoutRef;
    public byte previousScrollState;
    public byte scrollState;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference(tabLayout);
        this.scrollState = (byte) 0;
        this.previousScrollState = (byte) 0;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.previousScrollState = this.scrollState;
        this.scrollState = (byte) state;
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.L = this.scrollState;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
        int state;
        boolean updateIndicator;
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            state = this.scrollState;
            boolean defaultUpdate = true;
            // The flags can be false only in state 2, depending on the state before it. Previous 0
            // then 2 gives false for both; previous 1 then 2 gives true for both; any current
            // state other than 2 gives true for both.
            boolean updateSelection = state != 2 || this.previousScrollState == 1;
            updateIndicator = state != 2 ? defaultUpdate : this.previousScrollState != 0;
            tabLayout.e(position, positionOffset, updateSelection, updateIndicator, false);
        }
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            ArrayList tabs = tabLayout.d;
            // Skips a page that is already current and any index past the end of the tab list. A
            // negative index passes this check and reaches the layout with a null tab. The flag is
            // true when idle, or when state 2 directly follows 0.
            if (tabLayout.c() != i && i < tabs.size()) {
                byte state = this.scrollState;
                boolean updateIndicator = state == (byte) 0 || (state == (byte) 2 && this.previousScrollState == (byte) 0);
                TabInfo tabInfo = null;
                if (i >= 0 && i < tabs.size()) {
                    tabInfo = (TabInfo) tabs.get(i);
                }
                tabLayout.d(tabInfo, updateIndicator);
            }
        }
    }
}
