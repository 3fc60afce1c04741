package unnamed;

/** Copy of RecyclerView AdapterHelper's span entry: its position. */
public final class SpanItem {
    public int size;
}
