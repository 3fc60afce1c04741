/*
 * Base for device connections whose subclasses supply connect, disconnect and write, while this
 * class holds the shared receive queue, tuning values, listeners and worker threads. Received
 * bytes collect in bxlQueue, and every access locks the queue object itself. They are consumed in
 * one of two ways: read() polls and pops the queue, or setBxlParserEnable starts PortReadThread,
 * which pops the same queue, runs the parser and passes its callbacks to the registered listeners.
 * For NetworkService instances, disableInactivityTime looks up the device's inactivity period and
 * starts InactivityTimeThread, which writes a zero byte while the state stays 2.
 * initializeResource stops both threads and resets the state.
 */
package com.bixolon.commonlib.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bixolon.commonlib.connectivity.searcher.BXLNetwork;
import com.bixolon.commonlib.listener.BgateAlarmEvent;
import com.bixolon.commonlib.listener.BgateAlarmListener;
import com.bixolon.commonlib.listener.BgatePnPEvent;
import com.bixolon.commonlib.listener.BgatePnPListener;
import com.bixolon.commonlib.listener.PortReadEvent;
import com.bixolon.commonlib.listener.PortReadListener;
import com.bixolon.commonlib.listener.PowerStateEvent;
import com.bixolon.commonlib.listener.PowerStateListener;
import com.bixolon.commonlib.listener.SendingProgressListener;
import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.parser.BXLParser;
import com.bixolon.commonlib.queue.BXLQueue;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class ConnectivityManager {
	private static final String TAG = "ConnectivityManager";

	/**
	 * Created by initializeResource only when null, and set back to null by shutdownExecutor, so a
	 * later initializeResource builds a new executor.
	 */
	protected ExecutorService executorService;

	protected Context mContext;
	protected BluetoothAdapter bluetoothAdapter = null;
	protected BluetoothDevice bluetoothDevice = null;
	protected String mAddress = "";
	protected int mPort;

	/**
	 * Packet and delay tuning values, changed only through the logging setters below and read by
	 * subclasses or by getters.
	 */
	protected int maxPacketSize = 2048;
	protected int delayTime = 0;
	protected int maxPacketPerLine = 0;
	protected int delayLine = 0;
	/**
	 * Reset to 0 by initializeResource; the inactivity code here treats the value 2 as the state
	 * in which it may run.
	 */
	protected int state = 0;
	protected boolean threadException = false;

	private PowerStateListener powerStateListener = null;
	/**
	 * Read by PortReadThread's fire methods and set to null by initializePortReadListener; each
	 * event is dropped while its listener is null.
	 */
	PortReadListener portReadListener = null;
	BgateAlarmListener bgateAlarmListener = null;
	BgatePnPListener bgatePnPListener = null;
	private PortReadThread portReadThread = null;
	InactivityTimeThread inactivityTimeThread = null;

	protected BXLQueue bxlQueue;

	public ConnectivityManager(Context context) {
		mContext = context;
		bxlQueue = new BXLQueue();
	}

	public abstract int write(byte[] buffer);

	public abstract int write(String hexString);

	public abstract int write(byte[] buffer, SendingProgressListener listener);

	public abstract int connect(String pstrAddress, int port, int timeout, boolean turnOnPrinter);

	public abstract int disconnect();

	public abstract int getConnectionType();

	/**
	 * Get the device's bluetooth name
	 *
	 * @return bluetooth device name
	 */
	public abstract String getBluetoothDeviceName();

	/**
	 * With disable true, starts the zero-byte writer unless one is already alive; with false,
	 * stops it, waiting up to 3 seconds. Both paths return early with only a log for non-network
	 * connections or a state other than 2.
	 */
	public void disableInactivityTime(boolean disable) {
		if (!(this instanceof NetworkService)) {
			LogService.LogE(2, TAG, "Not supported inactivity time.");
			return;
		}
		if (getConnectionState() != 2) {
			LogService.LogE(2, TAG, "Not connected device.");
			return;
		}

		if (disable) {
			if (inactivityTimeThread == null || !inactivityTimeThread.isAlive()) {
				// getInactivityTime() must run in thread of non-UI because this is a network I / O.
				new Thread(new Runnable() {
					public void run() {
						int inactivityTime = getInactivityTime();
						// A period of 0 starts no thread. An unknown period (-1) falls back to 3
						// seconds, which InactivityTimeThread turns into a write every 2 seconds.
						if (inactivityTime == 0)
							return;
						if (inactivityTime < 0)
							inactivityTime = 3;
						inactivityTimeThread = new InactivityTimeThread(inactivityTime);
						inactivityTimeThread.start();
					}
				}) .start();
			}
		} else {
			// shutdownThread accepts null, so this branch is harmless when no writer was started.
			shutdownThread(inactivityTimeThread, 3000);
			inactivityTimeThread = null;
		}
	}

	public void firePowerStateEvent(int deviceId, boolean status) {
		if (powerStateListener != null) {
			PowerStateEvent event = new PowerStateEvent(this, deviceId, status);
			powerStateListener.powerStateOccurred(event);
		}
	}

	/**
	 * Get data from through the buffer
	 */
	public byte[] getBuffer() {
		byte[] data = null;

		// The size check and the fetch share one lock, so another thread cannot drain the queue
		// between them; an empty queue gives null.
		synchronized (bxlQueue) {
			if (bxlQueue.size() <= 0)
				return data;
			data = bxlQueue.getBuffer();
		}

		return data;
	}

	public int getBufferSize() {
		synchronized (bxlQueue) {
			return bxlQueue.size();
		}
	}

	public int getConnectionState() {
		return state;
	}

	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * Get the inactivity time of the connected network device.
	 *
	 * @return inactivity time (sec.), or -1 if unknown
	 */
	public int getInactivityTime() {
		// Matches mAddress against the addresses from the last network search and returns the
		// period stored at the same position. If no search results exist, it first runs a blocking
		// search, so callers must stay off the UI thread.
		int inactivityTime = -1;
		if (!(this instanceof NetworkService)) {
			LogService.LogE(2, TAG, "Not supported inactivity time.");
			return inactivityTime;
		}

		Set<CharSequence> addressSet = BXLNetwork.getSearchedAddress();
		int[] inactivityArray = BXLNetwork.getSearchedInactivityTime();

		// search devices
		if (null == addressSet || addressSet.size() == 0) {
			BXLNetwork.setWifiSearchOption(3, 1.0f, ((byte) 0x03));
			BXLNetwork.getNetworkPrinters(2);
			addressSet = BXLNetwork.getSearchedAddress();
			inactivityArray = BXLNetwork.getSearchedInactivityTime();
		}

		// Positions are counted in the set's iteration order and used as indexes into the period
		// array. For example, addresses iterating as A, B with periods {0, 30} and mAddress B give
		// 30; an address not found leaves -1.
		if (addressSet != null && addressSet.size() > 0) {
			int i = 0;
			for (CharSequence chars_address : addressSet) {
				String address = (String) chars_address;
				if (mAddress.equals(address)) {
					inactivityTime = inactivityArray[i];
					LogService.LogD(2, TAG, "Inactivity time is " + inactivityArray[i]);
					break;
				}
				i++;
			}
		}

		return inactivityTime;
	}

	public int getMaxPacketSize() {
		return maxPacketSize;
	}

	/**
	 * Stops the parser thread and the inactivity writer, waiting up to 5 seconds each, then drops
	 * all three listeners so that no event is passed on afterwards.
	 */
	public void initializePortReadListener() {
		LogService.LogD(2, TAG, "++ initializePortReadListener() ++");
		shutdownThread(portReadThread, 5000); // wait up to 5 seconds
		shutdownThread(inactivityTimeThread, 5000); // wait up to 5 seconds

		portReadListener = null;
		bgateAlarmListener = null;
		bgatePnPListener = null;

		portReadThread = null;
		inactivityTimeThread = null;
	}

	/**
	 * Returns the object to its unconnected state: threads and listeners cleared, queue emptied,
	 * state 0, empty address, port 0. An existing executor is kept and reused.
	 */
	public void initializeResource() {
		initializePortReadListener();
		if (null == executorService)
			executorService = Executors.newSingleThreadExecutor();
		bufferClear();
		powerStateListener = null;
		state = 0;
		mAddress = "";
		mPort = 0;
	}

	/**
	 * Gets and removes buffer from queue
	 */
	public byte[] popBuffer() {
		byte[] data = null;

		// Like getBuffer, but takes everything from the queue through popAll under the same lock.
		synchronized (bxlQueue) {
			if (bxlQueue.size() <= 0)
				return data;
			data = bxlQueue.popAll();
		}

		return data;
	}

	/**
	 * Reads received data, waiting up to the given timeout.
	 *
	 * @param timeout
	 *        - The integer value of the timeout in milliseconds.
	 * @return a byte array if successful otherwise null.
	 */
	public byte[] read(int timeout) {
		// Polling is refused while a port-read listener is registered, leaving the queue to
		// PortReadThread, which pops the same data.
		if (portReadListener != null) {
			LogService.LogE(1, TAG, "Not support read mode");
			return null;
		}

		if (null != bxlQueue) {
			long stime = System.currentTimeMillis();
			int cnt = 0;
			// Checks the queue every 50 ms, and the timeout is tested only after a sleep. With
			// timeout 0, for example, an empty queue gives one check, one 50 ms sleep and then
			// null. An interrupt during the sleep also ends the loop with null.
			while (true) {
				try {
					cnt = getBufferSize();
					if (cnt > 0) {
						return popBuffer();
					} else {
						Thread.sleep(50);
					}
				} catch (Exception e) {
					LogService.LogE(1, TAG, "No response data");
					return null;
				}
				// Failed if no response from device during timeout
				if (System.currentTimeMillis() - stime >= timeout)
					break;
			}
		} else {
			LogService.LogE(1, TAG, "Invalid read queue object");
		}
		return null;
	}

	/**
	 * Reads received data with a timeout of 100000 ms.
	 */
	public byte[] read() {
		return read(100000);
	}

	/**
	 * Starts a thread that passes received data to the given parser; null stops it.
	 *
	 * @param parser
	 *        - BXLParser object.
	 */
	public void setBxlParserEnable(BXLParser parser) {
		// An existing parser thread is interrupted but not waited for before its replacement
		// starts; null instead tears down threads and listeners through
		// initializePortReadListener.
		if (parser != null) {
			if (portReadThread != null) {
				portReadThread.interrupt();
				portReadThread = null;
			}
			portReadThread = new PortReadThread(parser);
			portReadThread.start();
		} else {
			initializePortReadListener();
		}
	}

	public void setConnectionState(int state) {
		LogService.LogD(1, TAG, "ConnectionState : " + this.state + " -> " + state);
		this.state = state;
	}

	public void setDelayLine(int delayLine) {
		LogService.LogD(1, TAG, "++ setDelayLine : " + delayLine);
		this.delayLine = delayLine;
	}

	public void setDelayTime(int delayTime) {
		LogService.LogD(1, TAG, "++ setDelayTime : " + delayTime);
		this.delayTime = delayTime;
	}

	public void setMaxPacketPerLine(int maxPacketPerLine) {
		LogService.LogD(1, TAG, "++ setMaxPacketPerLine : " + maxPacketPerLine);
		this.maxPacketPerLine = maxPacketPerLine;
	}

	public void setMaxPacketSize(int maxPacketSize) {
		LogService.LogD(1, TAG, "++ setMaxPacketSize : " + maxPacketSize);
		this.maxPacketSize = maxPacketSize;
	}

	public void shutdownExecutor() {
		// First allows up to 1 second for queued tasks to finish, then forces shutdown and polls
		// every 100 ms for up to 5 seconds. The field is set to null in every case, even when
		// termination failed.
		try {
			executorService.shutdown();
			executorService.awaitTermination(1000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			LogService.LogE(1, TAG, "shutdownExecutor : " + e.toString());
		} finally {
			if (!executorService.isTerminated()) {
				executorService.shutdownNow();
				long sTime = System.currentTimeMillis();
				while (true) {
					if (executorService.isTerminated()) {
						break;
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (System.currentTimeMillis() - sTime > 5000) { // give up after 5 seconds
							LogService.LogE(3, TAG, "Failed to terminate thread pool");
							break;
						}
					}
				}
			}
			executorService = null;
		}
	}

	/**
	 * Interrupts the thread and waits for it to end.
	 *
	 * @param timeout
	 *        maximum time to wait in milliseconds
	 */
	public void shutdownThread(Thread thread, int timeout) {
		// Interrupts a live thread and then polls isAlive every 100 ms. On timeout it only logs
		// and returns, so the thread may still be running. An interrupt of the calling thread
		// during the wait is printed and the wait goes on.
		if (thread != null) {
			if (thread.isAlive()) {
				thread.interrupt();
				long sTime = System.currentTimeMillis();
				while (true) {
					if (thread.isAlive()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (System.currentTimeMillis() - sTime > timeout) {
							LogService.LogE(2, TAG, "Fail to ShutdownThread(timeout)");
							break;
						}
					} else {
						break;
					}
				}
			}
		}
	}

	/**
	 * clear buffer
	 *
	 * @param buf
	 *        - The byte array for clear
	 */
	public void bufferClear(byte[] buf) {
		// Writes 0xFF and then 0x00 over the whole array, so it ends all zero; PortReadThread
		// calls this after each parsed chunk.
		if (buf != null) {
			Arrays.fill(buf, (byte) 0xFF);
			Arrays.fill(buf, (byte) 0x00);
		}
	}

	public void bufferClear() {
		synchronized (bxlQueue) {
			bxlQueue.clearQueue();
		}
	}

	/**
	 * check no null packet
	 *
	 * @param packet
	 * @return timeout in milliseconds for the packet, 0 if none
	 */
	public int checkNoNullPacket(String packet) {
		LogService.LogD(2, TAG, "++ [S] checkNoNullPacket( " + packet + " ) ++");
		// The packet must not be null, since contains is called on it directly. A match anywhere
		// in the string sets 3000 ms, the first matching branch wins, and no match leaves 0.
		int nTimeout = 0;

		if (packet.contains("0005")) {
			nTimeout = 3000;
		} else if (packet.contains("008E")) {
			nTimeout = 3000;
		} else if (packet.contains("008F")) {
			nTimeout = 3000;
		} else if (packet.contains("0096")) {
			nTimeout = 3000;
		} else if (packet.contains("0143")) {
			nTimeout = 3000;
		} else if (packet.contains("0016")) {
			nTimeout = 3000;
		} else if (packet.contains("0057")) {
			nTimeout = 3000;
		} else if (packet.contains("0059")) {
			nTimeout = 3000;
		} else if (packet.contains("006E")) {
			nTimeout = 3000;
		} else if (packet.contains("0153")) {
			nTimeout = 3000;
		} else if (packet.contains("014E")) {
			nTimeout = 3000;
		} else if (packet.contains("014F")) {
			nTimeout = 3000;
		} else if (packet.contains("014B")) {
			nTimeout = 3000;
		} else if (packet.contains("014C")) {
			nTimeout = 3000;
		} else if (packet.contains("014D")) {
			nTimeout = 3000;
		} else if (packet.contains("015A")) {
			nTimeout = 3000;
		} else if (packet.contains("015B")) {
			nTimeout = 3000;
		}

		// This check runs after the first chain and overrides it, so a packet containing both
		// "0005" and "0149" gets 1000 ms.
		if (packet.contains("0149")) {
			nTimeout = 1000;
		} else if (packet.contains("014A")) {
			nTimeout = 1000;
		}

		LogService.LogD(2, TAG, "++ [E] checkNoNullPacket() nTimeout : " + nTimeout + " ++");

		return nTimeout;
	}

	/**
	 * Passes buffered port data to the parser and forwards its callbacks to the listeners.
	 */
	class PortReadThread extends Thread {
		private BXLParser bxlParser;

		/**
		 * The parser's callbacks are mapped to response types: ASB 0, printer data and power
		 * status 1, smart card 2, USB peripheral 5. Alarm and PnP callbacks go to their own
		 * listeners. Each event has this thread as its source.
		 */
		public PortReadThread(BXLParser bxlParser) {
			this.bxlParser = bxlParser;
			bxlParser.RegisterCallback(new BXLParser.CallBackFunc() {

				public void onPrinterAsbCB(int deviceId, byte[] data, int datasize) {
					firePortReadEvent(deviceId, 0, data);
				}

				public void onPrinterDataCB(int deviceId, byte[] data, int datasize) {
					firePortReadEvent(deviceId, 1, data);
				}

				public void onPrinterPowerStatusCB(int deviceId, byte[] data, int datasize) {
					firePortReadEvent(deviceId, 1, data);
				}

				public void onReceiveBgateAlarmCB(int deviceId, int count, int day, int hour) {
					fireBgateAlarmEvent(deviceId, count, day, hour);
				}

				public void onReceiveBgatePnPCB(int deviceId, int length, byte[] data) {
					fireBgatePnpEvent(deviceId, length, data);
				}

				public void onReceiveUSbPeripheralCB(int deviceId, byte[] data, int datasize) {
					firePortReadEvent(deviceId, 5, data);
				}

				public void onSmartCardDataCB(int deviceId, byte[] data, int datasize) {
					firePortReadEvent(deviceId, 2, data);
				}
			});
		}

		final void fireBgateAlarmEvent(int deviceId, int count, int day, int hour) {
			if (bgateAlarmListener != null) {
				BgateAlarmEvent event = new BgateAlarmEvent(this, deviceId, count, day, hour);
				bgateAlarmListener.bgateAlarmOccurred(event);
			}
		}

		final void fireBgatePnpEvent(int deviceId, int type, byte[] data) {
			if (bgatePnPListener != null) {
				BgatePnPEvent event = new BgatePnPEvent(this, deviceId, type, data);
				bgatePnPListener.bgatePnPOccurred(event);
			}
		}

		final void firePortReadEvent(int deviceId, int responseType, byte[] payload) {
			if (portReadListener != null) {
				PortReadEvent event = new PortReadEvent(this, deviceId, responseType, payload);
				portReadListener.portReadOccurred(event);
			}
		}

		@Override
		public void run() {
			int size = 0;
			byte[] buf = null;

			// Background priority, with a 100 ms sleep while the queue is empty, keeps the polling
			// loop light.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			while (!Thread.currentThread().isInterrupted()) {
				try {
					int cnt = getBufferSize();
					if (cnt > 0) {
						buf = popBuffer();
						if (null != buf && buf.length > 0) {
							size = buf.length;
							// Each chunk holds everything queued since the last pass and is parsed
							// with the parser's own deviceId, then zeroed.
							bxlParser.DataParser(buf, size, bxlParser.deviceId);
							bufferClear(buf);
						}
					} else {
						Thread.sleep(100);
					}
				} catch (Exception e) {
					LogService.LogD(2, TAG, "Stop PortReadThread : " + e.toString());
					break;
				}
			}
		}
	}

	/**
	 * Run as a separate thread when InactivityTime function is executed.
	 * Writes a single zero byte shortly before each inactivity period ends.
	 */
	class InactivityTimeThread extends Thread {
		/**
		 * Seconds between zero-byte writes, after the adjustment in the constructor.
		 */
		private final int inactivityTime;

		public InactivityTimeThread(int inactivity) {
			// Stored one below the reported value so the zero byte goes out a second before the
			// device's period ends; for example, 3 seconds gives a write every 2 seconds.
			// A reported value of 1 second is kept as is.
			inactivityTime = inactivity > 1 ? inactivity - 1 : inactivity;
		}

		@Override
		public void run() {
			try {
				byte[] cmd = new byte[1];
				cmd[0] = 0x00;
				// The byte goes out before the first sleep, so one write happens immediately. The
				// loop ends when the thread is interrupted or the state leaves 2, and an interrupt
				// during the sleep exits through the catch.
				while (!Thread.currentThread().isInterrupted() && getConnectionState() == 2) {
					write(cmd);
					Thread.sleep(inactivityTime * 1000);
				}
			} catch (Exception e) {
				LogService.LogD(2, TAG, "Stop InactivityTimeThread : " + e.toString());
			}
		}
	}
}
