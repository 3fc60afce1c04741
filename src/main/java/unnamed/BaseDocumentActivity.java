package unnamed;

import android.os.Bundle;

import pl.quarotra.imm.ui.ListWithFilterFragment;

/** A document list whose document's warehouse (MWS or not) picks the MWS or plain positions screen. */
public abstract class BaseDocumentActivity extends BaseListActivity {
    public ListWithFilterFragment binding;
    public boolean mwsMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = filterFragment;
        mwsMode = ((BaseScannerActivity) this).scanEnabled;
    }

    /** Applies the MWS handling of a document's warehouse. */
    public final void removePreference(String setting) {
        applyScanSetting(setting);
        mwsMode = ((BaseScannerActivity) this).scanEnabled;
    }
}
