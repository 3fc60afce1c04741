/*
 * After each edit, passes a string resource chosen by kind and the field's full text to
 * DocumentDetailFragment.showMessage; the fragment's host context supplies the string.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Stores a header field of DocumentDetailFragment after every edit: 0 description, 1 supplement, 2 TNZ address, 3 TGL. */
public final class DocumentHeaderWatcher implements TextWatcher {
    public final DocumentDetailFragment fragment;
    public final byte kind;

    public DocumentHeaderWatcher(DocumentDetailFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kinds 0, 1 and 2 pick their own resource id; every other kind value, not only 3, takes
        // the last one.
        int key = kind == 0 ? 2131952191 : kind == 1 ? 2131952188 : kind == 2 ? 2131952153 : 2131952156;
        DocumentDetailFragment.showMessage(fragment.getHostContext().getString(key), editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
