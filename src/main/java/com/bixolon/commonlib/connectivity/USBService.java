package com.bixolon.commonlib.connectivity;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.bixolon.commonlib.listener.SendingProgressListener;
import com.bixolon.commonlib.log.LogService;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Connectivity over Android USB host bulk transfers. connect() opens the device on the executor,
 * then a USBConnectedThread reads while writes go through that thread's write(). connect, write and
 * disconnect share the lock on this instance.
 */
public class USBService extends ConnectivityManager{
    private static final String TAG = "USBService";

    private final int VENDOR_ID = 0x1504; // primary supported vendor id
    private final int PB_VENDOR_ID = 0x0d8f; // secondary supported vendor id

    private final int INTERFACE_CLASS = 0x07;
    private final int INTERFACE_SUBCLASS = 0x01;
    private final int INTERFACE_PROTOCOL = 0x02;

    UsbManager usbManager = null;
    UsbDeviceConnection usbDeviceConnection = null;
    UsbInterface usbInterface = null;

    UsbEndpoint endpointOut = null;
    UsbEndpoint endpointIn = null;

    private ConnectionCallable connectionCallable = new ConnectionCallable(this);
    private USBConnectedThread connectedThread;

    /**
     * Timeout in milliseconds for every bulkTransfer, reads and writes alike. It is filled from
     * checkNoNullPacket during connect and reset to 0 in initializeResource; 0 makes transfers
     * wait without limit.
     */
    int readTimeout = 0;

    /**
     * Create USB service instance
     * @param context
     */
    public USBService(Context context) {
        super(context);
        // initialize required resources
        initializeResource();
    }

    /**
     * Try to open USB device connection after checking its vendor id & finding end point
     * @param address - device name or product id
     * @param port - only logged
     * @param timeout - time out in milliseconds : waits without limit if the timeout is 0 or less
     * @param secure - only logged
     * @return result
     */
    @Override
    public int connect(String address, int port, int timeout, boolean secure){
        synchronized(this) {
            LogService.LogI(2, TAG, "++ connect(address : " + address + ", port : " + port + ", timeout : " + timeout + ", secure : " + secure + ") ++");

            if(usbManager == null) {
                LogService.LogE(2, TAG,"USB is not available");
                return 202;
            }

            // check connection state
            if(getConnectionState() == 2) {
                LogService.LogE(2, TAG,"Device already opened");
                return 1;
            }

            // initialize  variables
            initializeResource();

            // set current device address
            connectionCallable.setAddress(address);

            boolean result;
            try {
                // change state to connecting
                setConnectionState(1);

                // try to open USB device
                if(timeout > 0) {
                    Future<Boolean> future = executorService.submit(connectionCallable);
                    result = future.get(timeout, TimeUnit.MILLISECONDS);
                } else {
                    Future<Boolean> future = executorService.submit(connectionCallable);
                    result = future.get();
                }
            } catch (Exception e) {
                LogService.LogE(2, TAG,"Connection fail : " + e);
                // Timeout, interruption and any exception from the callable all end here.
                // Everything opened is released and 1000 is returned.
                shutdownExecutor();

                // initialize required resources
                initializeResource();

                // fail to connect USB device
                return 1000;
            }

            shutdownExecutor();

            // A true result alone does not prove a usable device; both bulk endpoints must have
            // been found.
            if(result && (endpointOut != null) && (endpointIn != null)) {
                threadException = false;
                // change state to connected
                setConnectionState(2);
                firePowerStateEvent(1000, threadException);

                // create and run reading thread
                connectedThread = new USBConnectedThread(this);
                connectedThread.start();

                // A single zero byte is sent once the link is up. It must follow the thread start,
                // since write() refuses while connectedThread is null.
                byte[] send = new byte[1];
                send[0] = 0x00;
                write(send);

                return 0;
            }

            // The callable may have opened and claimed the device before failing; this releases
            // it.
            initializeResource();
            return 1000;
        }
    }

    /**
     * Close USB device connection
     * @return result
     */
    @Override
    public int disconnect() {
        // check device state
        if(getConnectionState() != 2) {
            LogService.LogE(1, TAG,"Device not connected");
            return 1006;
        }

        synchronized (this) {
            LogService.LogD(2, TAG, "Disconnect to " + mAddress);

            // close USB device
            setConnectionState(0);
            firePowerStateEvent(1001, threadException);

            // initialize variables
            initializeResource();
        }

        // return result
        return 0;
    }

    /**
     * Get connection type
     * @return connection type
     */
    @Override
    public int getConnectionType() {
        return 2;
    }

    /**
     * Initialize needed resources for USB connection
     */
    @Override
    public void initializeResource() {
        LogService.LogI(2, TAG, "++ initializeResource() ++");
        // The finally block clears every handle even if releasing or closing throws, so the next
        // connect starts from nothing.
        try {
            if(usbManager == null)
                usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

            if((connectedThread != null) && connectedThread.isAlive()) {
                connectedThread.interrupt();
                connectedThread = null;
            }

            if(usbDeviceConnection != null) {
                // The claimed interface is released before its connection is closed.
                if(usbInterface != null)
                    usbDeviceConnection.releaseInterface(usbInterface);
                usbDeviceConnection.close();
            }

            readTimeout = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            usbDeviceConnection = null;
            usbInterface = null;
            endpointOut = null;
            endpointIn = null;
            connectedThread = null;
            super.initializeResource();
        }
    }

    /**
     * Get bluetooth device name
     * @return always returns null
     */
    @Override
    public String getBluetoothDeviceName() {
        return null;
    }

    /**
     * Send data
     * @param data - bytes to send
     * @return result
     */
    @Override
    public int write(byte[] data) {
        LogService.LogD(2, TAG, "++ write() ++");

        synchronized (this) {
            // Connection is checked before the data, so an empty write on a closed link returns
            // 1006, not 1004.
            if((getConnectionState()!= 2) || (connectedThread == null)){
                return 1006;
            }
            if((data == null) || (data.length == 0))
                return 1004;

            return connectedThread.write(data);
        }
    }

    /**
     * Send data; the listener is not used
     * @param data - bytes to send
     * @param listener - callback
     * @return result
     */
    @Override
    public int write(byte[] data, SendingProgressListener listener) {

        synchronized (this) {
            if((getConnectionState()!= 2) || (connectedThread == null)){
                return 1006;
            }
            if((data == null) || (data.length == 0))
                return 1004;

            return connectedThread.write(data);
        }
    }

    /**
     * Send data ( String )
     * @param cmd - data to transmit
     * @return result
     */
    @Override
    public int write(String cmd) {

        synchronized (this) {
            if((cmd == null) || (cmd.length()==0))
                return 1004;

            // Encoded with the platform default charset.
            byte[] buffer = cmd.getBytes();

            return write(buffer);
        }
    }
}
