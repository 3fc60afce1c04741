/*
 * Adds nothing of its own; all behavior comes from BasketXmlReader.
 */
package unnamed;

public final class DefaultQueryResult extends BasketXmlReader {
}
