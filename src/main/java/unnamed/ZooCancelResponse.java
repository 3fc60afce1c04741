package unnamed;

/** A reply of which only the status counts. */
public final class ZooCancelResponse extends ParseResult {
}
