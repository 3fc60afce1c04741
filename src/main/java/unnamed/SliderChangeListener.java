/*
 * Listener for the mobile printer's density slider that saves each new value into the app's
 * preferences.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityKonfigDrukarkaMobilna;

/** Stores the print density as the slider moves. */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final ActivityKonfigDrukarkaMobilna activity;

    public SliderChangeListener(ActivityKonfigDrukarkaMobilna activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // fromUser is ignored, so changes made by code are saved too; a value of 12 is stored as
        // the text "12.0".
        AplikacjaIMag.instance.putStringByKey(activity.getResources().getString(R.string.density), String.valueOf(value));
    }
}
