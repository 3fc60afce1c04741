/*
 * Data exchange settings screen with a URL field, a radio group built in code from paired label
 * and value arrays, and a second radio group whose buttons reloadSourceOptions clears. initViews
 * loads the stored URL and choice before attaching an EditedTextWatcher with byte 4 and a
 * ConfigRadioListener with byte 0, and then calls reloadSourceOptions. That method strips the
 * existing RadioButtons from the second group and passes a TaggedRunnable with byte 8 to
 * AsyncTask.execute.
 */
package pl.quarotra.imm.ui;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.ConfigRadioListener;
import unnamed.TaggedRunnable;
import unnamed.EditedTextWatcher;

public class ActivityKonfigWymianaDanych extends BaseActivity {
    public static final int DEFAULT_MODE;
    public static final int initMarker = 0, INITIAL_ZERO = 0, DEFAULT_VALUE = 0;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558460;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(2131951816);
    }

    @Override
    public final void setUpContent() {
        theUrlAddressEditText_choise = findViewById(2131362230);
        mRadioGroup = findViewById(2131362697);
        sourceOptionGroup = findViewById(2131362696);
    }

    @Override
    public final void initViews() {
        // The stored URL is set before the watcher is added, so loading it is not reported as an
        // edit.
        theUrlAddressEditText_choise.setText(AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951971), getResources().getString(2131951969)));
        theUrlAddressEditText_choise.addTextChangedListener(new EditedTextWatcher(this, (byte) 4));

        Resources res = getResources();
        String currentType = AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951979), getResources().getString(2131951977));
        String[] allTypes = res.getStringArray(2130903046);
        // Labels and values are paired by index, so the values array must be at least as long as
        // the labels array.
        String[] allTypesValue = res.getStringArray(2130903047);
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
        // The listener is attached after the loop, so the initial pre-check does not reach it.
        mRadioGroup.setOnCheckedChangeListener(new ConfigRadioListener(this, (byte) 0));
        // Called last, after the main group is wired, so the second group starts from an emptied
        // state each time the views are initialised.
        reloadSourceOptions();
    }

    public EditText theUrlAddressEditText_choise;
    public RadioGroup mRadioGroup;
    public RadioGroup sourceOptionGroup;

    /**
     * This method is public, and each call empties the group before queueing new background work.
     */
    public final void reloadSourceOptions() {
        // drop the radio buttons added before, the options are filled again in the background
        ViewGroup radioContainer = sourceOptionGroup;
        int currentChildCount = radioContainer.getChildCount();
        // With no children the loop is skipped; otherwise the count is turned into the last valid
        // index.
        if (currentChildCount > 0) {
            currentChildCount--;
            // The loop walks from the last index down to 0, so removing a child does not shift the
            // indices still to visit; with 3 children it checks 2, 1 and 0. Children that are not
            // RadioButtons stay in the group.
            for (int cnt = currentChildCount; cnt >= 0; cnt--) {
                View t = radioContainer.getChildAt(cnt);
                if (t instanceof RadioButton) radioContainer.removeViewAt(cnt);
            }
        }

        // AsyncTask.execute runs the runnable on a background thread, so this method returns
        // before any new options exist.
        AsyncTask.execute(new TaggedRunnable(this, (byte) 8));
    }
}
