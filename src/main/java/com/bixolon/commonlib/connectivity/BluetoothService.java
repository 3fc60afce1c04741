/*
 * Connects to a remote Bluetooth device over an RFCOMM socket on the serial port profile UUID,
 * then reads and writes through that socket's streams. connect runs a ConnectionCallable on the
 * inherited executor, optionally with a timeout, and only on success registers a
 * DisconnectReceiver, sets state 2 and starts a ConnectedThread that polls the input stream and
 * passes received bytes to addBuffer. Writes lock this object and go through ConnectedThread,
 * which sends data in maxPacketSize pieces with delays between them. disconnect, read or write
 * failures, and a lost ACL link all end in initializeResource, which stops the thread, closes the
 * streams and socket, and nulls the shared fields.
 */
package com.bixolon.commonlib.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.listener.SendingProgressListener;
import com.bixolon.commonlib.log.LogService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BluetoothService extends ConnectivityManager {
	private static final String TAG = "BluetoothService";

	/**
	 * Well-known Serial Port Profile UUID, used for both the secure and the insecure socket.
	 */
	final static UUID SERIAL_PORT_PROFILE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	BluetoothSocket bluetoothSocket = null;
	
	InputStream inputStream = null;
	OutputStream outputStream = null;
	
	private ConnectionCallable connectionCallable = null;
	private ConnectedThread connectedThread = null;
	/**
	 * Holds this instance so that an ACL broadcast can call disconnect; it is registered only
	 * after a successful connect and unregistered in disconnect.
	 */
	private final BroadcastReceiver mReceiver = new DisconnectReceiver(BluetoothService.this);
	
	public BluetoothService(Context context) {
		super(context);
		initializeResource();
	}

	@Override
	public int connect(String address, int timeout, int flag, boolean securedConnect) {
		synchronized (this) {
			if (bluetoothAdapter != null) {
				if (!bluetoothAdapter.isEnabled()) {
					LogService.LogE(2, TAG, "Bluetooth is not enabled");
					return 1022;
				}
				if (getConnectionState() == 2) {
					LogService.LogE(2, TAG, "Device already opened");
					return 1;
				}
				if (address == null || address.isEmpty()) {
					LogService.LogE(2, TAG, "Invalid parameter");
					return 1004;
				}
				LogService.LogD(2, TAG, "Bluetooth Connect to : " + address + ", " + flag + ", " + securedConnect);
				// Discards any socket, streams or thread left over from an earlier session before
				// building new ones.
				initializeResource();
				try {
					// The address is upper-cased because getRemoteDevice rejects lowercase hex
					// digits.
					bluetoothDevice = bluetoothAdapter.getRemoteDevice(address.toUpperCase(Locale.getDefault()));
					// The constructor creates the socket at once on this thread; only the blocking
					// connect runs on the executor.
					connectionCallable = new ConnectionCallable(securedConnect);
					Future<Boolean> future = null;
					boolean successConnect = false;
					try {
						setConnectionState(1);
						future = executorService.submit(connectionCallable);
						successConnect = (flag > 0) ? future.get(flag, TimeUnit.MILLISECONDS) : future.get();
					} catch (Exception e) {
						LogService.LogE(2, TAG, "Connection fail : " + e);
					}
					shutdownExecutor();
					if (successConnect) { // Connect success
						IntentFilter filter = new IntentFilter();
						filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
						filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
						mContext.getApplicationContext().registerReceiver(mReceiver, filter);
						setConnectionState(2);
						mAddress = bluetoothDevice.getAddress();
						connectedThread = new ConnectedThread();
						connectedThread.start();
						// Cleared so that the flag passed to the next disconnect event reflects
						// only failures of this session.
						threadException = false;
						firePowerStateEvent(1000, false);
						return 0;
					} else { // Connect fail
						// Also nulls connectionCallable, which lets a still-running attempt that
						// finishes late close its own socket instead of storing it.
						initializeResource();
						return 1000;
					}
				} catch (Exception e) {
					LogService.LogE(2, TAG, "Connection fail : " + e);
					return 1000;
				}
			} else {
				LogService.LogE(2, TAG, "Bluetooth is not available");
				return 1021;
			}
		}
	}

	@Override
	public int disconnect() {
		// Returns 1006 before taking the lock. State 0 is set before initializeResource so that
		// ConnectedThread's state check ends its read loop.
		if (getConnectionState() != 2) {
			LogService.LogE(1, TAG, "Device not connected");
			return 1006;
		}
		synchronized (this) {
			LogService.LogD(2, TAG, "Disconnect to " + mAddress);
			setConnectionState(0);
			// Passes threadException so listeners can tell a failure-driven disconnect from a
			// requested one.
			firePowerStateEvent(1001, threadException);
			initializeResource();
			try {				
				mContext.getApplicationContext().unregisterReceiver(mReceiver);
			} catch (Exception e) {
				LogService.LogE(1, TAG, "unregisterReceiver : " + e);
			}
		}
		return 0;
	}

	@Override
	public String getBluetoothDeviceName() {
		String name = null;
		if(getConnectionState() == 2 && bluetoothDevice != null){
			name = bluetoothDevice.getName();
		}
		return name;
	}

	@Override
	public int getConnectionType() {
		return 0;
	}

	@Override
	public void initializeResource() {
		try {
			if (bluetoothAdapter == null) {
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			}
			
			if (connectedThread != null) {
				// Clearing isRunning ends both of the thread's read loops at their next check.
				connectedThread.isRunning = false;
			}
			shutdownThread(connectedThread, 5000);
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
			if (bluetoothSocket != null) {
				bluetoothSocket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bluetoothDevice = null;
			bluetoothSocket = null;
			inputStream = null;
			outputStream = null;
			connectionCallable = null;
			connectedThread = null;
			super.initializeResource();
		}
	}

	@Override
	public int write(byte[] data) {
		int result=0;
		synchronized (this) {
			if (getConnectionState() != 2 ||connectedThread==null) {
				return 1006; 
				}
			if (data == null || data.length == 0) { 
				
				return 1004;
				}
			
			if (maxPacketPerLine <= 0 || data.length >= maxPacketSize) {
				result= connectedThread.write(data);	
			}else{
				int position =  0;
				do {
					int transportLen = Math.min(data.length - position, maxPacketPerLine);
					byte[] transportData=BXLHelper.Copy(data, data.length, position, transportLen);
					// A copy that is null or short ends the loop with 50 and sends nothing more.
					if(transportData==null||transportData.length!=transportLen){
						result=50;
						break;
					}
		           	result= connectedThread.write(transportData);	
		           	position+=transportLen;
				} while(position < data.length && result == 0);
			}
			
			return result;
		}
	}
	@Override
	public int write(byte[] data,SendingProgressListener listener) {
		int result=0;
		synchronized (this) {
			if (getConnectionState() != 2 ||connectedThread==null) {
				return 1006; 
				}
			if (data == null || data.length == 0) { 
				
				return 1004;
				}
			
			if (maxPacketPerLine <= 0 || data.length >= maxPacketSize) {
				result= connectedThread.write(data,listener);	
			}else{
				int position =  0;
				do {
					int transportLen = Math.min(data.length - position, maxPacketPerLine);
					byte[] transportData=BXLHelper.Copy(data, data.length, position, transportLen);
					if(transportData==null||transportData.length!=transportLen){
						result=50;
						break;
					}
		           	result= connectedThread.write(transportData,listener);	
		           	position+=transportLen;
				} while(position < data.length && result == 0);
			}
			
			return result;
		}
	}
	@Override
	public int write(String msg) {
		synchronized (this) {
			if(msg==null||msg.isEmpty())
				return 1004;
			// Converts with the platform default charset; re-entering write(byte[]) under the same
			// lock is allowed because Java monitors are reentrant.
			return write(msg.getBytes());
		}
	}

	/**
	 * Runs one connection attempt on the executor. It tries the socket built in its constructor
	 * first and falls back to building a second socket by reflection.
	 */
	private class ConnectionCallable implements Callable<Boolean> {
		private final boolean secure;

		public ConnectionCallable(boolean secure) {
			this.secure = secure;
			this.createBluetoothSocket();
		}

		private void cancelDiscovery() {
			try {
				if (bluetoothAdapter.isDiscovering()) {
					bluetoothAdapter.cancelDiscovery();
				}
			} catch (Exception e) {
				LogService.LogE(3, TAG, "Failed to cancel bluetooth discovery: " + e);
			}
		}

		private void createBluetoothSocket() {
			try {
				// If creation fails, bluetoothSocket stays null and call goes straight to the
				// reflection path.
				bluetoothSocket = (this.secure) ? bluetoothDevice.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID) : bluetoothDevice.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID);
			} catch (Exception e) {
				LogService.LogE(3, TAG, "Failed to create Bluetooth Socket: " + e);
			}
		}

		private boolean initializeStreams() {
			try {
				inputStream = bluetoothSocket.getInputStream();
				outputStream = bluetoothSocket.getOutputStream();
				return true;
			} catch (IOException e) {
				LogService.LogE(3, TAG, "Failed to get IO streams: " + e);
				return false;
			}
		}

		private boolean reconnectSocketWithReflection() {
			BluetoothSocket socket = null;
			try {
				// Looks up the same public factory by name, connects the new socket and then
				// stores it in bluetoothSocket.
				Method m = (this.secure) ? bluetoothDevice.getClass().getMethod("createRfcommSocketToServiceRecord", new Class[] { java.util.UUID.class }) : bluetoothDevice.getClass().getMethod("createInsecureRfcommSocketToServiceRecord", new Class[] { java.util.UUID.class });
				// The shared socket is closed only while this callable is still the current
				// attempt, so an abandoned attempt leaves a newer attempt's socket open.
				if (bluetoothSocket != null && connectionCallable == this) {
					try {
						bluetoothSocket.close();
					} catch (IOException e) {
						LogService.LogE(3, TAG, "Failed to close Bluetooth Socket: " + e);
					}
				}
				socket = (BluetoothSocket) m.invoke(bluetoothDevice, new Object[] { SERIAL_PORT_PROFILE_UUID });
				socket.connect();
				// After a timeout, connect has already nulled connectionCallable, so the late
				// socket is closed and false is returned rather than replacing the shared field.
				if (connectionCallable != this) {
					socket.close();
					return false;
				}
				bluetoothSocket = socket;
				return true;
			} catch (Exception e) {
				LogService.LogE(3, TAG, "Socket reconnection failed: " + e);
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException ignored) {
					}
				}
				return false;
			}
		}

		@Override
		public Boolean call() {
			cancelDiscovery();
			boolean successConnect = false;
			if (bluetoothSocket == null) {
				return reconnectSocketWithReflection();
			} else {
				try {
					bluetoothSocket.connect();
					successConnect = true;
				} catch (IOException e) {
					LogService.LogE(3, TAG, "Socket connection failed, retrying with reflection: " + e);
					successConnect = reconnectSocketWithReflection();
					if (!successConnect) {
						return false;
					}
				}
			}
			// Streams are fetched only after the socket has connected; a failure there makes the
			// attempt count as failed.
			successConnect = successConnect && initializeStreams();
			return successConnect;
		}
	}

	/**
	 * Reads by polling and writes for the connected socket. Its loops stop when isRunning is
	 * cleared, the thread is interrupted, or the state leaves 2.
	 */
	private class ConnectedThread extends Thread {
		boolean isRunning = true;

		public ConnectedThread() {
		}

		@Override
		public void run() {
			isRunning = true;
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			while (!Thread.currentThread().isInterrupted() && isRunning) {
				try {
					if (inputStream == null || getConnectionState() != 2) {
						break;
					}
					// available() does not block; with nothing pending the thread sleeps 50 ms
					// before polling again.
					int readLength = inputStream.available();
					if (inputStream != null && readLength > 0) {
						byte[] readBytes = new byte[readLength];
						int readData = 0;
						// One read may return fewer bytes than are available. For example, with 8
						// available, reads of 5 and then 3 fill the array before it goes to
						// addBuffer.
						while(isRunning)
						{
							// 여러번에 나누어 읽을 가능성이 있기 때문에 루프 사용함
							readData += inputStream.read(readBytes, readData, readLength - readData);
							if(readData >= readLength)
							{
								addBuffer(readBytes);
								LogService.DumpRx("[" + mAddress + "->HOST]", readBytes, readLength);
								bufferClear(readBytes);
								break;
							}
						}
					} else {
						Thread.sleep(50);
					}
				} catch (Exception e) {
					LogService.LogE(2, TAG, "ReadThread Exception : " + e);
					// An interrupt is treated as a normal stop; any other exception while
					// connected flags a failure and disconnects.
					if (!(e instanceof InterruptedException) && getConnectionState() == 2) {
						threadException = true;
						disconnect();
					}
					break;
				}
			}
		}

		/**
		 * Sends maxPacketSize pieces, flushing each, with delayTime after every piece but the last
		 * and delayLine after the last. For example, 250 bytes with maxPacketSize 100 go as 100,
		 * 100 and 50, and the listener gets 0, 100 and 200. Returns 4 if the state leaves 2
		 * between pieces, or 50 after disconnecting on an exception.
		 */
		public int write(byte[] data,SendingProgressListener listener) {
			try {
				for (int i = 0; i < data.length;) {
					int nextLength = Math.min(data.length - i, maxPacketSize);
					if(listener!=null)
						listener.getSentDataLength(i);
					outputStream.write(data, i, nextLength);
					outputStream.flush();
					i += nextLength;
					if (i >= data.length) {
						Thread.sleep(delayLine);
						LogService.DumpTx("[HOST->" + mAddress + "]", data, data.length);
						break;
					} else {
						Thread.sleep(delayTime);
					}
					// Checked only after a piece that is not the last, so a loss during the final
					// piece is not reported here.
					if (getConnectionState() != 2) {
						LogService.LogE(2, TAG, "Device connection loss");
						return 4;
					}
				}
				return 0;
			} catch (Exception e) {
				LogService.LogE(2, TAG, "Write fail : " + e);
				threadException = true;
				disconnect();
				return 50;
			}
		}
		/**
		 * Same piece, delay and error handling as the listener version, without progress reports.
		 */
		public int write(byte[] data) {
			try {
				for (int i = 0; i < data.length;) {
					int nextLength = Math.min(data.length - i, maxPacketSize);
					outputStream.write(data, i, nextLength);
					outputStream.flush();
					i += nextLength;
					if (i >= data.length) {
						Thread.sleep(delayLine);
						LogService.DumpTx("[HOST->" + mAddress + "]", data, data.length);
						break;
					} else {
						Thread.sleep(delayTime);
					}

					if (getConnectionState() != 2) {
						LogService.LogE(2, TAG, "Device connection loss");
						return 4;
					}
				}
				return 0;
			} catch (Exception e) {
				LogService.LogE(2, TAG, "Write fail : " + e);
				threadException = true;
				disconnect();
				return 50;
			}
		}
	}
}
