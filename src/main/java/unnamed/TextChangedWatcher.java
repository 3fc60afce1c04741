/*
 * After each edit, passes the full text to BaseActivity.logMessage with a string resource chosen
 * by kind: 0 selects one string and any other value selects another. beforeTextChanged and
 * onTextChanged do nothing for any kind, so only the finished text is passed on.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import pl.quarotra.imm.ui.ActivityKonfigOgolne;

public final class TextChangedWatcher implements TextWatcher {
	public final ActivityKonfigOgolne activity;
	public final byte kind;


	public TextChangedWatcher(ActivityKonfigOgolne activity, byte kind) {
		this.kind = kind;
		this.activity = activity;
	}

	private final void onUpdateStart(int start, int before, int count, CharSequence value) {
	}

	private final void onUpdateEnd(int start, int before, int count, CharSequence value) {
	}

	private final void onUpdateChunk(int start, int before, int count, CharSequence value) {
	}

	private final void onUpdateCount(int start, int before, int count, CharSequence value) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		switch (kind) {
			case 0:
				String firstKey = this.activity.getResources().getString(2131951958);

				// editable.toString() copies the whole current text, not just the changed span.
				BaseActivity.logMessage(firstKey, editable.toString());
				break;
			default:
				String secondKey = this.activity.getResources().getString(2131951946);

				BaseActivity.logMessage(secondKey, editable.toString());
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence value, int start, int before, int count) {
		switch (kind) {
			case 0:
				break;
			default:
		}

	}

	@Override
	public final void onTextChanged(CharSequence value, int start, int before, int count) {
		switch (kind) {
			case 0:
				break;
			default:
		}

	}
}
