package unnamed;

/** A reply of which only the status counts. */
public final class ZooConfirmResult extends ParseResult {
}
