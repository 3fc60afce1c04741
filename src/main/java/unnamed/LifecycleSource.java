/*
 * Single-method interface whose lifecycle() returns an androidx.lifecycle.a.
 */
package unnamed;

public interface LifecycleSource {
    androidx.lifecycle.a lifecycle();
}
