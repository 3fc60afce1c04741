package unnamed;

import android.widget.EditText;

import pl.quarotra.imm.wspolne.DrawableEndTouchListener;

/** The clear icon at the end of a search field: a touch on it empties the field. */
public final class EditTextTouchListener extends DrawableEndTouchListener {
    public EditTextTouchListener(EditText editText) {
        super(editText);
    }
}
