package unnamed;

public final class LocalizedEntry {
    public final String key;
    public final String value;
    public final String label;

    public LocalizedEntry(String key, String value, String label) {
        this.key = key;
        this.value = value;
        this.label = label;
    }
}
