/*
 * Single-method callback interface whose implementers define what refresh does.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
