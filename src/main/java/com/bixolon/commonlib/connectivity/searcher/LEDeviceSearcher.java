/*
 * Searches for BLE printers for a given time. search runs a single SenderCallable, which scans
 * using this object's package-visible scanner and callback, and invokeAll cancels that task when
 * the timeout expires. The callback adds each device that has manufacturer data and an address
 * starting with one of two fixed prefixes to addressSet. That set is then handed to BXLBluetoothLE
 * and returned as a read-only view.
 */
package com.bixolon.commonlib.connectivity.searcher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.bixolon.commonlib.log.LogService;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * BLE를 이용해서 프린터를 검색하는 검색 객체입니다.
 */
public final class LEDeviceSearcher {
	
	private static String TAG = "LEDeviceSearcher";
	/**
	 * The adapter and scanner are fetched once, when the object is constructed.
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
	
	/**
	 * A set, so a device that advertises many times is kept once. search never clears it, so
	 * devices found in earlier searches on the same object remain.
	 */
	Set<BluetoothDevice> addressSet = new HashSet<>();
	ScanCallback mScanCallback = new ScanCallback() {
		
		private void processResult( ScanResult result ) {
			// Results without a scan record or without manufacturer-specific data are ignored.
			if (result != null && result.getScanRecord() != null && result.getScanRecord().getManufacturerSpecificData() != null ) {
				BluetoothDevice device = result.getDevice();
				if (device.getAddress().startsWith( "74:F0:7D" ) || device.getAddress().startsWith( "40:19:20" ) ) {
					addressSet.add( device );
					LogService.LogI(2, "TAG", "findDevice : " + device.getAddress());
				}
			}
		}
		
		@Override
		public void onBatchScanResults(List<ScanResult> results)
		{
			for(ScanResult result : results)
			{
				processResult(result);
				
			}
		}
		
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			processResult( result );
		}
	};
	/**
	 * BLE 프린터를 검색합니다.
	 * 
	 * @param timeout - 타임아웃
	 * @return BluetoothDevice Set
	 * <p> 정상적으로 검색이 완료된 경우 검색된 BluetoothDevice 목록이 Set 형태로 리턴됩니다. </p>
	 * @throws InterruptedException - 검색 중 인터럽트된 경우 발생합니다.
	 */
	public Set<BluetoothDevice> search( int timeout ) throws InterruptedException {
		LogService.LogI( 2, "TAG", "search("+timeout + ") start" );
		
		List<Callable<Void>> taskList = new LinkedList<>();
		taskList.add( new SenderCallable( this, bluetoothAdapter ) );
		
		
		ExecutorService executorService = Executors.newCachedThreadPool();
		
		
		
		try {
			
			// When the deadline passes, invokeAll cancels any task still running, which interrupts
			// SenderCallable's loop and stops the scan.
			List<Future<Void>> futures = executorService.invokeAll( taskList, timeout, TimeUnit.MILLISECONDS );
			
			
			LogService.LogI( 2, "TAG", "search task start" );
			
			for ( Future<Void> future : futures ) {
				try {
					// A cancelled task throws CancellationException here. That is the usual path
					// for the scan task, so it is logged and not rethrown.
					future.get();
				} catch ( CancellationException | ExecutionException e ) {
					LogService.LogW( 2, TAG, e.toString() );
				}
			}
			
			LogService.LogI( 2, "TAG", "search task end" );
			
			
			BXLBluetoothLE.setSearchedDevices(addressSet);
			LogService.LogI(2,"TAG", "search("+timeout + ") end" );
			
			// The view is backed by addressSet, so any callback that adds a device after this
			// point is still visible through it.
			return Collections.unmodifiableSet( addressSet );
			
		} finally {
			executorService.shutdown();
			
			boolean isTerminated = false;
			
			// Waits in steps of timeout milliseconds until the pool ends. An interrupt restores
			// the thread's flag and stops the wait.
			while ( !isTerminated ) {
				try {
					isTerminated = executorService.awaitTermination( timeout, TimeUnit.MILLISECONDS );
				} catch ( InterruptedException e ) {
					LogService.LogE( 2, TAG, e.getMessage() );
					Thread.currentThread().interrupt();
					break;
				}
			}
			LogService.LogI(2,"TAG", "search finally ");
		}
		
	}
	
}
