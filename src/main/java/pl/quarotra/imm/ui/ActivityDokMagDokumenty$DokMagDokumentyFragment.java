package pl.quarotra.imm.ui;

/**
 * List fragment for this screen; it only supplies its layout resource id.
 */
public class ActivityDokMagDokumenty$DokMagDokumentyFragment extends ListWithFilterFragment {
    @Override
    public final int getLayoutId() {
        return 2131558576;
    }
}
