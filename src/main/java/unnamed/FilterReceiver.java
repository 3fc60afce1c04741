/*
 * BaseReceiver subclass that passes its receiver entry and filter straight to the superclass.
 */
package unnamed;

public final class FilterReceiver extends BaseReceiver {
    public FilterReceiver(RunnableEntry receiver, FilterSpec filter) {
        super(receiver, filter);
    }
}
