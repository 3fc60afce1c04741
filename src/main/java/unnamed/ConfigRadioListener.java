/*
 * Handles a change of the checked radio button for the given activity. It logs a resource string
 * together with the tag of the checked button. Action 0 picks one resource string and then calls
 * reloadSourceOptions; any other action logs with a second resource string and reloads nothing.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKonfigWymianaDanych;

public final class ConfigRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final ActivityKonfigWymianaDanych activity;
  public final byte action;

  public ConfigRadioListener(ActivityKonfigWymianaDanych activity, byte b) {
    this.action = b;
    this.activity = activity;
  }

  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (this.action) {
      case 0: {
        // When the selection is cleared, getCheckedRadioButtonId returns -1 (View.NO_ID),
        // findViewById returns null, and nothing is logged or reloaded.
        View selectedRadio = group.findViewById(group.getCheckedRadioButtonId());
        
        if (selectedRadio != null) {
          BaseActivity.logMessage(this.activity.getResources().getString(R.string.wybraneZrodloDanychNapis),
            selectedRadio.getTag().toString());
          this.activity.reloadSourceOptions();
        }
        return;
      }
      default: {
        View viewById = group.findViewById(group.getCheckedRadioButtonId());
        
        if (viewById != null) {
          BaseActivity.logMessage(this.activity.getResources().getString(R.string.wybranyFormatDanychNapis),
            viewById.getTag().toString());
            return;
        }
        return;
      }
    }
  }
}
