package unnamed;

/** An entry of a server list: its id and whether it is the default one. */
public class BaseEntry {
    public Integer id;
    public final int isDefault;

    public BaseEntry(int id, int isDefault) {
        this.id = id;
        this.isDefault = isDefault;
    }
}
