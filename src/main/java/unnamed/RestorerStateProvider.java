/*
 * Supplies a Bundle for saved state in one of two modes, fixed by the constructor used, with state
 * holding either a ContextHolder or a LinkedHashSet of class names. The registry constructor
 * registers this instance under the Restarter key as soon as it is created. saveState then copies
 * the set into an ArrayList under classes_to_restore, in insertion order.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class RestorerStateProvider implements SavedStateProvider {
    // 0: saves via a ContextHolder, 1: saves the set of class names to restore
    public final byte mode;
    public final Object state;

    public RestorerStateProvider(ContextHolder contextHolder) {
        this.mode = (byte) 0;
        this.state = contextHolder;
    }

    public RestorerStateProvider(SavedStateRegistry savedStateRegistry) {
        this.mode = (byte) 1;
        this.state = new LinkedHashSet();
        savedStateRegistry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        byte b = this.mode;
        Object obj = this.state;
        switch (b) {
            case 0:
                Bundle bundle = new Bundle();
                ((ContextHolder) obj).onSave();
                return bundle;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("classes_to_restore", new ArrayList<>((LinkedHashSet) obj));
                return bundle2;
        }
    }
}
