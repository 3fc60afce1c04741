package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Tells a list adapter that all its rows changed. */
public final class AdapterNotifier {
    public final RecyclerView.Adapter adapter;

    public AdapterNotifier(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }
}
