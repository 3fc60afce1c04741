/*
 * Lets the user turn six inventory-sheet options on or off, each kept as a boolean preference in
 * the application instance. setUpContent looks up the switches, and initViews, which depends on
 * those lookups, fills each switch from its stored value. When no value is stored, the default
 * comes from a boolean resource of the same name. After that, each switch gets an
 * InventoryConfigCheckListener whose tag, 0 to 5, identifies it.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseActivity;
import unnamed.InventoryConfigCheckListener;

public class ActivityKonfigArkuszeSpisoweInwentaryzacji extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int UNSET = 0;
    public SwitchCompat sheetCountSwitch;
    public SwitchCompat sheetValueSwitch;
    public SwitchCompat sheetNumberSwitch;
    public SwitchCompat sheetDateSwitch;
    public SwitchCompat sheetWarehouseSwitch;
    public SwitchCompat sheetPrintSwitch;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_konfig_arkusze_spisowe;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.k_arkusze_spisowe);
    }

    /**
     * Must run before initViews, which dereferences every switch field assigned here.
     */
    @Override
    public final void setUpContent() {
        sheetPrintSwitch = findViewById(R.id.sheetPrintSwitch);
        sheetCountSwitch = findViewById(R.id.sheetCountSwitch);
        sheetValueSwitch = findViewById(R.id.sheetValueSwitch);
        sheetNumberSwitch = findViewById(R.id.sheetNumberSwitch);
        sheetDateSwitch = findViewById(R.id.sheetDateSwitch);
        sheetWarehouseSwitch = findViewById(R.id.sheetWarehouseSwitch);
    }

    @Override
    public final void initViews() {
        // The saved value is applied before the listener is attached, so loading it does not fire
        // a change callback that would write the same value straight back. Every switch below
        // keeps this order.
        sheetPrintSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.akJednolityArkuszSpisowy),
                getResources().getBoolean(R.bool.akJednolityArkuszSpisowy)
        ));
        sheetPrintSwitch.setOnCheckedChangeListener(new InventoryConfigCheckListener(
                this,
                (byte) 0
        ));

        // The key text comes from R.string.ilosc and the fallback from R.bool.ilosc. The same
        // string-key, bool-default pairing holds for all six switches.
        sheetCountSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.ilosc),
                getResources().getBoolean(R.bool.ilosc)
        ));
        sheetCountSwitch.setOnCheckedChangeListener(new InventoryConfigCheckListener(
                this,
                (byte) 1
        ));

        sheetValueSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.wartosc),
                getResources().getBoolean(R.bool.wartosc)
        ));
        sheetValueSwitch.setOnCheckedChangeListener(new InventoryConfigCheckListener(
                this,
                (byte) 2
        ));

        sheetNumberSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.numer),
                getResources().getBoolean(R.bool.numer)
        ));
        sheetNumberSwitch.setOnCheckedChangeListener(new InventoryConfigCheckListener(
                this,
                (byte) 3
        ));

        sheetDateSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.data),
                getResources().getBoolean(R.bool.data)
        ));
        sheetDateSwitch.setOnCheckedChangeListener(new InventoryConfigCheckListener(
                this,
                (byte) 4
        ));

        sheetWarehouseSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.magazyn),
                getResources().getBoolean(R.bool.magazyn)
        ));
        sheetWarehouseSwitch.setOnCheckedChangeListener(new InventoryConfigCheckListener(
                this,
                (byte) 5
        ));
    }
}
