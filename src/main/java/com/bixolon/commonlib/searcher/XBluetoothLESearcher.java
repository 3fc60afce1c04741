/*
 * Finds nearby Bluetooth LE devices with a timed low-power scan, reusing the parent's adapter,
 * device map, address-prefix filter and support checks. discover clears the map, starts the scan
 * and posts a timeout that calls cancelDiscover. scanCallback fills the map and reports each new
 * device, and cancelDiscover or a scan failure ends the run. isScanning and timeoutHandler carry
 * the state between these paths.
 */
package com.bixolon.commonlib.searcher;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XBluetoothLESearcher extends XBluetoothSearcher {

    private final String TAG = "XBluetoothLESearcher";
    private BluetoothLeScanner bluetoothLeScanner;

    public XBluetoothLESearcher(Context context, XSearcher.SearcherCallback callback) {
        super(context, callback);
        // The parent constructor has already run this class's init, before scanCallback was
        // assigned, so init must not use scanCallback; this call rebuilds the map and filter and
        // looks the scanner up again.
        init();
    }



    @Override
    public void cancelDiscover() {
        // Pending timeouts are dropped first, even when no scan is running, so none fires after a
        // manual cancel.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        if (!isBluetoothSupport()) {
            isScanning = false;
            return;
        }

        if (!isScanning) {
            return;
        }

        bluetoothLeScanner.stopScan(scanCallback);
        isScanning = false;
        // Completion is reported only when a running scan was stopped; this class passes 1 where
        // the classic searcher passes 0.
        searcherCallback.searchComplete(1);
    }

    @Override
    public void discover(int timeoutCancelMills) {
        // The busy check runs before the support checks, so a repeated call while scanning reports
        // only this error.
        if (isScanning) {
            searcherCallback.errorOccurred("Already searching for devices.");
            return;
        }

        if (!isBluetoothSupport()) return;

        isScanning = true;
        devices.clear();

        // the service UUID is parsed but the scan filter stays empty
        ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
        UUID.fromString("00005500-D102-11E1-9B23-74F07D000000");
        ScanFilter filter = new ScanFilter.Builder()
                .build();
        ArrayList<ScanFilter> filters = new ArrayList<>();
        filters.add(filter);

        // The filter holds no criteria, so every advertiser comes back and the name and prefix
        // checks happen in addScanResult.
        bluetoothLeScanner.startScan(filters, settings, scanCallback);

        // new Handler() binds to the calling thread's Looper, so discover must be called on a
        // thread that has one.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelDiscover();
            }
        }, timeoutCancelMills);
    }

    @Override
    public void init() {
        super.init();

        this.isScanning = false;
        if (this.bluetoothAdapter != null) {
            // getBluetoothLeScanner returns null while Bluetooth is off; the scanner then stays
            // null until init runs again, and isBluetoothSupport reports that.
            this.bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
    }

    @Override
    public boolean isBluetoothSupport() {
        if (!super.isBluetoothSupport()) return false;

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            searcherCallback.errorOccurred("The host does not support BluetoothLE.");
            return false;
        }

        if (bluetoothLeScanner == null) {
            searcherCallback.errorOccurred("BluetoothLE scanner is not available.");
            return false;
        }

        return true;
    }

    private boolean isScanning;
    private Handler timeoutHandler;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            for (ScanResult scanResult : results) {
                addScanResult(scanResult);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Clearing the flag and the pending timeout lets discover start again; on failure only
            // the error is sent, no searchComplete.
            isScanning = false;
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            searcherCallback.errorOccurred("BluetoothLE scan failed: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            addScanResult(result);
        }

        // Batch and single results both land here; devices without a name or address, or already
        // in the map, are skipped, so each is reported at most once per discover.
        public void addScanResult(ScanResult result) {
             BluetoothDevice device = result.getDevice();
             if (device == null) return;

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
    };
}
