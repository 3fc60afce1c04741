/*
 * Contract for objects that report whether they are active and ready.
 */
package unnamed;

public interface Toggleable {

    boolean isActive();

    boolean isReady();
}
