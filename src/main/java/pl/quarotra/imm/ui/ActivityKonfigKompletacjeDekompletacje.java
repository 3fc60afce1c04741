/*
 * Lets the user pick the assembly/disassembly mode setting from radio buttons built from two
 * parallel arrays: option labels and their stored values. The button whose value matches the
 * stored setting, ignoring case, starts checked. Only after that is a SettingsRadioCheckListener
 * with tag 0 attached, so the initial check does not trigger it.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseActivity;
import unnamed.SettingsRadioCheckListener;

public class ActivityKonfigKompletacjeDekompletacje extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int UNSET = 0;

    public RadioGroup modeGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.k_d_title);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_dokumenty_magazynowe2;
    }

    @Override
    public final void setUpContent() {
        modeGroup = findViewById(R.id.modeGroup);
    }

    @Override
    public final void initViews() {
        String selectedMode = AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.k_kompletacja_dekompletacja),
                getResources().getString(R.string.k_kompletacja_dekompletacja_default)
        );
        String[] modeName = getResources().getStringArray(R.array.k_dekompletacje_options);
        String[] modeValue = getResources().getStringArray(R.array.k_dekompletacje_options_value);
        RadioButton rb;
        int count = 0;
        // k_dekompletacje_options_value needs at least as many entries as the label array, because
        // each label takes the value at its index. Since count is incremented before setId, the
        // buttons get ids 101, 102 and so on.
        for (String mode : modeName) {
            String modeModel = modeValue[count++];
            rb = new RadioButton(this);
            rb.setId(count + 100);//100 added as welcome jump
            rb.setText(mode);
            rb.setTag(modeModel);
            if (selectedMode.equalsIgnoreCase(modeModel))
                rb.setChecked(true);
            modeGroup.addView(rb);
        }
        modeGroup.setOnCheckedChangeListener(new SettingsRadioCheckListener(this, (byte) 0));
    }

}
