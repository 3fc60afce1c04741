package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The parent is cast to ListView, so any other AdapterView type throws ClassCastException.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListView listView = (ListView) adapterView;
    }
}
