/*
 * Handles buttons of ActivityDokKontrolPrzyjeciePozycjaEdit: the action byte given to the
 * constructor picks one of six behaviors, all acting on the same editor. Action 0 shows or hides
 * dynamicFieldsLayout and swaps the end icon of lookupView. Action 1 shows the message returned by
 * validateBatchEntry. Actions 2 and 3 call adjustQuantity with + or -. Action 4 calls
 * saveDocPosition and closes on success. Any other value hides the keyboard and closes without
 * calling saveDocPosition.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;

public final class PositionEditClickListener
        implements View.OnClickListener {
    /**
     * Every branch reads this same editor; action alone decides what is done with it.
     */
    public final ActivityDokKontrolPrzyjeciePozycjaEdit editor;
    public final byte action;

    public PositionEditClickListener(ActivityDokKontrolPrzyjeciePozycjaEdit editor, byte action) {
        this.action = action;
        this.editor = editor;}

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {
                ActivityDokKontrolPrzyjeciePozycjaEdit target = editor;
                TextView exceptionHandler = target.lookupView;
                View layout = target.dynamicFieldsLayout;
                // GONE also removes the section from the layout, not just from view.
                int visibility = layout.getVisibility();

                // Toggle the extra fields section and swap the expand/collapse icon
                if (visibility == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                    // The end drawable is swapped between two resource ids so the icon follows the
                    // section's current state.
                    exceptionHandler.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            target.getDrawable(2131230865),
                            null
                    );
                } else {
                    // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is
                    // made visible.
                    layout.setVisibility(View.VISIBLE);
                    exceptionHandler.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            target.getDrawable(2131230864),
                            null
                    );
                }
                return;
            }

            case 1: {
                ActivityDokKontrolPrzyjeciePozycjaEdit target = editor;
                String exceptionMessage = target.validateBatchEntry();
                // A null or empty result shows nothing; only a non-empty message is displayed.
                if (TextUtils.isEmpty(exceptionMessage)) {
                    return;
                }

                DateFormatter.showMessage(target, exceptionMessage);

                return;
            }
            case 2: {
                ActivityDokKontrolPrzyjeciePozycjaEdit target = editor;
                // adjustQuantity receives the sign as a string, + here and - in action 3.
                target.adjustQuantity("+");
                return;
            }
            case 3: {
                ActivityDokKontrolPrzyjeciePozycjaEdit target = editor;
                target.adjustQuantity("-");
                return;
            }
            case 4: {
                ActivityDokKontrolPrzyjeciePozycjaEdit target = editor;
                // The editor is closed only when saveDocPosition returns true, so a failed save
                // leaves the user on the screen.
                if (target.saveDocPosition()) {
                    target.finish();
                }
                return;
            }
            default: {
                ActivityDokKontrolPrzyjeciePozycjaEdit target = editor;
                // Hides the keyboard immediately before closing, with no save call.
                target.hideKeyboard(0);
                target.finish();
            }
        }
    }
}
