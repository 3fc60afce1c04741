package unnamed;

/** An information owner of a person type (SL_INFORMACJI_POW): id and full name. */
public class InfoOwner {
    public final String id, name;

    public InfoOwner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
