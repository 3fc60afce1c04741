package pl.quarotra.imm.ui;

import pl.quarotra.imm.R;

/**
 * List fragment for this screen. It only overrides the layout.
 */
public class ActivityKompletacjeDekompletacje$KompletacjeDekompletacjeFragment extends ListWithFilterFragment {

        @Override public final int getLayoutId() { return R.layout.activity_kompletacja_fields; }
    }
