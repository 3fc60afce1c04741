/*
 * Forwards each non-empty text, after it changes, to the activity's BarcodeEvent along with a
 * source tag. The default source is the text-change listener. The activity is held through a
 * WeakReference so the watcher does not keep it alive.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class BaseTextWatcher implements TextWatcher {

    protected WeakReference<BaseActivity> refActivity;
    protected EditText editText;
    protected BaseActivity.BarcodeEventZrodlo zrodlo;

    public BaseTextWatcher(BaseActivity activity, EditText editText){
        this(activity, editText, BaseActivity.BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER);
    }

    public BaseTextWatcher(BaseActivity activity, EditText editText, BaseActivity.BarcodeEventZrodlo zrodlo){
        refActivity = new WeakReference<>(activity);
        this.editText = editText;
        this.zrodlo = zrodlo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty text, such as after the field is cleared, is not forwarded.
        if (s.length() > 0) {
            refActivity.get().BarcodeEvent(s.toString(), zrodlo);
        }
    }
}
