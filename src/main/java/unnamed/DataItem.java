/*
 * Extends DataProvider with a single accessor that returns the item's data as a String.
 */
package unnamed;

public interface DataItem extends DataProvider {
  String getData();
}
