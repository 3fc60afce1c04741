/*
 * Mutable option record; toString yields label, or "Nr: <number>. Indeks: <itemIndex>" when label
 * is null.
 */
package unnamed;

public final class OptionItem {

    public boolean enabled;

    public int priority;

    public String value;

    public String label;
    /** A production order found by produkcja/zlecenieszukaj. */
    public int orderId;
    public String number;
    public String itemIndex;
    public boolean selected;

    @Override
    public String toString() {
        // A null number or itemIndex prints as "null".
        return label != null ? label : "Nr: " + number + ". Indeks: " + itemIndex;
    }
}
