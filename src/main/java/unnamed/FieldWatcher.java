/*
 * Saves a document-symbol settings field to the application preferences after each edit, choosing
 * the preference key from the kind fixed at construction.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

/** Stores a document-symbol field of the settings after every edit: 0 WZ, 1 WZK, 2 RW. */
public final class FieldWatcher implements TextWatcher {
    public final EditorFragment fragment;
    public final byte kind;

    public FieldWatcher(EditorFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kind 0 gives the WZ key and 1 the WZK key; every other value, not only 2, falls to the
        // RW key.
        int key = kind == 0 ? R.string.key_wz_symbol_default : kind == 1 ? R.string.key_wzk_symbol_default : R.string.key_rw_symbol_default;
        // The whole text is stored after every keystroke, empty text included. requireContext
        // throws if the fragment is not attached.
        AplikacjaIMag.instance.putStringByKey(fragment.requireContext().getString(key), editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
