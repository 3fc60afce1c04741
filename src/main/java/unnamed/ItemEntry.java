/*
 * An entry that carries a count, a name and its EntrySource, and passes id and isDefault on to
 * BaseEntry.
 */
package unnamed;

public final class ItemEntry extends BaseEntry {
    public int count;
    public final EntrySource dataSource;
    public String name;

    public ItemEntry() {
        // The default entry has id 0, isDefault 0 and no source.
        this(0, 0, null);
    }

    public ItemEntry(int id, int isDefault, EntrySource dataSource) {
        super(id, isDefault);
        this.dataSource = dataSource;
    }
}
