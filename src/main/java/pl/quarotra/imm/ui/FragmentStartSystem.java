/*
 * Central-system choice step of the start screen. onCreateView builds one radio button per entry
 * of the names array, tags each with the matching value, and checks the one equal to the stored
 * setting. A change listener saves the tag of the checked button. loadData re-reads the setting
 * and sets each button's checked state by comparing it with the tags.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class FragmentStartSystem extends Fragment
{
    View rootview;

    public FragmentStartSystem()
    {

    }

    //region obsługa konfiguracji
    private String getKonfigString(String nazwa, String wartoscDomyslna)
    {
        return AplikacjaIMag.getInstance().getSharedPrefsParamString(nazwa, wartoscDomyslna);
    }

    private void setKonfigString(String nazwa, String wartosc)
    {
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(nazwa, wartosc);
    }
    //endregion


    public void loadData()
    {
        // rootview comes from onCreateView, so that method must have run first.
        String centralny = getKonfigString(getString(R.string.konf_wd_System_centralny_key), getString(R.string.konf_wd_System_centralny_def));

        RadioGroup rgSystemCentralny = rootview.findViewById(R.id.rgSystemCentralny);
        int count = rgSystemCentralny.getChildCount();
        ArrayList<RadioButton> listOfRadioButton = new ArrayList<RadioButton>();
        for (int i = 0; i < count; i++)
        {
            View o = rgSystemCentralny.getChildAt(i);
            // Only RadioButton children are considered; any other views in the group are ignored.
            if (o instanceof RadioButton)
            {
                listOfRadioButton.add((RadioButton) o);
            }
        }
        for (RadioButton rb : listOfRadioButton)
        {
            // The comparison ignores case, and if no tag matches, every button ends up unchecked.
            // Each button needs a non-null tag here.
            rb.setChecked(rb.getTag().toString().equalsIgnoreCase(centralny));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview = inflater.inflate(R.layout.fragment_start_system, container, false);

        RadioGroup rgSystemCentralny = rootview.findViewById(R.id.rgSystemCentralny);
        String centralny = getKonfigString(getString(R.string.konf_wd_System_centralny_key), getString(R.string.konf_wd_System_centralny_def));
        String[] opcjeNazwy = getResources().getStringArray(R.array.arr_System_centralny_names);
        // Values are paired with names by position, so the values array must be at least as long
        // as the names array.
        String[] opcjeWartosci = getResources().getStringArray(R.array.arr_System_centralny_values);
        int i = 0;
        for (String nazwa : opcjeNazwy)
        {
            String wartosc = opcjeWartosci[i];
            // i is incremented before setId, so ids start at 101: the first entry gets 101 and the
            // third gets 103.
            i++;
            RadioButton newRadioButton = new RadioButton(getContext());
            newRadioButton.setId(100 + i);
            newRadioButton.setText(nazwa);
            newRadioButton.setTag(wartosc);
            // Checked before it is added, so the group takes it as its current selection.
            if (centralny.equalsIgnoreCase(wartosc))
            {
                newRadioButton.setChecked(true);
            }
            rgSystemCentralny.addView(newRadioButton);
        }

        // Registered after the buttons are added, so the initial check is not written back to
        // preferences.
        rgSystemCentralny.setOnCheckedChangeListener((group, checkedId) ->
        {
            // When the selection is cleared the id is -1, the lookup finds no view, and nothing is
            // stored.
            View wybrany = group.findViewById(group.getCheckedRadioButtonId());
            if (wybrany != null)
            {
                setKonfigString(getString(R.string.konf_wd_System_centralny_key), wybrany.getTag().toString());
            }
        });

        return rootview;
    }

}
