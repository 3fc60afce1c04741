/*
 * On attach, throws NullPointerException (throw null) when rv.p is a DayNumberAdapter and rv.q a
 * GridLayoutManager; in every other case it does nothing.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridLayoutValidator extends RecyclerDecoration {

	@Override
	public final void onAttachedToRecyclerView(RecyclerView rv) {
		boolean isOrientationCustom = rv.p instanceof DayNumberAdapter && rv.q instanceof GridLayoutManager;

		if (isOrientationCustom) {
			throw null;
		}
	}
}
