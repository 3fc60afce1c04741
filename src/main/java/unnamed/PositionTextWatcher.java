/*
 * Pushes each edit of an attribute field to the activity as it happens, storing the field's full
 * current text under the item's name.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

public final class PositionTextWatcher implements TextWatcher {
    public final byte kind;
    public final DecompletionItem item;
    public final ActivityDokMagPozycjaEdit activity;

    public PositionTextWatcher(ActivityDokMagPozycjaEdit activity, DecompletionItem item, byte kind) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three branches make the same call with null as the third argument, so kind does not
        // change what happens here.
        switch (this.kind) {
            case 0: {
                // This fires on every keystroke, so the attribute always holds the latest full
                // text, including an empty string after the field is cleared.
                this.activity.updateAttribute(this.item.name, s.toString(), null);
                return;
            }
            case 1: {
                this.activity.updateAttribute(this.item.name, s.toString(), null);
                return;
            }
            default: {
                this.activity.updateAttribute(this.item.name, s.toString(), null);
                return;
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
