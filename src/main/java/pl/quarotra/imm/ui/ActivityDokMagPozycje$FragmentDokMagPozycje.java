package pl.quarotra.imm.ui;

import pl.quarotra.imm.R;

/**
 * Fragment (kontrolka) "Formularz lista z filtrem", która także zawiera layout.
 */
public class ActivityDokMagPozycje$FragmentDokMagPozycje extends ListWithFilterFragment {
    /**
     * Layout inflated as this fragment's own content, separate from the layout chosen by the
     * activity.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.layout_ctl_show_product;

    }

}
