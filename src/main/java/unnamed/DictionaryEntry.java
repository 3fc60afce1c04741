package unnamed;

/** A value to choose in a spinner: the stored value and the text shown. */
public final class DictionaryEntry {
    public final String key, value, description;

    public DictionaryEntry(String value, String description) {
        this.key = this.value = value;
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
