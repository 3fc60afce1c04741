package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWSEdit;
import pl.quarotra.imm.ui.InformacjaDodatkowaUniwersalnaEdycjaActivity;
import pl.quarotra.imm.ui.KoszykPozInfoEdycjaActivity;

/**
 * Acts after each edit. Built with the screen only, it hands the field's text to the screen's
 * onScanned as a typed scan (source 4), like the old BaseTextWatcher. With a kind: 0 keeps the
 * sheet line's quantity, 1 to 4 store a setting, 5 the new basket's name, 6 hides the
 * no-contractor warning, 7 drops the batch when its field is cleared, 10 and 11 keep the edited
 * value in the screen's parameters.
 */
public final class EditedTextWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;

    public EditedTextWatcher(BaseScannerActivity activity) {
        this(activity, (byte) -1);
    }

    public EditedTextWatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch (kind) {
            case -1:
                if (!TextUtils.isEmpty(text)) {
                    ((BaseScannerActivity) target).onScanned(4, text);
                }
                return;
            case 0: {
                ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit activity = (ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit) target;
                BigDecimal quantity = TextUtils.isEmpty(text) ? null : NumberParser.parseQuantity(text);
                if (activity.currentItem != null && quantity != null) {
                    activity.currentItem.amount = quantity;
                }
                return;
            }
            case 1:
                saveSetting(R.string.count, text);
                return;
            case 2:
                saveSetting(2131951899, text);
                return;
            case 3:
                saveSetting(2131951964, text);
                return;
            case 4:
                saveSetting(2131951971, text);
                return;
            case 5:
                ((ActivityKoszykiTowaroweDokumenty) target).draft.name = text;
                return;
            case 6:
                ((TextView) target).setVisibility(View.GONE);
                return;
            case 7:
                if (TextUtils.isEmpty(text)) {
                    ((ActivityPrzesunieciaMWSEdit) target).batch = null;
                }
                return;
            case 10:
                ((InformacjaDodatkowaUniwersalnaEdycjaActivity) target).params.text = text;
                return;
            default:
                ((KoszykPozInfoEdycjaActivity) target).params.setComment(text);
        }
    }

    private void saveSetting(int key, String value) {
        BaseActivity.logMessage(((Context) target).getResources().getString(key), value);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
