package unnamed;

/** One entry of the main screen's download list: a database type name and its id. */
public final class MenuEntry {
    public String name;
    public String value;
}
