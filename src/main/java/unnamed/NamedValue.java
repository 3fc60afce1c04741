/*
 * Holds one string and returns it, possibly null, from toString.
 */
package unnamed;

public final class NamedValue {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
