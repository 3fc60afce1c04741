/*
 * Finds classic Bluetooth devices through the adapter's discovery broadcasts and lists bonded
 * ones, keeping those that pass an address-prefix filter. discover registers broadcastReceiver,
 * starts discovery and posts a timeout. The receiver fills the devices map and reports each new
 * device, and cancelDiscover stops discovery, unregisters the receiver and reports completion.
 * discover, cancelDiscover and getPairedDevices first run isBluetoothSupport, which sends the
 * first failing check to the callback. The constructor runs init, which sets up the adapter, map
 * and default filter the other methods use.
 */
package com.bixolon.commonlib.searcher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import unnamed.Strings;

public class XBluetoothSearcher extends XSearcher {

    private final String TAG = "XBluetoothSearcher";
    protected BluetoothAdapter bluetoothAdapter;
    protected BluetoothManager bluetoothManager;
    protected HashMap<String, BluetoothDevice> devices;
    /**
     * Ties each posted timeout to the discover call that posted it.
     */
    private int discoverGeneration;

    public XBluetoothSearcher(Context context, XSearcher.SearcherCallback callback) {
        super(context, callback);
        init();
    }



    @Override
    public void cancelDiscover() {
        if (!isBluetoothSupport()) {
            return;
        }

        // The receiver is unregistered whether or not discovery is still running, and exceptions are
        // logged. Completion is reported even when no discovery was running.
        try {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            // unregisterReceiver throws when the receiver is not registered, for example on a
            // second cancel, and that is caught below.
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Strings.logException(e, new StringBuilder("stopScan : "), 2, TAG);
        }

        searcherCallback.searchComplete(0);
    }

    /**
     * Every listed permission must be granted; the first missing one sends a single error and
     * returns false. checkSelfPermission needs API level 23 or later.
     */
    public boolean checkPermission() {
        ArrayList<String> permission = new ArrayList<>();
        permission.add("android.permission.BLUETOOTH");
        permission.add("android.permission.BLUETOOTH_ADMIN");
        permission.add("android.permission.ACCESS_FINE_LOCATION");

        for (String perm : permission) {
            if (this.context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                searcherCallback.errorOccurred("Has not bluetooth permission.");
                return false;
            }
        }

        return true;
    }

    @Override
    public void discover(int timeoutCancelMills) {
        if (!isBluetoothSupport()) return;
        // The adapter's discovery state is the busy check; this class keeps no scanning flag of
        // its own.
        if (bluetoothAdapter.isDiscovering()) {
            searcherCallback.errorOccurred("Already searching for devices.");
            return;
        }

        devices.clear();
        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothDevice.ACTION_FOUND);

        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(broadcastReceiver, filter);

        // find devices
        bluetoothAdapter.startDiscovery();

        // Each discover advances the counter, and the timeout cancels only if no later discover
        // has started: a call at 0 ms with 10000 ms gets 1 and a call at 5000 ms gets 2, so the
        // timeout at 10000 ms does nothing and the one at 15000 ms cancels.
        final int generation = ++discoverGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == discoverGeneration) {
                    cancelDiscover();
                }
            }
        }, timeoutCancelMills);
    }

    @Override
    public BluetoothDevice[] getPairedDevices() {
        if (!isBluetoothSupport()) {
            return null;
        }

        Set<BluetoothDevice> set = bluetoothAdapter.getBondedDevices();
        ArrayList<BluetoothDevice> bd = new ArrayList<>();

        for (BluetoothDevice device : set) {
            if (isFilterJam(device.getAddress())) {
                bd.add(device);
            }
        }

        // Returns null, never an empty array, when Bluetooth is unusable or when no bonded device
        // passes the prefix filter.
        if (bd.size() > 0) {
            return bd.toArray(new BluetoothDevice[0]);
        }

        return null;
    }

    @Override
    public Object[] getScanDevices() {
        // A snapshot of the devices found since the last discover or init; the elements are
        // BluetoothDevice although the declared type is Object[].
        return devices.values().toArray(new BluetoothDevice[0]);
    }

    /**
     * Receive scan result
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) return;

            // A device needs a name and an address, is keyed by address so it is reported once per
            // run, and must pass isFilterJam.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }

                String deviceName = device.getName();
                String deviceMacAddress = device.getAddress();

                if (deviceName == null || deviceName.isEmpty()) return;
                if (deviceMacAddress == null || deviceMacAddress.isEmpty()) return;

                if (devices.containsKey(deviceMacAddress)) return;

                if (isFilterJam(deviceMacAddress)) {
                    devices.put(deviceMacAddress, device);
                    searcherCallback.searchedDevice(device, true);
                }
            }
            else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                // pairing requests are received but not handled
            }
        }
    };

    @Override
    public void init() {
        super.init();

        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Prefers the BluetoothManager adapter and falls back to the default one; a null adapter
        // is reported later by isBluetoothSupport.
        this.bluetoothAdapter = (this.bluetoothManager != null) ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        this.devices = new HashMap<>();
        // A fresh map drops earlier results, and these address prefixes become the filter that
        // isFilterJam checks.
        setFilter(new String[]{ "74:F0:7D", "40:19:20" });
    }

    public boolean isBluetoothSupport() {
        if (!checkPermission()) {
            return false;
        }

        // Ensures Bluetooth is available on the device and it is enabled.
        if (this.bluetoothAdapter == null) {
            searcherCallback.errorOccurred("Bluetooth is not available.");
            return false;
        }

        if (!this.bluetoothAdapter.isEnabled()) {
            searcherCallback.errorOccurred("Bluetooth is not enabled.");
            return false;
        }

        return true;
    }

    @Override
    public boolean isFilterJam(String macAddress) {
        // find target device from macAddress
        String[] filter = getFilter();
        // With no filter every address passes; otherwise the test is a case-sensitive prefix
        // match, so 74:F0:7D:12:34:56 passes the prefix 74:F0:7D but 74:f0:7d:12:34:56 does not.
        if (filter == null || filter.length == 0) return true;

        for (String filterMac : filter) {
            if (macAddress.startsWith(filterMac)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void requestBluetoothPairing(BluetoothDevice device) {
        // Stopping discovery here also unregisters the receiver and reports completion to the
        // callback.
        cancelDiscover();

        String deviceMacAddress = device.getAddress();
        if (isFilterJam(deviceMacAddress)) {
            try {
                // createBond is called through reflection; failures are only printed, and devices
                // that fail the filter are ignored without a callback.
                Method m = device.getClass().getMethod("createBond", (Class[]) null);
                m.invoke(device, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
