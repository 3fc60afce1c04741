/*
 * Extends DataProvider with accessors for a name and a notation name.
 */
package unnamed;

public interface NamedNotation extends DataProvider {
    String getName();

    String getNotationName();
}
