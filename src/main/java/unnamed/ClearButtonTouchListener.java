package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycjaEdit;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjaMwsEdit;

public final class ClearButtonTouchListener implements View.OnTouchListener {

    public final byte kind;

    public final Object target;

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
                    // Consumes ACTION_UP when rawX lies within the right compound drawable's width
                    // of the field's right edge; index 2 is the right drawable and must be
                    // non-null.
                    if (event.getRawX() >= (acti.locationEdit.getRight() - acti.locationEdit.getCompoundDrawables()[2].getBounds().width())) {
                        acti.clearText(null);
                        return true;
                    }
                }
                return false;
            case 1:
                final ActivityDokKontrolWydaniePozycjaMwsEdit acti2 =
                        (ActivityDokKontrolWydaniePozycjaMwsEdit) this.target;

                drawableButtonSize = ActivityDokKontrolWydaniePozycjaMwsEdit.ZERO;
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Same rule as kind 0, applied to this activity's locationEdit.
                if (event.getRawX() >= (acti2.locationEdit.getRight() - acti2.locationEdit.getCompoundDrawables()[2].getBounds().width())) {
                    acti2.clearText(null);
                    return true;
                }

                return false;
            default:
                ls edit = (ls) this.target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // More than 300 ms since the last ACTION_UP, or a negative gap, clears edit.m
                    // before edit.t() runs; at 1000 then 1250 ms the gap is 250, so m is kept.
                    long delta = SystemClock.uptimeMillis() - edit.o;
                    if (delta < 0 || delta > 300L) {
                        edit.m = false;
                    }

                    edit.t();
                    edit.m = true;
                    edit.o = SystemClock.uptimeMillis();
                }
                // Always false, so the touch still reaches the view's own handling.
                return false;
        }
    }
}
