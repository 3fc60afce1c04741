package unnamed;

import android.view.View;
import android.widget.CheckBox;

/** The check box of one document in the search-result chooser: marks the document for download. */
public final class ChildCheckListener implements View.OnClickListener {
    public final ExpandableItemAdapter adapter;
    public final int groupPosition, childPosition;

    public ChildCheckListener(ExpandableItemAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        ((ChildItem) adapter.getChild(groupPosition, childPosition)).checked = ((CheckBox) view).isChecked();
    }
}
