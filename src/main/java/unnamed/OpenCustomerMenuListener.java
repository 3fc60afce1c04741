/*
 * When the menu item is clicked, starts ActivityWyborKontrahenta from the stored
 * ActivityDokMagDokumenty with no extras, and returns true so the click counts as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import pl.quarotra.imm.ui.ActivityDokMagDokumenty;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;

public final class OpenCustomerMenuListener implements MenuItem.OnMenuItemClickListener {
	public final ActivityDokMagDokumenty activity;

	public OpenCustomerMenuListener(ActivityDokMagDokumenty activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		Context ctx = this.activity;
		Intent intent = new Intent(ctx, ActivityWyborKontrahenta.class);

		ctx.startActivity(intent);
		return true;
	}
}
