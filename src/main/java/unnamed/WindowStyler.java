/*
 * Base for strategies that style a window and its view from two IndexedValue2 inputs and two
 * flags. applyDefault is an optional hook that does nothing unless overridden.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class WindowStyler {
    public abstract void apply(final IndexedValue2 indexedValue1, final IndexedValue2 indexedValue2, final Window window, final View view, final boolean b, final boolean b2);

    public void applyDefault(final Window window) {
    }
}
