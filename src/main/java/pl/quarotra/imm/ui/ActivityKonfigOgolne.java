/*
 * General settings screen holding a switch, two URL text fields, a radio group built in code, and
 * a connection-control layout whose visibility follows the stored radio value. setUpContent also
 * wires two copy icons. Each icon gets a ConfigNameClickListener carrying its paired text view's
 * current text and a byte of 0 or 1, but only when both the icon and the text view exist.
 * initViews loads every stored value into its widget before attaching the listener or watcher.
 * copyToClipboard puts a non-empty string on the system clipboard and shows a short toast.
 */
package pl.quarotra.imm.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.CheckedChangeDispatcher;
import unnamed.ConfigNameClickListener;
import unnamed.SettingsRadioCheckListener;
import unnamed.TextChangedWatcher;

public class ActivityKonfigOgolne extends BaseActivity {
    public static final int DEFAULT_MODE;
    public static final int INITIAL_ZERO = 0;

    static {
        DEFAULT_MODE = 0;
    }

    public ActivityKonfigOgolne() {
    }

    @Override
    public final int getLayoutResId() {
        return 2131558457;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(2131951813);
    }

    @Override
    public final void setUpContent() {
        switchNiePokazujPytaniaOdCenaDoCena = findViewById(2131362719);
        theUrlAddressEditText_choise = findViewById(2131362244);
        mRadioGroup = findViewById(2131362693);
        mConnectionControlGroup = findViewById(2131362419);

        // Both copy icons are optional: when the icon or its text view is absent, no click
        // listener is set and setup carries on.
        ImageView ibCopyTranskomGeneric = (ImageView) this.findViewById(2131362330);
        if (ibCopyTranskomGeneric != null) {
            TextView tvСopyValue = (TextView) this.findViewById(2131362964);
            if (tvСopyValue != null) {
                // The text is read once, here, so the listener holds the value shown at setup
                // time, not any later change to that TextView.
                String copyValue = tvСopyValue.getText().toString();
                ibCopyTranskomGeneric.setOnClickListener(new ConfigNameClickListener(this, copyValue, (byte) 0));
            }
        }
        ImageView ibCopyTranskomSQL = (ImageView) this.findViewById(2131362331);
        if (ibCopyTranskomSQL != null) {
            TextView tvСopyValue = (TextView) this.findViewById(2131362968);
            if (tvСopyValue != null) {
                String copyValue = tvСopyValue.getText().toString();
                ibCopyTranskomSQL.setOnClickListener(new ConfigNameClickListener(this, copyValue, (byte) 1));
            }
        }
        // This second URL field is looked up after the copy icons but is filled in initViews like
        // the others.
        theUrlAddressWSEditText_choise = findViewById(2131362236);
    }

    @Override
    public final void initViews() {
        switchNiePokazujPytaniaOdCenaDoCena.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951943), getResources().getBoolean(2131034147)));
        switchNiePokazujPytaniaOdCenaDoCena.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 4));

        // The stored URL is loaded before the TextChangedWatcher with byte 0 is attached, so
        // filling it in is not treated as an edit.
        theUrlAddressEditText_choise.setText(AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951958), getResources().getString(2131951956)));
        theUrlAddressEditText_choise.addTextChangedListener(new TextChangedWatcher(this, (byte)0));

        Resources res = getResources();
        // This uses the same lookup pattern as the switch, with a key string resource and a string
        // resource as the second argument. The result decides both which button starts checked and
        // whether the connection group is visible.
        String currentType = AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951950), getResources().getString(2131951948));
        String[] allTypes = res.getStringArray(2130903044);
        // Labels and values are paired by index, so the values array must be at least as long as
        // the labels array or the loop throws.
        String[] allTypesValue = res.getStringArray(2130903045);
        // radio button ids start at 101, the stored value is kept in the tag
        int cnt = 0;
        for (String runType : allTypes) {
            String runTypeValue = allTypesValue[cnt];
            cnt++;
            RadioButton t = new RadioButton(this);
            t.setId(100 + cnt);
            t.setText(runType);
            t.setTag(runTypeValue);
            if (currentType.equalsIgnoreCase(runTypeValue)) t.setChecked(true);
            mRadioGroup.addView(t);
        }

        // The listener is attached after the loop, so the pre-checked button does not fire it.
        mRadioGroup.setOnCheckedChangeListener(new SettingsRadioCheckListener(this, (byte) 2));

        // The stored value must match exactly, including case. For any other value the group is
        // GONE and takes no layout space.
        if (currentType.equals("2")) mConnectionControlGroup.setVisibility(View.VISIBLE);
        else mConnectionControlGroup.setVisibility(View.GONE);

        // An empty string is the second argument here. The TextChangedWatcher with byte 1 is added
        // only after the text is set.
        theUrlAddressWSEditText_choise.setText(AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951946), ""));
        theUrlAddressWSEditText_choise.addTextChangedListener(new TextChangedWatcher(this, (byte)1));
    }

    public SwitchCompat switchNiePokazujPytaniaOdCenaDoCena;
    public EditText theUrlAddressEditText_choise;
    public RadioGroup mRadioGroup;
    public LinearLayout mConnectionControlGroup;
    public EditText theUrlAddressWSEditText_choise;

    /**
     * A null or empty value does nothing at all: the clipboard is unchanged and no toast appears.
     * Otherwise a plain-text clip with the given label replaces the current primary clip, and a
     * short toast confirms it.
     */
    public final void copyToClipboard(String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, value);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Skopiowano do schowka", Toast.LENGTH_SHORT).show();
        }
    }
}
