/*
 * A text value tied to an index held by IndexedValueBase, with an optional count. hasCount tells
 * an explicit count of 0 apart from no count, because both store 0.
 */
package unnamed;

public final class IndexedValue extends IndexedValueBase {
    public final String text;
    public final boolean hasCount;
    public final int count;

    public IndexedValue(int index, String value) {
        super(index);
        this.text = value;
        this.hasCount = false;
        this.count = 0;
    }

    public IndexedValue(int index, String value, int count) {
        super(index);
        this.hasCount = true;
        this.count = count;
        this.text = value;
    }
}
