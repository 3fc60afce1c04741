/*
 * Pairs an entry's type with its id, both fixed at construction.
 */
package unnamed;

public final class DatabaseEntry {
    public final String type;
    public final String id;

    public DatabaseEntry(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
