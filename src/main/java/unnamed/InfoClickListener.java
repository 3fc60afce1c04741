/*
 * One click handler is shared by the document information editor's buttons, and kind picks the
 * action. Kind 0 opens the position editor for the current document, kind 1 calls saveAll, and
 * every other kind finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityDokMagInformacjeDodatkoweEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokMagPozycje;

/** Document information editor: 0 adds a position to the document, 1 saves (and closes), 2 closes. */
public final class InfoClickListener implements View.OnClickListener {
    public final ActivityDokMagInformacjeDodatkoweEdit activity;
    public final byte kind;

    public InfoClickListener(ActivityDokMagInformacjeDodatkoweEdit activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Passes the document id under DM_ID and DEFAULT_ID under DMPOZ_ID. The editor is
                // started without waiting for a result, so this screen stays open behind it.
                activity.startActivity(new Intent(activity, ActivityDokMagPozycjaEdit.class)
                        .putExtra("DM_ID", activity.document.id).putExtra("DMPOZ_ID", ActivityDokMagPozycje.DEFAULT_ID));
                return;
            case 1:
                activity.saveAll();
                return;
            // Any kind other than 0 or 1 lands here, so an unexpected kind closes the screen.
            default:
                activity.finish();
        }
    }
}
