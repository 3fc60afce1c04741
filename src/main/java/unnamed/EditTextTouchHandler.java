package unnamed;

import android.widget.EditText;

import pl.quarotra.imm.wspolne.DrawableEndTouchListener;

/** The clear icon of a search field, as in the older screens. */
public final class EditTextTouchHandler extends DrawableEndTouchListener {
    public EditTextTouchHandler(EditText editText) {
        super(editText);
    }
}
