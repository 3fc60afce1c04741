package unnamed;

import androidx.fragment.app.Fragment;

/** One tab of a pager: its page fragment and title. */
public final class TabItem {
    public final Fragment fragment;
    public final String name;

    public TabItem(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }
}
