/*
 * Each branch finds the group's checked button and, if one exists, passes its tag string on under
 * a key read from a string resource. The branches differ only in the target's type, the key
 * resource and, for mode 2, a visibility change.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityKonfigKompletacjeDekompletacje;
import pl.quarotra.imm.ui.ActivityKonfigKontrolaWydan;
import pl.quarotra.imm.ui.ActivityKonfigOgolne;
import pl.quarotra.imm.ui.ActivityKonfigWeryfikacjaPrzyjec;

/**
 * One listener shared by several settings screens, with mode selecting the target type. Modes 0–3
 * store the chosen option's tag for a configuration activity. Any other mode stores the tag as a
 * preference for a fragment.
 */
public final class SettingsRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final byte mode;
    public final Object target;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.mode) {
            case 0:
                ActivityKonfigKompletacjeDekompletacje activity = (ActivityKonfigKompletacjeDekompletacje) target;
                // With nothing checked the id is View.NO_ID (-1), findViewById returns null, and
                // the change is ignored.
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                if (checked != null) {
                    String logName = activity.getResources().getString(2131951893);
                    // Every button needs a tag, because toString is called on it without a null
                    // check.
                    Object tag = checked.getTag();
                    // Key name and tag go to BaseActivity.logMessage; modes 1 and 3 repeat this
                    // with their own key resource.
                    BaseActivity.logMessage(logName, tag.toString());
                }
                break;
            case 1:
                ActivityKonfigKontrolaWydan kontrolaActivity = (ActivityKonfigKontrolaWydan) target;
                View checkedKontrola = group.findViewById(group.getCheckedRadioButtonId());
                if (checkedKontrola != null) {
                    String logName2 = kontrolaActivity.getResources().getString(2131951921);
                    Object tag2 = checkedKontrola.getTag();
                    BaseActivity.logMessage(logName2, tag2.toString());
                }
                break;
            case 2:
                ActivityKonfigOgolne ogolneActivity = (ActivityKonfigOgolne) target;
                View checkedOgolne = group.findViewById(group.getCheckedRadioButtonId());
                if (checkedOgolne != null) {
                    Object tag3 = checkedOgolne.getTag();
                    String kontrolaOld = tag3.toString();
                    BaseActivity.logMessage(ogolneActivity.getResources().getString(2131951950), kontrolaOld);
                    // Only tag "2" shows the connection control group; any other tag, e.g. "1",
                    // sets it to GONE.
                    if (kontrolaOld.equals("2")) {
                        ogolneActivity.mConnectionControlGroup.setVisibility(View.VISIBLE);
                    } else {
                        ogolneActivity.mConnectionControlGroup.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                ActivityKonfigWeryfikacjaPrzyjec przyjecActivity = (ActivityKonfigWeryfikacjaPrzyjec) target;
                View checkedPrzyjec = group.findViewById(group.getCheckedRadioButtonId());
                if (checkedPrzyjec != null) {
                    String logName4 = przyjecActivity.getResources().getString(2131951986);
                    Object tag4 = checkedPrzyjec.getTag();
                    BaseActivity.logMessage(logName4, tag4.toString());
                }
                break;
            default:
                RadioChoiceFragment fragment = (RadioChoiceFragment) target;
                View checked2 = group.findViewById(group.getCheckedRadioButtonId());
                if (checked2 != null) {
                    int keyRes = 2131951979;
                    // Read through the fragment's activity, so the fragment must be attached or
                    // requireActivity throws.
                    String keyName = fragment.requireActivity().getString(keyRes);
                    Object tag8 = checked2.getTag();
                    String tagString = tag8.toString();
                    AplikacjaIMag app = AplikacjaIMag.instance;
                    // Unlike modes 0–3, the value is stored through the application instance's
                    // putStringByKey.
                    app.putStringByKey(keyName, tagString);
                }
                break;
        }
    }

    /**
     * target must be the type that mode casts to; a mismatch fails with ClassCastException at the
     * first change of selection.
     */
    public SettingsRadioCheckListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
}
