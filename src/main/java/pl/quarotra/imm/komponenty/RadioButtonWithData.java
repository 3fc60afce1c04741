/*
 * RadioButton that carries a typed value, set through the constructor or setData and read back
 * with getData, so a checked button leads straight to its object.
 */
package pl.quarotra.imm.komponenty;

import android.content.Context;
import android.widget.RadioButton;

public class RadioButtonWithData<T> extends RadioButton {
    private T _Data;

    public RadioButtonWithData(Context context) {
        super(context);
    }
    public RadioButtonWithData(Context context, T tag){
        this(context);
        setData(tag);
    }
    public T getData() {
        return _Data;
    }
    public void setData(T tag) {
        _Data = tag;
    }
}
