/*
 * Settings screen with eight switches and one radio group, each set from a value read through
 * AplikacjaIMag.instance. setUpContent looks up every widget by resource id into public fields.
 * initViews then puts each stored value into its widget and only afterwards attaches a listener,
 * so initViews depends on setUpContent having run first. Each switch gets its own
 * ConfigSwitchListener built from this activity and a byte from 0 to 7, in the order the switches
 * are set up. The radio group's buttons are created in code from two string arrays, and the group
 * gets a SettingsRadioCheckListener with byte 1.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.ConfigSwitchListener;
import unnamed.SettingsRadioCheckListener;

public class ActivityKonfigKontrolaWydan extends BaseActivity {
    public static final int DEFAULT_MODE;
    public static final int INITIAL_ZERO = 0;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Returns the layout resource id; the number is used exactly as given.
     */
    @Override
    public final int getLayoutResId() {
        return 2131558454;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set from a string resource after the base onCreate has finished.
        setTitle(2131952342);
    }

    /**
     * Every field assigned here must be non-null before initViews runs, because initViews
     * dereferences each one without a check; a view id absent from the layout would show up there
     * as a NullPointerException.
     */
    @Override
    public final void setUpContent() {
        switchKontrolaWydan = findViewById(2131362732);
        switchKontrolaKodowKreskoweLubQR = findViewById(2131362720);
        switchNewProdFromZK = findViewById(2131362731);
        switchRezerwacjaOnKontrolaWydan = findViewById(2131362736);
        switchChoseAdressOfDelData = findViewById(2131362725);
        switchUseColorCodes = findViewById(2131362717);
        radioGroupKontrolaWydanPoZK = findViewById(2131362694);
        switchWarehouseInSecondList = findViewById(2131362730);
        switchCheckAdressAlways = findViewById(2131362715);
    }

    @Override
    public final void initViews() {
        // Each boolean is read with a key string resource and a boolean resource as the second
        // argument. The switch is set before its listener is attached, so loading the stored state
        // never reaches the listener.
        switchKontrolaWydan.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951936), getResources().getBoolean(2131034144)));
        switchKontrolaWydan.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 0));

        switchKontrolaKodowKreskoweLubQR.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951924), getResources().getBoolean(2131034140)));
        switchKontrolaKodowKreskoweLubQR.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 1));

            switchNewProdFromZK.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951933), getResources().getBoolean(2131034143)));
            switchNewProdFromZK.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 2));

            switchRezerwacjaOnKontrolaWydan.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951940), getResources().getBoolean(2131034146)));
            switchRezerwacjaOnKontrolaWydan.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 3));

            switchChoseAdressOfDelData.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951927), getResources().getBoolean(2131034141)));
            switchChoseAdressOfDelData.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 4));

            switchUseColorCodes.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951917), getResources().getBoolean(2131034139)));
            switchUseColorCodes.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 5));

            // The current choice is read by key, with a string resource as the second argument. It
            // is matched against the values array below, not against the visible labels.
            String currentRadioValue_kontrolaWydanPoZK = AplikacjaIMag.instance.getStringByKey(getResources().getString(2131951921), getResources().getString(2131951919));
            // Labels and values are paired by position, so label i gets value i. The values array
            // needs at least as many entries as the labels array, or indexing it in the loop
            // throws ArrayIndexOutOfBoundsException.
            String[] allRadioItem_kontrolaWydanPoZK = getResources().getStringArray(2130903051);
            String[] radioValues_kontrolaWydanPoZK = getResources().getStringArray(2130903052);

            // radio button ids start at 101, the stored value is kept in the tag
            int cnt=0;
            for (String runItem_kontrolaWydanPoZK:allRadioItem_kontrolaWydanPoZK) {
                String runValue_kontrolaWydanPoZK = radioValues_kontrolaWydanPoZK[cnt];
                cnt++;
                RadioButton t_kontrolaWydanPoZK = new RadioButton(this);
                t_kontrolaWydanPoZK.setId(100+cnt);
                t_kontrolaWydanPoZK.setText(runItem_kontrolaWydanPoZK);
                t_kontrolaWydanPoZK.setTag(runValue_kontrolaWydanPoZK);
                // Matching ignores case. For labels A and B with values x and y and a stored X,
                // button 101 starts checked; if no value matches, no button starts checked.
                if(currentRadioValue_kontrolaWydanPoZK.equalsIgnoreCase(runValue_kontrolaWydanPoZK)) t_kontrolaWydanPoZK.setChecked(true);
                radioGroupKontrolaWydanPoZK.addView(t_kontrolaWydanPoZK);
            }
            // The listener is attached after every button has been added and pre-checked, so
            // building the group does not trigger it.
            radioGroupKontrolaWydanPoZK.setOnCheckedChangeListener(new SettingsRadioCheckListener(this, (byte) 1));

            switchWarehouseInSecondList.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951930), getResources().getBoolean(2131034142)));
            switchWarehouseInSecondList.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 6));

            switchCheckAdressAlways.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951914), getResources().getBoolean(2131034138)));
            switchCheckAdressAlways.setOnCheckedChangeListener(new ConfigSwitchListener(this, (byte) 7));

    }

    /**
     * These widget references are public and stay null until setUpContent assigns them.
     */
    public SwitchCompat switchKontrolaWydan;
    public SwitchCompat switchKontrolaKodowKreskoweLubQR;
    public SwitchCompat switchNewProdFromZK;
    public SwitchCompat switchRezerwacjaOnKontrolaWydan;
    public SwitchCompat switchChoseAdressOfDelData;
    public SwitchCompat switchUseColorCodes;
    public RadioGroup radioGroupKontrolaWydanPoZK;
    public SwitchCompat switchWarehouseInSecondList;
    public SwitchCompat switchCheckAdressAlways;
}
