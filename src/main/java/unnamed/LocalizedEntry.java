/*
 * A goods-info row that pairs an attribute key and its display label with the value kept by
 * ItemField.
 */
package unnamed;

public final class LocalizedEntry extends ItemField {
    public final String key;
    public final String label;

    public LocalizedEntry(String key, String value, String label) {
        super(value);
        this.key = key;
        this.label = label;
    }
}
