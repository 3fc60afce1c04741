package unnamed;

import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;

/** MWS moves: 0 reloads the list, 1 reloads it for the scanned location, 2 clears the search field. */
public final class MwsMovesAction implements Runnable {
    public final ActivityPrzesunieciaMWS activity;
    public final byte kind;

    public MwsMovesAction(ActivityPrzesunieciaMWS activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            if (activity.poleSzukaj != null) {
                activity.poleSzukaj.setText("");
            }
            return;
        }
        activity.reload(kind == 1 ? activity.currentLocation : null);
    }
}
