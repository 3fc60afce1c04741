/*
 * Keeps a popup in step with its adapter data: a change re-shows the owner's popup only if it is
 * already showing, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final FilterHolder owner;

    public PopupDataObserver(FilterHolder filterHolder) {
        this.owner = filterHolder;
    }

    @Override
    public final void onChanged() {
        FilterHolder filterHolder = owner;
        // Skipped while hidden, so a data change never opens the popup.
        if (filterHolder.popup.isShowing()) {
            filterHolder.show();
        }
    }

    @Override
    public final void onInvalidated() {
        owner.dismiss();
    }
}
