/*
 * Edits the module name and module code kept in the application's preferences, each falling back
 * to a default string resource. Each field is filled before its ProductInfoTextWatcher is
 * attached, with tag 0 for the name and 1 for the code. This order keeps the stored text from
 * registering as a change.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.EditText;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseActivity;
import unnamed.ProductInfoTextWatcher;

public class ActivityKonfigInformacjaOTowarze extends BaseActivity {

    public EditText nameEdit;
    public EditText codeEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.k_informacja_o_tow);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_konfig_info_o_towarze;
    }

    @Override
    public final void setUpContent() {

        // initViews dereferences both fields, so this lookup must run before it.
        nameEdit = (EditText)findViewById(R.id.moduleNameEdit);
        codeEdit = (EditText)findViewById(R.id.moduleCodeEdit);
    }

    @Override
    public final void initViews() {
        nameEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.nazwa_modulu),
                getResources().getString(R.string.module_name_default)
        ));
        nameEdit.addTextChangedListener(new ProductInfoTextWatcher(
                this,
                (byte) 0
        ));

        codeEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.kod_modulu),
                getResources().getString(R.string.module_code_default)
        ));
        codeEdit.addTextChangedListener(new ProductInfoTextWatcher(
                this,
                (byte) 1
        ));
    }
}
