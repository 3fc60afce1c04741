package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * A wrapper class for the corresponding components
 * of a {@link TabLayout} tab.
 */
public final class TabInfo {
    /**
     * Plain mutable holder. Nothing here keeps the fields consistent.
     */
    public TabItemView tab;
    public View view;
    public int position;
    public String title;
    public TabLayout tabLayout;
}
