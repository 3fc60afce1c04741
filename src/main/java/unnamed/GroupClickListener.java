package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

/** The control-result lists show every group expanded: a tap on a group header is consumed. */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final byte kind;

    public GroupClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
