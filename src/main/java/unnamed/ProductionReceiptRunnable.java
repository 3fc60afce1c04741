/*
 * Packages one of two actions on the production-receipt documents activity as a Runnable, with
 * kind choosing the action.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;

/**
 * Kind 0 reloads the documents and rebuilds the list adapter; any other kind clears the filter
 * text.
 */
public final class ProductionReceiptRunnable implements Runnable
{
    public final byte kind;
    public final ActivityPrzyjecieZProdukcjiDokumenty activity;
    
    public ProductionReceiptRunnable(final ActivityPrzyjecieZProdukcjiDokumenty activity, final byte kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final ActivityPrzyjecieZProdukcjiDokumenty activity = this.activity;
        switch (this.kind) {
            default: {
                activity.listFragment.filterInput.setText("");
                return;
            }
            case 0: {
                // Queries with both arguments null, then wraps the result in a new adapter that is
                // also kept in sessionStore.
                activity.documentStore = activity.database.query(null, null);
                activity.listFragment.setAdapter(activity.sessionStore = new CursorRowAdapter(activity, activity.documentStore));
                // Registering the list view lets a long press on its rows open the activity's
                // context menu.
                activity.registerForContextMenu(activity.listFragment.listView);
                return;
            }
        }
    }
}
