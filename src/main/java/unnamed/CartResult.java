/*
 * A BasketSendResult subtype that declares no members of its own.
 */
package unnamed;

public final class CartResult extends BasketSendResult {
}
