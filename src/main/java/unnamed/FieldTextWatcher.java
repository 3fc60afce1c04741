/*
 * Copies what the user types into one field of the owning dialog's document as the text changes.
 * Only onTextChanged does any work, and the other callbacks leave state untouched. The document
 * therefore holds the full current text after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * kind decides which field of owner.document follows the text: 0 order number, 1 batch, other quantity.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final byte kind;
    public final ProductionReceiptDialog owner;

    public FieldTextWatcher(ProductionReceiptDialog owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void onAfterEditHidden(Editable editable) {
    }

    private final void onBeforeEditHidden(Editable editable) {
    }

    private final void onEditHidden(Editable editable) {
    }

    private final void onChangeHiddenA(int start, int count, int after, CharSequence s) {
    }

    private final void onChangeHiddenB(int start, int count, int after, CharSequence s) {
    }

    private final void onChangeHiddenC(int start, int count, int after, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        byte kind = this.kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        byte kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ProductionReceiptDialog owner = this.owner;
        // Each call replaces the field with the whole current text, not just the changed span, so
        // start, before and count are not needed.
        switch (this.kind) {
            case 0:
                owner.document.orderNumber = charSequence.toString();
                return;
            case 1:
                owner.document.batchCode = charSequence.toString();
                return;
            default:
                // Every kind other than 0 and 1 lands here. The text goes through
                // DateFormatter.parseDecimal, so that method's result on empty or non-numeric
                // input decides what quantity receives.
                owner.document.quantity = DateFormatter.parseDecimal(charSequence.toString());
                return;
        }
    }
}
