/*
 * Inflates a layout and fills its radio group with one button per label from a string array. Each
 * button is tagged with the value at the same position in a parallel tag array. The button whose
 * tag matches the stored work-mode preference, ignoring case, starts checked, and a
 * SettingsRadioCheckListener built with this fragment then receives later changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class RadioChoiceFragment extends BaseFragment {
    public View view;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_radio_choice, container, false);
        this.view = view;

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_wybor_trybu_pracy);

        String nazwaKlucza = resources().getString(R.string.pref_tryb_pracy);
        String domyslnaWartosc = resources().getString(R.string.pref_tryb_pracy_default);
        String tryb_pracy = AplikacjaIMag.instance.getStringByKey(nazwaKlucza, domyslnaWartosc);

        String[] arrayTexty = resources().getStringArray(R.array.wybor_trybu_pracy_texty);
        String[] arrayTagow = resources().getStringArray(R.array.wybor_trybu_pracy_tagi);

        // index is bumped before setId, so the ids run 101, 102 and so on. The tag array must be
        // at least as long as the label array.
        int index = 0;
        for (String tekst : arrayTexty) {
            String wartosc = arrayTagow[index];
            index++;

            RadioButton radioButton = new RadioButton(context());
            radioButton.setId(100 + index);
            radioButton.setText(tekst);
            radioButton.setTag(wartosc);

            if (tryb_pracy.equalsIgnoreCase(wartosc)) {
                radioButton.setChecked(true);
            }

            radioGroup.addView(radioButton);
        }

        // The listener is attached after the initial check, so the preselection does not reach it.
        radioGroup.setOnCheckedChangeListener(new SettingsRadioCheckListener(this, (byte) 4));

        return view;
    }
}
