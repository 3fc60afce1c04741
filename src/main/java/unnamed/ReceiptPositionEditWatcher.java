/*
 * Sends each edit of a receipt-position text field to the position edit activity, keyed by the
 * ReceiptItem's name; only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;

public final class ReceiptPositionEditWatcher implements TextWatcher {

    public final byte type;
    public final ReceiptItem item;
    public final ActivityDokKontrolPrzyjeciePozycjaEdit activity;

    public ReceiptPositionEditWatcher(
            final ActivityDokKontrolPrzyjeciePozycjaEdit docpozActivity,
            final ReceiptItem item,
            final byte type) {
        this.type = type;
        this.item = item;
        this.activity = docpozActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // All three branches make the same call. Each passes the whole current text and a null
        // third argument, so every keystroke replaces the value stored for item.name and the type
        // code does not change the outcome.
        switch (this.type) {
            case 0: {
                this.activity.upsertItemInfo(this.item.name, s.toString(), null);
                break;
            }
            case 1: {
                this.activity.upsertItemInfo(this.item.name, s.toString(), null);
                break;
            }
            default: {
                this.activity.upsertItemInfo(this.item.name, s.toString(), null);
                break;
            }
        }
    }
}
