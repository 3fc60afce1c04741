/*
 * Routes a button click on ActivityDokKontrolWydaniePozycje to either a filtered reload or a
 * search reset, depending on kind.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;

/**
 * One listener for four buttons. Kinds 0, 1 and 2 set status filter W, Z and D; any other kind
 * clears the search field.
 */
public final class DokKontrolClickListener implements View.OnClickListener {
    public final byte kind;
    public final ActivityDokKontrolWydaniePozycje activity;

    public DokKontrolClickListener(ActivityDokKontrolWydaniePozycje activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityDokKontrolWydaniePozycje activity = this.activity;
        switch (this.kind) {
            case 0: {
                // The filter is set before refreshList so the reload already uses the new status
                // code.
                activity.setStatusFilter("W");
                activity.refreshList();
                break;
            }
            case 1: {
                activity.setStatusFilter("Z");
                activity.refreshList();
                break;
            }
            case 2: {
                activity.setStatusFilter("D");
                activity.refreshList();
                break;
            }
            default: {
                // Only the text is cleared; this branch makes no refreshList call itself.
                activity.searchEdit.setText("");
            }
        }
    }
}
