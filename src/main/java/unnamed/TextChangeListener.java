/*
 * Forwards before- and after-change callbacks of an editable text to the owner's delegate,
 * fetching the delegate anew on each call.
 */
package unnamed;

import android.text.Editable;

public final class TextChangeListener extends SimpleTextWatcher {
    public final TextInputHost owner;

    public TextChangeListener(TextInputHost owner) {
        this.owner = owner;
    }

    /**
     * onTextChanged is not overridden, so it keeps SimpleTextWatcher's behaviour.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        this.owner.getDelegate().onAfterTextChanged();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.owner.getDelegate().onBeforeTextChanged();
    }
}
