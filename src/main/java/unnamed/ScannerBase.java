/*
 * An abstract subtype of AbstractBase that adds no members.
 */
package unnamed;

public abstract class ScannerBase extends AbstractBase {
}
