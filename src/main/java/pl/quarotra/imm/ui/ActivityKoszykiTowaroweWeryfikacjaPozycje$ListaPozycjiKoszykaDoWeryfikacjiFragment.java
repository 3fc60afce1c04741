package pl.quarotra.imm.ui;

import pl.quarotra.imm.R;

/**
 * List fragment for the basket verification screen. It only supplies its layout.
 */
public class ActivityKoszykiTowaroweWeryfikacjaPozycje$ListaPozycjiKoszykaDoWeryfikacjiFragment
        extends ListWithFilterFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_koszyki_towarowe_weryfikacja_pozycje;
    }
}
