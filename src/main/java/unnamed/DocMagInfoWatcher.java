/*
 * Forwards every edit of an extra-information text field to the document activity, keyed by the
 * ProductStrings item's code.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.ui.ActivityDokMagInformacjeDodatkoweEdit;

/**
 * Watcher bound to one ProductStrings; only onTextChanged does any work.
 */
public final class DocMagInfoWatcher implements TextWatcher {

    public final byte type;
    public final ProductStrings item;
    public final ActivityDokMagInformacjeDodatkoweEdit activity;

    public DocMagInfoWatcher(
            final ActivityDokMagInformacjeDodatkoweEdit docmaginfodatkowe,
            final ProductStrings item,
            final byte type) {
        this.type = type;
        this.item = item;
        this.activity = docmaginfodatkowe;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Both branches make the same call. The activity receives the field's whole current text,
        // not just the changed range, with the last two arguments null, so every keystroke
        // overwrites the value stored for item.code.
        switch (this.type) {
            case 0: {
                this.activity.updateInfo(this.item.code, s.toString(), null, null);
                break;
            }
            default: {
                this.activity.updateInfo(this.item.code, s.toString(), null, null);
                break;
            }
        }
    }
}
