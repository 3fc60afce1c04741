/*
 * Gives an EditText a clear button at its end edge. A text watcher shows the ic_clear_black icon
 * only while the field holds text. A tap released over that icon empties the field, which in turn
 * makes the watcher hide the icon again.
 */
package pl.quarotra.imm.wspolne;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import pl.quarotra.imm.R;

public class DrawableEndTouchListener implements View.OnTouchListener {
    private final EditText editText;

    public DrawableEndTouchListener(EditText context) {
        this.editText =  context;
        setupDrawable(editText);
    }

    private void setupDrawable(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    // The icon goes in the right slot, which onTouch reads back as index 2 of
                    // getCompoundDrawables.
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black, 0);
                } else {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // performClick is called for every release, so accessibility services still see a
            // click.
            view.performClick();

            // Dotkniecie w obszarze ikony czyszczenia po prawej stronie
            if(editText.getCompoundDrawables()[2] != null && motionEvent.getX() >= (editText.getRight() - editText.getLeft() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.setText("");
            }
        }
        // The event is never reported as consumed, so the EditText still handles it normally, for
        // example to move the cursor.
        return handled;
    }
}
