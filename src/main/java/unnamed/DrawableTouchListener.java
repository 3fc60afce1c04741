package unnamed;

import android.widget.EditText;

import pl.quarotra.imm.wspolne.DrawableEndTouchListener;

/** The clear icon of a search field, as in the older screens. */
public final class DrawableTouchListener extends DrawableEndTouchListener {
    public DrawableTouchListener(EditText editText) {
        super(editText);
    }
}
