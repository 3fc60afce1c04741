/*
 * Edits the settings for warehouse document numbers: prefix, suffix, counter, a length value and
 * an automatic-numbering switch, all kept in the application's preferences. Each text field is
 * filled from its stored string, falling back to a matching default string resource. It then gets
 * a ConfigFieldWatcher whose tag, 0 to 3, tells which field it belongs to.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseActivity;
import unnamed.CheckedChangeDispatcher;
import unnamed.ConfigFieldWatcher;

public class ActivityKonfigDokumentyMagazynowe extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int UNSET = 0;

    public EditText prefixEdit;
    public EditText suffixEdit;
    public EditText counterEdit;
    public EditText numberEdit;
    public SwitchCompat autoNumberSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.k_dokumenty_magazynowe);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_kpnfig_dokumenty_magazynowe;
    }

    /**
     * initViews uses all of these fields, so this lookup has to happen first.
     */
    @Override
    public final void setUpContent() {
        prefixEdit = (EditText)findViewById(R.id.docPrefixEdit);
        suffixEdit = (EditText)findViewById(R.id.docSuffixEdit);
        counterEdit = (EditText)findViewById(R.id.docCoutnerEdit);
        numberEdit = (EditText)findViewById(R.id.docPlaceholdersEdit);
        autoNumberSwitch = (SwitchCompat)findViewById(R.id.docNumerAutomatSwitch);
    }

    @Override
    public final void initViews() {
        // setText runs before the watcher is added, so showing the stored value does not count as
        // an edit. The other fields follow the same order.
        prefixEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.prefix),
                getResources().getString(R.string.prefix_default)
        ));
        prefixEdit.addTextChangedListener(new ConfigFieldWatcher(this, (byte) 0));

        suffixEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.sufix),
                getResources().getString(R.string.sufix_default)
        ));
        suffixEdit.addTextChangedListener(new ConfigFieldWatcher(this, (byte) 1));

        counterEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.dok_licznika),
                getResources().getString(R.string.dok_licznika_default)
        ));
        counterEdit.addTextChangedListener(new ConfigFieldWatcher(this, (byte) 2));

        // The field found as docPlaceholdersEdit is stored under the dlugosc key, with
        // dlugosc_default as its fallback.
        numberEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.dlugosc),
                getResources().getString(R.string.dlugosc_default)
        ));
        numberEdit.addTextChangedListener(new ConfigFieldWatcher(this, (byte) 3));

        autoNumberSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.numer_auto),
                getResources().getBoolean(R.bool.nr_auto)
        ));
        // The switch is handled by a separate CheckedChangeDispatcher with tag 2. Its key is
        // R.string.numer_auto, while its default comes from R.bool.nr_auto.
        autoNumberSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(
            this,
            (byte) 2
        ));
    }


}
