/*
 * Handles clicks from several controls of ActivityDokKontrolWydaniePozycjaEdit, with the byte type
 * fixed per instance choosing the action. Type 0 toggles a panel, 1 and 2 call adjustQuantity with
 * a sign, 3 calls submitResult, and any other value cancels and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjaEdit;

public final class EditButtonClickListener implements View.OnClickListener {
    public final byte type;
    public final ActivityDokKontrolWydaniePozycjaEdit edit;

    public EditButtonClickListener(ActivityDokKontrolWydaniePozycjaEdit edit, byte type) {
        this.type = type;
        this.edit = edit;
    }

    @Override
    public final void onClick(View view) {
        ActivityDokKontrolWydaniePozycjaEdit edit = this.edit;
        switch (this.type) {
            case 0: {
                // Switches edit.layout between VISIBLE and GONE and changes refreshButton's end
                // drawable to match. An open panel shows the expand-less icon and a closed one
                // shows expand-more. An INVISIBLE panel counts as not visible, so a click opens
                // it.
                TextView clickableView = edit.refreshButton;
                View attributesContainer = edit.layout;
                if(attributesContainer.getVisibility() == View.VISIBLE) {
                    attributesContainer.setVisibility(View.GONE);
                    clickableView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, edit.getDrawable(R.drawable.ic_expand_more_black_24dp), null);
                } else {
                    attributesContainer.setVisibility(View.VISIBLE);
                    clickableView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, edit.getDrawable(R.drawable.ic_expand_less_black_24dp), null);
                }
                break;
            }
            case 1: {
                edit.adjustQuantity("+");
                break;
            }
            case 2: {
                edit.adjustQuantity("-");
                break;
            }
            case 3: {
                edit.submitResult();
                break;
            }
            default: {
                // The result is set before finish, so the caller receives RESULT_CANCELED.
                edit.setResult(Activity.RESULT_CANCELED);
                edit.finish();
                break;
            }
        }
    }
}
