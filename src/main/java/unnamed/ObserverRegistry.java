/*
 * Pairs the lifecycle object passed to the constructor with a new, initially empty, untyped list
 * of observers.
 */
package unnamed;

import java.util.ArrayList;

public final class ObserverRegistry {

    public final androidx.lifecycle.a lifecycle;
    public final ArrayList observers;

    public ObserverRegistry(androidx.lifecycle.a lifecycle) {
        this.lifecycle = lifecycle;
        this.observers = new ArrayList<>();
    }
}
