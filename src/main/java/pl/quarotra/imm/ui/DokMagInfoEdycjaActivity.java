/*
 * Android activity that shows a fixed layout and finishes right away unless its intent carries the
 * serializable parameter extra; only then does it call AppInit.ensureInitialized.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;

import java.io.Serializable;

import pl.quarotra.imm.R;
import unnamed.AppInit;
import unnamed.BaseActivity;

public class DokMagInfoEdycjaActivity extends BaseActivity {

	@Override
	public final int getLayoutId() {
		return R.layout.activity_dokmaginfoedycja;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Serializable sParam = getIntent().getSerializableExtra(
				"pl.quarotra.imm.dokmaginf.edycja.PARAMETRY");
		// Returning right after finish() keeps AppInit from being reached when the extra is
		// missing.
		if (sParam == null) {
			finish();
			return;
		}

		AppInit.ensureInitialized();
	}

}
