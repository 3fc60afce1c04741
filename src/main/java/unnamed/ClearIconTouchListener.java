package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;

/** A tap on the end icon of the location (kind 0) or batch (kind 1) entry field clears it. */
public final class ClearIconTouchListener implements View.OnTouchListener {
    public final ActivityDokMagPozycjaEdit activity;
    public final byte kind;

    public ClearIconTouchListener(ActivityDokMagPozycjaEdit activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditText field = kind == 0 ? activity.locationSearch : activity.batchSearch;
        if (event.getAction() != MotionEvent.ACTION_UP || field.getCompoundDrawables()[2] == null) {
            return false;
        }
        if (onEndIcon(field, event)) {
            field.setText("");
            return true;
        }
        return false;
    }

    /** Whether rawX lies on the field's right compound drawable, found by the field's place on the screen. */
    static boolean onEndIcon(TextView field, MotionEvent event) {
        int[] location = new int[2];
        field.getLocationOnScreen(location);
        return event.getRawX() >= location[0] + field.getWidth() - field.getCompoundDrawables()[2].getBounds().width();
    }
}
