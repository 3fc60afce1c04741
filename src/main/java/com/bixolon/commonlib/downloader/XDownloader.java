/*
 * Sends a firmware file to a connected device over any ConnectivityManager. FirmwareDownload
 * checks the connection and input, then runs Init and FirmwareFileParse on the caller's thread to
 * get a firmware type. It then starts a new thread that picks one of four routines by that type.
 * Each routine fetches image regions through the native Get* calls and sends each region in chunks
 * through writeFirmware, waiting between or after regions. Progress, waits, errors and completion
 * reach the caller only through the registered FirmwareCallbackFunc, because the public method
 * returns as soon as the thread starts.
 */
package com.bixolon.commonlib.downloader;

import com.bixolon.commonlib.common.BXLFileHelper;
import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.connectivity.BluetoothLEService;
import com.bixolon.commonlib.connectivity.BluetoothService;
import com.bixolon.commonlib.connectivity.ConnectivityManager;
import com.bixolon.commonlib.connectivity.NetworkService;
import com.bixolon.commonlib.connectivity.USBService;
import com.bixolon.commonlib.log.LogService;

public class XDownloader {
    private final String TAG = "XDownloader";

    /**
     * Every callback is invoked from the download thread, never from the thread that called
     * FirmwareDownload.
     */
    public interface FirmwareCallbackFunc {
        void firmwareUpdateCompleted();
        /**
         * region is the label writeFirmware was given, such as "Kernel". sent is the bytes written
         * so far and total is that region's length.
         */
        void progressUpdate(String region, int sent, int total);
        /**
         * sec is how many seconds the routine is about to sleep, reported just before the sleep
         * begins.
         */
        void delayUpdate(int sec);
        void exceptionUpdate(String message);
    }

    /**
     * Zero means no parse result. FirmwareDownload writes this field and the worker thread reads
     * it to choose a routine.
     */
    int firmwareType = 0;
    FirmwareCallbackFunc firmwareCallbackFunc;

    public void registerCallbackFunc(FirmwareCallbackFunc firmwareCallbackFunc)
    {
        this.firmwareCallbackFunc = firmwareCallbackFunc;
    }

    private void delayUpdate(int second)
    {
        if(firmwareCallbackFunc != null)
            firmwareCallbackFunc.delayUpdate(second);
    }

    final void exceptionUpdate(String message) {
        if(firmwareCallbackFunc != null)
            firmwareCallbackFunc.exceptionUpdate(message);
    }

    /**
     * Writes buffer in chunks and returns true only if the last write returned 0. It stops after
     * the final chunk, after the first write that returns anything other than 0, or on an
     * exception. For example, 10000 bytes at 4096 per chunk go out as 4096, 4096 and 1808 bytes,
     * reporting progress of 4096, 8192 and 10000.
     */
    private boolean writeFirmware(ConnectivityManager manager, byte[] buffer, int delay, String type)
    {
        int bufferLen = buffer.length;
        int sendSize = 4096;
        // Bluetooth uses 2048-byte chunks, so the same 10000 bytes would take five writes.
        if (manager instanceof BluetoothService) {
            sendSize = 2048;
        }

        LogService.LogE(2, TAG, "++ writeFirmware(bufferLen : "+bufferLen+"sendSize : "+sendSize+", delay: "+delay+", area: "+type+")++");

        int ret = -1;
        int offset = 0;

        try {
            while (offset < bufferLen)
            {
                int sendLen = 0;

                // Only the final chunk can be shorter than sendSize.
                if (bufferLen - offset > sendSize) {
                    sendLen = sendSize;
                }
                else {
                    sendLen = buffer.length - offset;
                }

                byte[] buf = BXLHelper.Copy(buffer, buffer.length, offset, sendLen);
                // If the copy comes back null or short, the region is abandoned without writing
                // that chunk.
                if (buf != null && buf.length == sendLen) {
                    ret = manager.write(buf);
                    offset = offset+sendLen;

                    if(firmwareCallbackFunc != null)
                        firmwareCallbackFunc.progressUpdate(type, offset, bufferLen);

                    // keep sending only while every write succeeds
                    if(offset < bufferLen) {
                        // The sleep runs only between chunks, never after the last one, and the
                        // loop continues only if that chunk's write returned 0.
                        Thread.sleep(delay);
                        if (ret == 0)
                            continue;
                    }
                    break;
                } else {
                    return false;
                }
            }
       }
       catch(Exception e) {
            LogService.LogE(3, TAG, e.toString());
            return false;
        }
        return ret == 0;
    }

    final boolean downloadGaza(ConnectivityManager manager) {
        try {
            int delay = 100;

            // USB gets no pause between chunks, while other transports wait 100 ms.
            if (manager instanceof USBService)
                delay = 0;

            byte[] buffer = GetKernel();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "Kernel")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }

                // Fixed waits follow the kernel (1 s) and RootFS (10 s) only when those regions
                // were present and sent.
                delayUpdate(1);
                Thread.sleep(1000);
            }

            buffer = GetRootFS();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "RootFS")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }

                delayUpdate(10);
                Thread.sleep(10000);
            }

            buffer = GetDefaultElement();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "DefaultElement")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            // The 20 s wait runs even if none of the regions had data.
            delayUpdate(20);
            Thread.sleep(20000);
            return true;
        } catch (Exception e) {
            exceptionUpdate(e.toString());
        }

        return false;
    }

    /**
     * Sends up to five regions with no waits between them. A single 1 s wait follows the last
     * region.
     */
    final boolean downloadGazaMobile(ConnectivityManager manager) {
        try {
            int delay = 100;

            if (manager instanceof USBService)
                delay = 0;

            byte[] buffer = GetKernel();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "Kernel")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            buffer = GetRootFS();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "RootFS")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            buffer = GetDefaultElement();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "DefaultElement")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            buffer = GetApplication();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "Application")) {
                    exceptionUpdate("Firmware data transfer failed.");
                    return false;
                }
            }

            buffer = GetDriver();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "Driver")) {
                    exceptionUpdate("Firmware data transfer failed.");
                    return false;
                }
            }

            delayUpdate(1);
            Thread.sleep(1000);

            return true;
        } catch (Exception e) {
            exceptionUpdate(e.toString());
        }

        return false;
    }

    /**
     * Returns true only when an application image exists and was sent. An absent or empty image
     * returns false without any callback.
     */
    final boolean downloadRxNec(ConnectivityManager manager) {
        try {
            int delay = 100;

            if (manager instanceof USBService)
                delay = 0;

            byte[] buffer = GetApplication();
            if (buffer != null && buffer.length > 0) {
                if(!writeFirmware(manager, buffer, delay, "Application") ) {
                    exceptionUpdate("Firmware data transfer failed.");
                    return false;
                }

                delayUpdate(10);
                Thread.sleep(10000);
                return true;
            }
        } catch (Exception e) {
            exceptionUpdate(e.toString());
        }
        return false;
    }

    /**
     * Uses a fixed 25 ms pause between chunks on every transport. Up to six regions are sent,
     * followed by a 60 s wait.
     */
    final boolean downloadBfs(ConnectivityManager manager) {
        try {
            byte[] buffer = GetKernel();
            if (buffer != null && buffer.length > 0) {
                if (!writeFirmware(manager, buffer, 25, "Kernel")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            buffer = GetRootFS();
            if (buffer != null && buffer.length > 0) {
                if (!writeFirmware(manager, buffer, 25, "RootFS")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            buffer = GetApplication();
            if (buffer != null && buffer.length > 0) {
                if (!writeFirmware(manager, buffer, 25, "Application")) {
                    exceptionUpdate("Firmware data transfer failed." );
                    return false;
                }
            }

            buffer = GetWebTools();
            if (buffer != null && buffer.length > 0) {
                if (!writeFirmware(manager, buffer, 25, "WebTools")) {
                    exceptionUpdate("Firmware data transfer failed.");
                    return false;
                }
            }

            buffer = GetWebApplication();
            if (buffer != null && buffer.length > 0) {
                if (!writeFirmware(manager, buffer, 25, "WebApplication")) {
                    exceptionUpdate("Firmware data transfer failed.");
                    return false;
                }
            }

            buffer = GetBootloader();
            if (buffer != null && buffer.length > 0) {
                if (!writeFirmware(manager, buffer, 25, "Bootloader")) {
                    exceptionUpdate("Firmware data transfer failed.");
                    return false;
                }
            }

            delayUpdate(60);
            Thread.sleep(60000);
            return true;
        } catch (Exception e) {
            exceptionUpdate(e.toString());
        }

        return false;
    }

    public long FirmwareDownload(ConnectivityManager manager, byte[] buffer, String fileName, boolean compatibility)
    {
        // These checks run before anything is sent, and each failure returns a distinct code
        // instead of using a callback.
        if(manager == null || manager.getConnectionState() != 2)
            return 1006L;

        if(manager instanceof BluetoothLEService)
            return 1007L;

        if(buffer == null || buffer.length == 0 || fileName == null || fileName.isEmpty())
            return 1004L;

        // Pinging on a network connection is stopped before the transfer begins.
        if(manager instanceof NetworkService) {
            ((NetworkService)manager).stopPing();
        }

        Init();
        firmwareType = FirmwareFileParse(buffer, buffer.length, fileName, compatibility);
        // A parse result of 0 returns -1 without starting a thread.
        if(firmwareType == 0)
            return -1;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The manager's packet size and delay are saved here and written back once the
                // routine ends, whether it finished or threw.
                final int maxPacketSize = manager.getMaxPacketSize();
                final int delayTime = manager.getDelayTime();

                try {
                    boolean ret = true;

                    if(firmwareType == 1)
                        ret = downloadRxNec(manager);
                    else if(firmwareType == 2)
                        ret = downloadGaza(manager);
                    else if(firmwareType == 3)
                        ret = downloadGazaMobile(manager);
                    else if(firmwareType == 4)
                        ret = downloadBfs(manager);

                    // firmwareUpdateCompleted fires only when the chosen routine returns true. On
                    // failure, the routines have already reported through exceptionUpdate.
                    if(ret && firmwareCallbackFunc != null)
                        firmwareCallbackFunc.firmwareUpdateCompleted();

                } catch (Exception e) {
                    exceptionUpdate(e.toString());
                }
                manager.setMaxPacketSize(maxPacketSize);
                manager.setDelayTime(delayTime);
            }
        }).start();

        // A return of 0 means only that the thread started. The transfer outcome arrives later
        // through the callbacks.
        return 0;
    }

    /**
     * A null or empty result from ReadAll is rejected by the buffer check in the other overload.
     */
    public long FirmwareDownload(ConnectivityManager manager, String filePath, String fileName, boolean compatibility)
    {
        if(filePath == null || filePath.isEmpty())
            return 1004L;

        byte[] buffer = BXLFileHelper.ReadAll(filePath);

        return FirmwareDownload(manager, buffer, fileName, compatibility);
    }

    /**
     * These natives are called in order: Init, then FirmwareFileParse, and later the Get* calls
     * made from the worker thread.
     */
    private native void Init();
    private native int FirmwareFileParse(byte[] buffer, int bufferLen, String fileName, boolean compatibility);
    private native byte[] GetKernel();
    private native byte[] GetRootFS();
    private native byte[] GetApplication();
    private native byte[] GetDefaultElement();
    private native byte[] GetDriver();
    private native byte[] GetWebTools();
    private native byte[] GetWebApplication();
    private native byte[] GetBootloader();

}
