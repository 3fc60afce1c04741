/*
 * Settings screen with one URL text field and two switches, found in setUpContent and filled in
 * initViews from values read through AplikacjaIMag.instance. The field gets an EditedTextWatcher
 * with byte 3, and the switches get a ConfigMwsCheckListener with bytes 0 and 1. Each listener or
 * watcher is attached only after the stored value has been put into its widget.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.ConfigMwsCheckListener;
import unnamed.EditedTextWatcher;

public class ActivityKonfigPrzesunieciaMWS extends BaseActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558458;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(2131952422);
    }

    @Override
    public final void setUpContent() {
        // initViews uses these three fields without null checks, so each id must resolve in this
        // activity's layout.
        theUrlAddressEditText_choise = findViewById(2131362243);
        switchPrzesuwaniekMozeKomplikowac = findViewById(2131362721);
        switchPrzesuwaneKo = findViewById(2131362728);
    }

    @Override
    public final void initViews() {
        // The empty string passed as the second argument means the field may open blank. Setting
        // the text first keeps the load from reaching the watcher.
        theUrlAddressEditText_choise.setText(AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951964), ""));
        theUrlAddressEditText_choise.addTextChangedListener(new EditedTextWatcher(this, (byte) 3));

        // Each switch is set from its own key resource and boolean resource before its listener
        // exists, so the initial state is not reported.
        switchPrzesuwaniekMozeKomplikowac.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951961), getResources().getBoolean(2131034148)));
        switchPrzesuwaniekMozeKomplikowac.setOnCheckedChangeListener(new ConfigMwsCheckListener(this, (byte) 0));

        switchPrzesuwaneKo.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951967), getResources().getBoolean(2131034149)));
        switchPrzesuwaneKo.setOnCheckedChangeListener(new ConfigMwsCheckListener(this, (byte) 1));
    }

    public EditText theUrlAddressEditText_choise;
    public SwitchCompat switchPrzesuwaniekMozeKomplikowac;
    public SwitchCompat switchPrzesuwaneKo;
}
