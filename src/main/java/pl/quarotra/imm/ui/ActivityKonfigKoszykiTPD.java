/*
 * Settings screen with one switch and one text field, found in setUpContent and then filled in
 * initViews from values read through AplikacjaIMag.instance. The switch gets a
 * CheckedChangeDispatcher with byte 3, and the field gets an EditedTextWatcher with byte 2; each
 * is attached only after the stored value is shown.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.CheckedChangeDispatcher;
import unnamed.EditedTextWatcher;

public class ActivityKonfigKoszykiTPD extends BaseActivity {
    public static final int DEFAULT_MODE;
    public static final int INITIAL_ZERO = 0;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558456;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(2131951811);
    }

    @Override
    public final void setUpContent() {
        switchWorkWithTPDInsteadTPT = findViewById(2131362735);
        mAmountTpdEditText_choise = findViewById(2131362239);
    }

    @Override
    public final void initViews() {
        // setChecked runs before the listener is attached, so the initial state is not delivered
        // to it.
        switchWorkWithTPDInsteadTPT.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951911), getResources().getBoolean(2131034137)));
        switchWorkWithTPDInsteadTPT.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 3));

        // An empty string is passed as the second argument, so the field can start blank. setText
        // runs before the watcher is added, so the loaded text is not seen as an edit.
        mAmountTpdEditText_choise.setText(AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951899),""));
        mAmountTpdEditText_choise.addTextChangedListener(new EditedTextWatcher(this, (byte) 2) );


    }
    public SwitchCompat switchWorkWithTPDInsteadTPT;
    public EditText mAmountTpdEditText_choise;

}
