package unnamed;

/** Copy of RecyclerView ItemAnimator.ItemHolderInfo. */
public class TouchTarget {
}
