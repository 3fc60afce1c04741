package pl.quarotra.imm.ui;

import pl.quarotra.imm.R;

/**
 * Supplies the list layout used for a sheet's item list.
 */
public class ActivityArkuszeSpisoweInwentaryzacjiPozycje$FragmentArkuszeSpisoweInwentaryzacjiPozycje extends ListWithFilterFragment
{
	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_details_list_fragment;
	}
}
