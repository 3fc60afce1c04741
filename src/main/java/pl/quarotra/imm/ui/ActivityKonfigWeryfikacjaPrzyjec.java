/*
 * Settings screen with seven switches and one radio group, each set from a value read through
 * AplikacjaIMag.instance. setUpContent finds the widgets, and initViews needs those fields already
 * set. initViews loads each stored value before attaching a listener, so the load itself does not
 * reach any listener. The switches get a ConfigCheckChangeListener with bytes 0 to 6, in the order
 * they are set up. The radio group's buttons are made in code from a label array and a value
 * array, and the group gets a SettingsRadioCheckListener with byte 3.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.ConfigCheckChangeListener;
import unnamed.SettingsRadioCheckListener;

public class ActivityKonfigWeryfikacjaPrzyjec extends BaseActivity {
    public static final int DEFAULT_MODE;
    public static final int INITIAL_ZERO = 0;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558459;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(2131952461);

    }

    @Override
    public final void setUpContent() {
        // Every id looked up here must exist in this activity's layout, because initViews
        // dereferences each field without a null check.
        switchShowMagazInfo = findViewById(2131362732);
        switchWillSearchBarcode = findViewById(2131362720);
        switchSearchPrzyjecieInAddPosition = findViewById(2131362736);
        switchChoseAdressOfDelData = findViewById(2131362725);
        radioGroupMagazynActiv = findViewById(2131362694);
        switchSzukajReceptur = findViewById(2131362733);
        switchOsobnyDostep = findViewById(2131362730);
        switchCheckAdressAlways = findViewById(2131362715);
    }

    @Override
    public final void initViews() {
        // The switch is set before its listener is attached, so the stored state does not reach
        // the listener.
        switchShowMagazInfo.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951998), getResources().getBoolean(2131034154)));
        switchShowMagazInfo.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 0));

        switchWillSearchBarcode.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951989), getResources().getBoolean(2131034151)));
        switchWillSearchBarcode.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 1));

        switchSearchPrzyjecieInAddPosition.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131952005), getResources().getBoolean(2131034157)));
        switchSearchPrzyjecieInAddPosition.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 2));

        switchChoseAdressOfDelData.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951992), getResources().getBoolean(2131034152)));
        switchChoseAdressOfDelData.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 3));

        // The stored choice is compared later against the entries of the values array, not against
        // the visible labels.
        String currentRadioValue_MagazynActiv = AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951986), getResources().getString(2131951984));
        // Labels and values are paired by position. The values array needs at least as many
        // entries as the labels array, or indexing it throws ArrayIndexOutOfBoundsException.
        String[] allRadioItem_MagazynActiv = getResources().getStringArray(2130903053);
        String[] radioValues_MagazynActiv = getResources().getStringArray(2130903054);

        // radio button ids start at 101, the stored value is kept in the tag
        int cnt = 0;
        for (String runItem_magazyn_Activ : allRadioItem_MagazynActiv) {
            String runValue_magazyn_Activ = radioValues_MagazynActiv[cnt];
            cnt++;
            RadioButton t_MagazynActiv = new RadioButton(this);
            t_MagazynActiv.setId(100 + cnt);
            t_MagazynActiv.setText(runItem_magazyn_Activ);
            t_MagazynActiv.setTag(runValue_magazyn_Activ);
            // Case is ignored. For three labels and a stored value equal to the second value in a
            // different case, button 102 starts checked; with no match, no button starts checked.
            if (currentRadioValue_MagazynActiv.equalsIgnoreCase(runValue_magazyn_Activ)) {
                t_MagazynActiv.setChecked(true);
            }
            radioGroupMagazynActiv.addView(t_MagazynActiv);
        }
        // The listener is attached only after all buttons are in the group, so the pre-check above
        // does not fire it.
        radioGroupMagazynActiv.setOnCheckedChangeListener(new SettingsRadioCheckListener(this, (byte) 3));

        // The remaining three switches follow the same pattern and take bytes 4, 5 and 6 in this
        // order.
        switchSzukajReceptur.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131952002), getResources().getBoolean(2131034156)));
        switchSzukajReceptur.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 4));

        switchOsobnyDostep.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951995), getResources().getBoolean(2131034153)));
        switchOsobnyDostep.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 5));

        switchCheckAdressAlways.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951982), getResources().getBoolean(2131034150)));
        switchCheckAdressAlways.setOnCheckedChangeListener(new ConfigCheckChangeListener(this, (byte) 6));
    }

    /**
     * These widget fields are public and stay null until setUpContent assigns them.
     */
    public SwitchCompat switchShowMagazInfo;
    public SwitchCompat switchWillSearchBarcode;
    public SwitchCompat switchSearchPrzyjecieInAddPosition;
    public SwitchCompat switchChoseAdressOfDelData;
    public RadioGroup radioGroupMagazynActiv;
    public SwitchCompat switchSzukajReceptur;
    public SwitchCompat switchOsobnyDostep;
    public SwitchCompat switchCheckAdressAlways;
}
