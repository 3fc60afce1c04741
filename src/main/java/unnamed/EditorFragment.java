/*
 * Inflates the editor layout and prepares up to three document-symbol text fields. For each field
 * present, it loads the saved value from the application's string preferences. The preference key
 * and the fallback value both come from string resources. It then attaches a FieldWatcher whose
 * byte argument, 0, 1 or 2, tells the watcher which field changed. The inflated view is kept in
 * rootView and returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class EditorFragment extends BaseFragment {
    /**
     * Holds the inflated layout so code outside onCreateView can reach its views.
     */
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.editor_layout, container, false);
        EditText docSymbolEditor = this.rootView.findViewById(R.id.doc_symbol_editor);
        // Each field is optional, so a layout lacking it is skipped rather than failing.
        if (docSymbolEditor != null) {
            String docSymbolPref = this.requireContext().getString(R.string.key_wz_symbol_default);
            String docSymbolDefault = this.requireContext().getString(R.string.default_wz_symbol_default);
            docSymbolEditor.setText(AplikacjaIMag.instance.getStringByKey(docSymbolPref, docSymbolDefault));
            // The watcher is added after setText, so loading the stored value does not notify it.
            docSymbolEditor.addTextChangedListener(new FieldWatcher(this, (byte) 0));
        }

        EditText basketSymbolEditor = this.rootView.findViewById(R.id.basket_symbol_editor);
        if (basketSymbolEditor != null) {
            String basketSymbolPref = this.requireContext().getString(R.string.key_wzk_symbol_default);
            String basketSymbolDefault = this.requireContext().getString(R.string.default_wzk_symbol_default);
            basketSymbolEditor.setText(AplikacjaIMag.instance.getStringByKey(basketSymbolPref, basketSymbolDefault));
            basketSymbolEditor.addTextChangedListener(new FieldWatcher(this, (byte) 1));
        }

        EditText internalSymbolEditor = this.rootView.findViewById(R.id.internal_symbol_editor);
        if (internalSymbolEditor != null) {
            String internalSymbolPref = this.requireContext().getString(R.string.key_rw_symbol_default);
            String internalSymbolDefault = this.requireContext().getString(R.string.default_rw_symbol_default);
            internalSymbolEditor.setText(AplikacjaIMag.instance.getStringByKey(internalSymbolPref, internalSymbolDefault));
            internalSymbolEditor.addTextChangedListener(new FieldWatcher(this, (byte) 2));
        }

        return this.rootView;
    }
}
