package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Copy of RecyclerView.LayoutManager with its measured size as fields. */
public abstract class LayoutHost extends RecyclerView.LayoutManager {
    public int width;
    public int height;
}
