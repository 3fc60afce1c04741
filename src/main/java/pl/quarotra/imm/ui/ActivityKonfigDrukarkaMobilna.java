/*
 * Configures the mobile printer: model, bonded Bluetooth device, number of copies, print density
 * and three on/off options, each saved through the application's preferences. initViews builds one
 * radio button per printer model from two parallel string arrays, checks the stored one, and only
 * then attaches a listener. On Android 12 and later, it needs BLUETOOTH_CONNECT before reading
 * bonded devices; without it, it requests the permission and lists no devices on that pass. The
 * remaining fields show their stored value first and get a change listener afterwards.
 */
package pl.quarotra.imm.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.slider.Slider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseActivity;
import unnamed.BluetoothDeviceInfo;
import unnamed.ApiException;
import unnamed.RadioCheckListener;
import unnamed.EmojiInitTask;
import unnamed.SliderChangeListener;
import unnamed.EditedTextWatcher;

public class ActivityKonfigDrukarkaMobilna extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public RadioGroup printerGroup;
    public RadioGroup paperGroup;
    public EditText copiesEdit;
    public Slider brightnessSlider;
    public SwitchCompat autoConnectSwitch;
    public SwitchCompat autoPrintSwitch;
    public SwitchCompat cutSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.k_drukarka_mobilna);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_konfig_drukarka_mobilna;
    }

    @Override
    public final void setUpContent() {
        printerGroup = findViewById(R.id.printerGroup);
        paperGroup = findViewById(R.id.paperSizeGroup);
        copiesEdit = findViewById(R.id.countEdit);
        brightnessSlider = findViewById(R.id.sliderDensty);
        autoConnectSwitch = findViewById(R.id.autoConnectSwitch);
        autoPrintSwitch = findViewById(R.id.autoPrintSwitch);
        cutSwitch = findViewById(R.id.cutSwitch);
    }

    @Override
    public final void initViews() {

        String selectedPrinterName = AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.drukarka),
                ""
        );
        String[] printerName = getResources().getStringArray(R.array.printer_names);
        String[] printerValue = getResources().getStringArray(R.array.printer_values);
        RadioButton rb;
        int count = 0;
        // printer_values needs at least as many entries as printer_names. Each name takes the
        // value at the same index, so a shorter array throws ArrayIndexOutOfBoundsException.
        for (String printer : printerName) {
            String printerModel = printerValue[count++];
            rb = new RadioButton(this);
            // count is already incremented here, so the first button gets id 101, the second 102,
            // and so on. The model value lives in the tag, not the id.
            rb.setId(count + 100);//100 added as welcome jump
            rb.setText(printer);
            rb.setTag(printerModel);
            // The stored printer is matched against the model value, not the displayed name,
            // ignoring case.
            if (selectedPrinterName.equalsIgnoreCase(printerModel))
                rb.setChecked(true);
            printerGroup.addView(rb);
        }
        // The listener is attached only after all buttons exist, so checking the stored one inside
        // the loop does not trigger it.
        printerGroup.setOnCheckedChangeListener(new RadioCheckListener(this, (byte) 0));

        // The runtime permission applies only from API 31 (S). When it is denied, the request goes
        // out with code 1 and device listing is skipped for this call of initViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ApiException.checkPermission(this , Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
            // Request missing Bluetooth connect permission.
            ApiException.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                    1);
        } else {

            String[] printerFriendlyNames = new String[0];
            String[] mac = new String[0];
            // getDefaultAdapter returns null on a device without Bluetooth, which leaves both
            // arrays empty.
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

            if (null != myDevice) {
                Set<BluetoothDevice> devices = myDevice.getBondedDevices();
                if (!devices.isEmpty()) {
                    printerFriendlyNames = new String[devices.size()];
                    mac = new String[devices.size()];
                    int c = 0;
                    // The two arrays stay index-aligned. Entry c of printerFriendlyNames is the
                    // device name, and entry c of mac is a JSON BluetoothDeviceInfo holding that
                    // device's name and address, not the bare address.
                    for (BluetoothDevice rdevice : devices) {
                        printerFriendlyNames[c] = rdevice.getName();
                        mac[c++] = new Gson().toJson(new BluetoothDeviceInfo(rdevice.getName(), rdevice.getAddress()), BluetoothDeviceInfo.class);
                    }
                }
            }

            // Both arrays, possibly empty, go to an EmojiInitTask run on the UI thread with tag 0.
            runOnUiThread(new EmojiInitTask(this, printerFriendlyNames, mac, (byte) 0));
        }

        copiesEdit.setText(AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.count),
                getResources().getString(R.string.count_default)
        ));
        copiesEdit.addTextChangedListener(new EditedTextWatcher(this, (byte) 1));

        String densityValue = AplikacjaIMag.instance.getStringByKey(
                getResources().getString(R.string.density),
                getResources().getString(R.string.density_default)
        );
        float density = 0.0F;
        try {
            // For example, a stored "12" becomes 12.0f for the slider.
            density = Float.parseFloat(densityValue);
        } catch (Exception e) {
            // an unparsable value leaves the slider at 0
        }
        Float[] densityValues = {density};
        ArrayList<Float> values = new ArrayList<>();
        Collections.addAll(values, densityValues);
        brightnessSlider.setValue(values.get(0));
        brightnessSlider.addOnChangeListener(new SliderChangeListener(this));

        autoConnectSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.autoconnect),
                getResources().getBoolean(R.bool.autoconnect)
        ));
        // Each switch writes its new state immediately under its own key through setPreference.
        autoConnectSwitch.setOnCheckedChangeListener((button, checked) -> setPreference(getResources().getString(R.string.autoconnect), checked));

        autoPrintSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.autoprint),
                getResources().getBoolean(R.bool.autoprint)
        ));
        autoPrintSwitch.setOnCheckedChangeListener((button, checked) -> setPreference(getResources().getString(R.string.autoprint), checked));

        cutSwitch.setChecked(AplikacjaIMag.instance.getBooleanByKey(
                getResources().getString(R.string.autocut),
                getResources().getBoolean(R.bool.autocut)
        ));
        cutSwitch.setOnCheckedChangeListener((button, checked) -> setPreference(getResources().getString(R.string.autocut), checked));

    }
}
