/*
 * Response type that adds nothing to ResponseBase, giving it a concrete class.
 */
package unnamed;

public final class DefaultResultWrapper extends ResponseBase {
}
