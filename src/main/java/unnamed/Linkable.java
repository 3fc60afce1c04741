/*
 * Adds string getters for data and target to Linkable2's contract.
 */
package unnamed;

public interface Linkable extends Linkable2 {
    String getData();

    String getTarget();
}
