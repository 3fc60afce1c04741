package pl.quarotra.imm.ui;

import pl.quarotra.imm.R;

/**
 * List fragment for the basket positions screen. It only supplies its layout.
 */
public class ActivityKoszykiTowarowePozycje$KoszykTowarowyPozycjeListaFragment extends ListWithFilterFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_koszyki_towarowe_pozycje;
    }
}
