/*
 * Holds an ActivityResultCallback together with an AbstractBase instance in two final fields.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

public final class ReferencePair {
    public final ActivityResultCallback first;
    public final AbstractBase second;

    public ReferencePair(ActivityResultCallback callback, AbstractBase base) {
        this.first = callback;
        this.second = base;
    }
}
