package unnamed;

/** Copy of androidx.collection's DELETED marker of sparse arrays. */
public final class CollectionMarkers {
    public static final Object DELETED = new Object();
}
