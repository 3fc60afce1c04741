/*
 * Receives the ACL broadcasts that BluetoothService.connect registers it for, and acts only on
 * those for the owner's connected address. A disconnect request is only logged, while an actual
 * disconnect sets the owner's failure flag and calls its disconnect. Broadcasts for other devices
 * are ignored.
 */
package com.bixolon.commonlib.connectivity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bixolon.commonlib.log.LogService;

class DisconnectReceiver extends BroadcastReceiver {
	final BluetoothService owner;

	public DisconnectReceiver(BluetoothService theInstance) {
		owner = theInstance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (owner.mAddress.equals(device.getAddress())) {
			if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
				LogService.LogV(1, "BluetoothService", "mReceiver action : " + BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
			} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				LogService.LogE(1, "BluetoothService", "mReceiver action : " + BluetoothDevice.ACTION_ACL_DISCONNECTED);
				LogService.LogE(1, "BluetoothService", "Device Address : " + device.getAddress());
				LogService.LogE(1, "BluetoothService", "Device connection was lost");
				// Set before disconnect so the disconnect event reports a failure rather than a
				// requested close.
				owner.threadException = true;
				owner.disconnect();
			}
		}
	}
}
