package unnamed;

import android.view.KeyEvent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

/** Enter in a quantity entry field adds the typed line: kind 0 a location, kind 1 a batch. */
public final class AddLineKeyListener implements View.OnKeyListener {
    public final ActivityDokMagPozycjaEdit activity;
    public final byte kind;

    public AddLineKeyListener(ActivityDokMagPozycjaEdit activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // The line is added once, on key up; key down is consumed so the field keeps its focus.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (kind == 0) {
                activity.addLocation(true);
            } else {
                activity.addBatch(true);
            }
        }
        return true;
    }
}
