package unnamed;

import android.widget.EditText;

import pl.quarotra.imm.wspolne.DrawableEndTouchListener;

/** The clear icon of a search field, as in the older screens. */
public final class ClearTextOnTouchListener extends DrawableEndTouchListener {
    public ClearTextOnTouchListener(EditText editText) {
        super(editText);
    }
}
