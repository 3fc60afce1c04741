/*
 * Receives a dated range item with its send result; onCartUpdated does nothing unless overridden.
 */
package unnamed;

public interface BasketSaveCallback {
    public void deliver(DatedRangeItem item, SendResult result);

    default void onCartUpdated() {
    }
}
