package unnamed;

/**
 * Entry carrying a mutable count and its fixed data source.
 */
public final class ItemEntry extends BaseEntry {
    public int count;
    public final EntrySource dataSource;

    public ItemEntry(int id, int isDefault, EntrySource dataSource) {
        super(id, isDefault);
        this.dataSource = dataSource;
    }
}
