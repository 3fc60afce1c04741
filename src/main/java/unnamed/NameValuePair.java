package unnamed;

/** A search filter: the person-type code (ALT_TYPU_OSOBY) and the chosen information id. */
public final class NameValuePair {
    public final String name;
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
