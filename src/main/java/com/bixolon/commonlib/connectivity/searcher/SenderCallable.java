/*
 * Keeps a low-power, unfiltered BLE scan running on the searcher's scanner and callback until its
 * thread is interrupted, as happens when invokeAll's deadline cancels it. The finally block then
 * stops the scan.
 */
package com.bixolon.commonlib.connectivity.searcher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class SenderCallable implements Callable<Void> {
	
	final LEDeviceSearcher searcher;
	public List<ScanFilter> filters;
	public ScanSettings settings;
	final BluetoothAdapter bluetoothAdapter;
	
	public SenderCallable(LEDeviceSearcher searcher, BluetoothAdapter bluetoothAdapter) {
		this.searcher = searcher;
		filters = new ArrayList<>();
		settings = new ScanSettings.Builder().setScanMode( ScanSettings.SCAN_MODE_LOW_POWER ).build();
		this.bluetoothAdapter = bluetoothAdapter;
	}
	
	@Override
	public Void call() {
		
		try {
			while ( !Thread.currentThread().isInterrupted() ) {

				searcher.bluetoothLeScanner.startScan( filters, settings, searcher.mScanCallback );
				
			}
		} finally {
			// stopScan must be given the same callback instance that was passed to startScan.
			searcher.bluetoothLeScanner.stopScan( searcher.mScanCallback );
		}
		return null;
		
	}
	
}
