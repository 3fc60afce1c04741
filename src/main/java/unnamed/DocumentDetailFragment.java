/*
 * Builds the receipt-document header form. It inflates the layout and fills the date, description,
 * supplementary text, address and TGL fields from values held in the application's string store.
 * Each editable field gets a DocumentHeaderWatcher whose code, 0 to 3, tells it which field it
 * watches. A stored mode setting decides whether two extra header sections are shown, and
 * showMessage writes to the same key-value store that createView reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class DocumentDetailFragment extends BaseFragment {

    public View rootView;

    /**
     * Only stores message under the owner key in the application-wide string store; nothing is
     * displayed here.
     */
    public static void showMessage(String owner, String message) {
        AplikacjaIMag.instance.putStringByKey(owner, message);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_dokument_przyjecie, container, false);
        // Looked up without a null check, so the layout has to contain this button; its clicks go
        // to ClickListenerImpl with code 10.
        final ImageView mrzContractor = rootView.findViewById(R.id.mrz_button_kontrahent);
        mrzContractor.setOnClickListener(new ClickListenerImpl(this, (byte) 10));
        final String paramKey = getHostContext().getString(2131951979);
        final String paramDef = getHostContext().getString(2131951977);
        // Reads the stored mode, falling back to a resource default; only a case-insensitive match
        // with the literal below reveals the completion-date and TGL sections, which otherwise
        // keep their layout visibility.
        final String value = AplikacjaIMag.instance.getStringByKey(paramKey, paramDef);
        if (value.equalsIgnoreCase("IHurt")) {
            final LinearLayout tsLayout = rootView.findViewById(R.id.dok_edt_header_termin_realizacji_layout_wrap);
            if (tsLayout != null) {
                tsLayout.setVisibility(View.VISIBLE);
            }
            final LinearLayout tglLayout = rootView.findViewById(R.id.dok_edt_header_tgl_layout_wrap);
            if (tglLayout != null) {
                tglLayout.setVisibility(View.VISIBLE);
            }
        }
        final TextView docDate = rootView.findViewById(R.id.dok_edt_dok_data);
        // Every lookup from here on is null-checked, so a layout lacking any of these fields is
        // skipped field by field.
        if (docDate != null) {
            final String keyDateDoc = getHostContext().getString(2131952194);
            final String defDateDoc = getHostContext().getString(2131952195);
            final String dateDoc = AplikacjaIMag.instance.getStringByKey(keyDateDoc, defDateDoc);
            final String keyDateReceipt = getHostContext().getString(2131952186);
            final String defDateReceipt = getHostContext().getString(2131952187);
            final String dateReceipt = AplikacjaIMag.instance.getStringByKey(keyDateReceipt, defDateReceipt);
            // Shows the two stored values joined by a slash, e.g. A and B give A/B.
            docDate.setText(String.format(Locale.getDefault(), "%s/%s", dateDoc, dateReceipt));
        }
        final EditText docDesc = rootView.findViewById(R.id.dok_edt_header_description);
        if (docDesc != null) {
            final String keyDesc = getHostContext().getString(2131952191);
            final String defDesc = getHostContext().getString(2131952192);
            docDesc.setText(AplikacjaIMag.instance.getStringByKey(keyDesc, defDesc));
            // The watcher is attached after setText, so filling the field from storage does not
            // fire it; attaching it first would echo the stored value straight back through the
            // watcher.
            final DocumentHeaderWatcher watcher = new DocumentHeaderWatcher(this, (byte) 0);
            docDesc.addTextChangedListener(watcher);
        }
        final EditText extraDesc = rootView.findViewById(R.id.edt_dokument_uzupelnienie);
        if (extraDesc != null) {
            final String keyExtra = getHostContext().getString(2131952188);
            final String defExtra = getHostContext().getString(2131952189);
            extraDesc.setText(AplikacjaIMag.instance.getStringByKey(keyExtra, defExtra));
            // Code 1 marks the supplementary-text field for the shared watcher class.
            final DocumentHeaderWatcher watcher = new DocumentHeaderWatcher(this, (byte) 1);
            extraDesc.addTextChangedListener(watcher);
        }
        final EditText tnzAddress = rootView.findViewById(R.id.dok_edt_header_adres_tnz);
        if (tnzAddress != null) {
            final String keyAddress = getHostContext().getString(2131952153);
            // The address and TGL fields default to an empty string instead of a resource default.
            tnzAddress.setText(AplikacjaIMag.instance.getStringByKey(keyAddress, ""));
            final DocumentHeaderWatcher watcher = new DocumentHeaderWatcher(this, (byte) 2);
            tnzAddress.addTextChangedListener(watcher);
        }
        final EditText tglSymbol = rootView.findViewById(R.id.dok_edt_header_tgl);
        if (tglSymbol != null) {
            final String keyTgl = getHostContext().getString(2131952156);
            tglSymbol.setText(AplikacjaIMag.instance.getStringByKey(keyTgl, ""));
            // Code 3 identifies the TGL field; each header field has its own watcher instance.
            final DocumentHeaderWatcher watcher = new DocumentHeaderWatcher(this, (byte) 3);
            tglSymbol.addTextChangedListener(watcher);
        }
        return rootView;
    }
}
