/*
 * Touch listener whose kind byte picks the target's type and behavior: kinds 0 and 1 clear the
 * locationEdit of an ActivityDokKontrolPrzyjeciePozycjaEdit or an
 * ActivityDokKontrolWydaniePozycjaMwsEdit when a touch ends on its end icon, as judged by
 * ClearIconTouchListener.onEndIcon, and any other kind toggles an AutoCompleteTextView's dropdown
 * on touch up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjaMwsEdit;

public final class ClearButtonTouchListener implements View.OnTouchListener {

    public final byte kind;

    public final Object target;

    /**
     * target must have the type that kind selects, or onTouch fails with a ClassCastException at
     * the cast.
     */
    public ClearButtonTouchListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0:
                final ActivityDokKontrolPrzyjeciePozycjaEdit acti =
                        (ActivityDokKontrolPrzyjeciePozycjaEdit) this.target;
                int drawableButtonSize = ActivityDokKontrolPrzyjeciePozycjaEdit.zeroValue;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ClearIconTouchListener.onEndIcon(acti.locationEdit, event)) {
                        acti.locationEdit.setText("");
                        // Returning true consumes the touch, so the field itself does not handle
                        // the release on its icon.
                        return true;
                    }
                }
                // Other actions, and releases away from the icon, return false so the field
                // handles them normally.
                return false;
            case 1:
                final ActivityDokKontrolWydaniePozycjaMwsEdit acti2 =
                        (ActivityDokKontrolWydaniePozycjaMwsEdit) this.target;

                drawableButtonSize = ActivityDokKontrolWydaniePozycjaMwsEdit.ZERO;
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                if (ClearIconTouchListener.onEndIcon(acti2.locationEdit, event)) {
                    acti2.locationEdit.setText("");
                    return true;
                }

                return false;
            default:
                AutoCompleteTextView edit = (AutoCompleteTextView) this.target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch of a dropdown field shows its list, or hides it when it is showing.
                    if (edit.isPopupShowing()) {
                        edit.dismissDropDown();
                    } else {
                        edit.showDropDown();
                    }
                }
                // Returns false even after toggling, so the field still gets the event.
                return false;
        }
    }
}
