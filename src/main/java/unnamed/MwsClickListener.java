package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;

public final class MwsClickListener implements View.OnClickListener {
	public final ActivityPrzesunieciaMWS activity;
	public final byte kind;

	public MwsClickListener(ActivityPrzesunieciaMWS activity, byte kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// kind 0 posts MwsMovesAction kind 2, which runs at once on the UI thread; other kinds
		// reload with null.
		switch (kind) {
			case 0:
				this.activity.runOnUiThread(new MwsMovesAction(this.activity, (byte) 2));
				break;
			default:
				this.activity.reload(null);
		}
	}
}
