/*
 * Settings screen with four switches, each looked up in setUpContent. In initViews, each switch is
 * set from a boolean read through AplikacjaIMag.instance with a key resource and a boolean
 * resource. Every switch then gets its own ConfigBasketCheckListener built from this activity and
 * a byte from 0 to 3, in the order shown. Each listener is attached only after setChecked, so the
 * initial state does not reach it.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;

import unnamed.BaseActivity;
import unnamed.ConfigBasketCheckListener;

public class ActivityKonfigKoszykiTowarowe extends BaseActivity {
    public static final int DEFAULT_MODE;
    public static final int INITIAL_ZERO = 0;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558455;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(2131952349);
    }

    @Override
    public final void setUpContent() {
        // initViews uses all four fields assigned here without null checks, so each id must
        // resolve in this activity's layout.
        switchWillSearchBoxIfOpenFromSearch = findViewById(2131362729);
        switchWilSearchBoxInWZ = findViewById(2131362726);
        switchWorkWithTORI = findViewById(2131362722);
        switchZamykajKosze = findViewById(2131362714);
    }

    @Override
    public final void initViews() {
        // Each switch uses its own pair of key resource and boolean resource; changing a pair
        // changes the lookup for that switch only.
        switchWillSearchBoxIfOpenFromSearch.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951908), getResources().getBoolean(2131034136)));
        switchWillSearchBoxIfOpenFromSearch.setOnCheckedChangeListener(new ConfigBasketCheckListener(this, (byte) 0));

        switchWilSearchBoxInWZ.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951905), getResources().getBoolean(2131034135)));
        switchWilSearchBoxInWZ.setOnCheckedChangeListener(new ConfigBasketCheckListener(this, (byte) 1));
        switchWorkWithTORI.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951902), getResources().getBoolean(2131034134)));
        switchWorkWithTORI.setOnCheckedChangeListener(new ConfigBasketCheckListener(this, (byte) 2));
        switchZamykajKosze.setChecked(AplikacjaIMag.instance.getBooleanByKey(getResources().getString(2131951896), getResources().getBoolean(2131034133)));
        switchZamykajKosze.setOnCheckedChangeListener(new ConfigBasketCheckListener(this, (byte) 3));
    }

    /**
     * These fields are public and stay null until setUpContent runs.
     */
    public SwitchCompat switchWillSearchBoxIfOpenFromSearch;
    public SwitchCompat switchWilSearchBoxInWZ;
    public SwitchCompat switchWorkWithTORI;
    public SwitchCompat switchZamykajKosze;
}
