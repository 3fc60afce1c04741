/*
 * Declares one method, deleteInstance, which takes and returns nothing.
 */
package unnamed;

public interface InstanceDeletable {
    void deleteInstance();
}
