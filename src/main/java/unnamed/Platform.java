package unnamed;

/** Small platform helpers: toText gives "" for null, else the text of the value. */
public final class Platform {
    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }
}
