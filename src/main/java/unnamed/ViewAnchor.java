/*
 * Passes a view and a byte straight to DecorViewWrapper's constructor.
 */
package unnamed;

import android.view.View;

public final class ViewAnchor extends DecorViewWrapper {
    public ViewAnchor(View view, byte bp) {
        super(view, bp);
    }
}
