package unnamed;

/** The attributes of one goods card group, read by name (LocalizedAttributes). */
public abstract class ItemBundle {
    public abstract String getStringOrDefault(String key, String defaultValue);

    public final String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }
}
