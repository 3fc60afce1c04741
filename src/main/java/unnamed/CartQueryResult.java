/*
 * Adds nothing to BasketFetchResult beyond a constructor taking kind.
 */
package unnamed;

public final class CartQueryResult extends BasketFetchResult {
    public CartQueryResult(byte kind) {
    }
}
