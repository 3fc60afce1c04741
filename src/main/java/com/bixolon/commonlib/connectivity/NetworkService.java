/*
 * Manages one TCP connection to a device. connect opens the socket, sets state 2, fires a
 * power-state event and starts a reader thread, plus a ping thread when ping checking is on;
 * disconnect reverses this. Both helper threads poll the socket and state held here and may call
 * disconnect themselves, so connect, disconnect and the write methods all lock on this instance.
 * initializeResource is the shared cleanup used before a connect, after a failed connect and on
 * disconnect.
 */
package com.bixolon.commonlib.connectivity;

import android.content.Context;

import com.bixolon.commonlib.listener.SendingProgressListener;
import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.network.XTcpSocket;

/**
 * 네트워크 연결 관리 클래스
 */

public class NetworkService extends ConnectivityManager {

    private static final String TAG = "NetworkService";
    XTcpSocket xTcpSocket;
    private ConnectedThread connectedThread = null;
    private PingThread pingThread = null;
    private boolean pingCheck = false;
    /**
     * The single-flag constructor sets these to 3 failures and a 1000 ms interval, while the plain
     * constructor leaves both at 0 with ping checking off.
     */
    long maxPingCount = 0;
    long interval = 0;

    public NetworkService(Context context) {
        super(context);
        initializeResource();
    }

    public NetworkService(Context context, boolean pingCheck)
    {
        super(context);
        initializeResource();
        this.pingCheck = pingCheck;
        this.maxPingCount = 3;
        this.interval = 1000;
    }
    public NetworkService(Context context, boolean pingCheck, long interval, long maxPingCount)
    {
        super(context);
        initializeResource();
        this.pingCheck = pingCheck;
        this.maxPingCount = maxPingCount;
        this.interval = interval;
    }

    @Override
    public int getConnectionType() {
        return 1;
    }


    @Override
    public int connect(String address, int port, int timeout, boolean reconnect) {
        synchronized (this) {
            if (getConnectionState() == 2) {
                LogService.LogE(2, TAG, "Device already opened");
                return 1;
            }
            if (address == null || address.isEmpty()) {
                LogService.LogE(2, TAG, "Invalid parameter");
                return 1004;
            }

            LogService.LogD(2, TAG, "Network Connect to : " + address + ", " + port + ", " + timeout);

            // Clears any socket or threads left from an earlier session before a new socket is
            // created.
            initializeResource();

            xTcpSocket = new XTcpSocket();

            if (!xTcpSocket.connect(address, port, true, timeout)) {
                initializeResource();
                return 1000;
            }


            mAddress = address;
            mPort = port;


            threadException = false;
            // State 2 must be set before the threads start, because both loops exit at once when
            // the state is anything else.
            setConnectionState(2);

            firePowerStateEvent(1000, threadException);

            connectedThread = new ConnectedThread(this);
            connectedThread.start();

            if (pingCheck) {
                pingThread = new PingThread(this);
                pingThread.start();
            }
        }
        return 0;


    }



    @Override
    public int disconnect() {

        synchronized (this) {
            // This check is inside the lock. The reader or ping thread can call disconnect itself
            // after setting threadException.
            if (getConnectionState() != 2) {
                LogService.LogE(1, TAG, "Device not connected");
                return 1006;
            }

            LogService.LogD(2, TAG, "Disconnect to " + mAddress);
            setConnectionState(0);

            // The state drops to 0 before the event fires and before cleanup, so the reader and
            // ping loops stop at their next check; the event carries threadException, which is
            // true when a broken socket or failed write started the disconnect.
            firePowerStateEvent(1001, threadException);

            initializeResource();
        }
        return 0;
    }



    @Override
    public void initializeResource() {
        try {
            // The reader thread is shut down before the socket is closed and released.
            shutdownThread(connectedThread, 5 * 1000);

            if(xTcpSocket != null) {
                xTcpSocket.disconnect(false);
                xTcpSocket.deleteTcpSocket();
                xTcpSocket =null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The finally block clears both thread references and resets the base class even if
            // shutdown or socket cleanup throws; the ping thread is not interrupted here and ends
            // once it sees the state is no longer 2.
            pingThread = null;

            connectedThread = null;
            super.initializeResource();
        }
    }


    @Override
    public int write(byte[] data) {
        synchronized (this) {
            if (getConnectionState() != 2) {
                return 1006;
            }

            if (connectedThread == null) {
                return 1006;
            }

            if (data == null || data.length == 0) {
                return 1004;
            }

            // Runs under this lock, so the chunks of one write cannot interleave with another
            // write, a connect or a disconnect made through this service.
            return connectedThread.write(data);
        }
    }

    @Override
    public int write(byte[] data, SendingProgressListener listener) {
        synchronized (this) {
            if (getConnectionState() != 2) {
                return 1006;
            }

            if (connectedThread == null) {
                return 1006;
            }

            if (data == null || data.length == 0) {
                return 1004;
            }

            return connectedThread.write(data);
        }
    }



    @Override
    public int write(String addAmount) {
        synchronized (this) {
            if (addAmount == null || addAmount.length() == 0) {
                return 1004;
            }

            // getBytes uses the platform default charset; a null or empty string returns 1004
            // before any encoding.
            return write(addAmount.getBytes());
        }
    }

    @Override
    public String getBluetoothDeviceName() {
        return null;
    }

    /**
     * 핑테스트 스레드 시작
     */
    public void startPing() {
        // A service made without ping checking has no ping interval or limit (both 0), so it
        // starts no ping thread.
        if (!pingCheck)
            return;
        // A terminated Thread cannot be started again, so a fresh PingThread replaces it, and the
        // isRun check keeps a thread already running from being started a second time.
        if (pingThread == null || pingThread.getState() == Thread.State.TERMINATED) {
            pingThread = new PingThread(this);
        }
        if (!pingThread.isRun) {
            pingThread.start();
        }
    }

    /**
     * 핑테스트 스레드 종료
     */
    public void stopPing() {
        // Interruption ends the ping loop, and the InterruptedException it raises does not set
        // threadException.
        if (pingThread != null && pingThread.isRun)
            pingThread.interrupt();
    }

    public PingThread getPingThread() {
        return pingThread;
    }
}
