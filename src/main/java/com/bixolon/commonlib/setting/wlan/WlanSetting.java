/*
 * Exchanges the device's 620-byte WLAN settings block and its certificate files over a
 * ConnectivityManager, with native methods building every command and judging every response.
 * Reading a block uses getWlanInfo, then WlanInfo setters edit fields, and setWlanInfo writes the
 * whole block back. Certificates must be stored on the WlanInfo first; they are then sent with
 * setPemCertificateFile or setBinaryCertificateFile, and updateCertificateFile sends a separate
 * update command. The class holds no state besides its log tag, and the manager-based methods
 * other than updateCertificateFile require connection state 2.
 */
package com.bixolon.commonlib.setting.wlan;

import com.bixolon.commonlib.connectivity.ConnectivityManager;
import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.setting.wlan.enums.certificate.pemfiletype.PemFileType;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.Preconditions;

public class WlanSetting {
    private static final String TAG = "WlanSetting";

    /**
     * Returns a nonzero write code unchanged without reading. Otherwise it reads once with a 3000
     * argument and gives 0 if the native CheckResponse accepts the reply, or -1 if it does not, so
     * callers see write codes and -1 in one value.
     */
    private static long sendThenCheckResponse(ConnectivityManager manager, byte[] requestData) {
        long resultCode;
        resultCode = manager.write(requestData);

        if (resultCode != 0) {
            return resultCode;
        }

        byte[] response = manager.read(3000);

        if (CheckResponse(response, response.length)) {
            return 0;
        } else {
            return -1;
        }
    }

    public static WlanInfo getWlanInfo(ConnectivityManager manager) {
        WlanInfo wlanInfo;

        // Any state other than 2 counts as not connected; the caller gets null after the error is
        // reported.
        if (manager == null || manager.getConnectionState() != 2) {
            Preconditions.reportError("connectivity manager is null or not connected");
            return null;
        } else {
            try {
                long resultCode;
                resultCode = manager.write(CreateWlanInfoGetCommand());

                if (resultCode != 0) {
                    LogService.LogE(3, WlanSetting.TAG, "GetWlanInfo request sending fail");
                    return null;
                } else {
                    ByteBuffer byteBuffer = ByteBuffer.allocate(620);
                    int receiveCount;
                    byte[] receivedStream;
                    int totalReceiveCount = 0;

                    // Keeps reading until at least 620 bytes have arrived, the exact length the
                    // WlanInfo constructor accepts; an empty read ends the request with null.
                    while (totalReceiveCount < 620) {
                        receivedStream = manager.read(3000);
                        receiveCount = receivedStream.length;
                        if (receiveCount == 0) {
                            LogService.LogE(3, WlanSetting.TAG, "GetWlanInfo response receiving fail");
                            return null;
                        }
                        totalReceiveCount += receiveCount;
                        // If the reads add up to more than 620 bytes, put throws on the fixed
                        // buffer, and the catch below returns null.
                        byteBuffer.put(receivedStream);
                    }

                    // The whole 620-byte backing array is passed, matching the only length the
                    // WlanInfo constructor accepts.
                    wlanInfo = new WlanInfo(byteBuffer.array());
                }
            } catch (Exception e) {
                LogService.LogE(3, WlanSetting.TAG, e.toString());
                return null;
            }
        }

        return wlanInfo;
    }

    /**
     * Returns 1006 when not connected, 50 when building or writing throws, and otherwise the raw
     * write code; unlike the certificate methods, no response is read.
     */
    public static long setWlanInfo(ConnectivityManager manager, WlanInfo wlanInfo) {
        long resultCode;
        ByteBuffer byteBuffer;

        if (manager == null || manager.getConnectionState() != 2)
            return 1006;
        else {
            try {
                byteBuffer = wlanInfo.toByteBuffer();

                // toByteBuffer lays out every field, reserved ones included, in the constructor's
                // order, so both arguments describe a 620-byte payload.
                resultCode = manager.write(CreateWlanInfoSetCommand(byteBuffer.array(), byteBuffer.array().length));
            } catch (Exception e) {
                LogService.LogE(3, WlanSetting.TAG, e.toString());
                return 50;
            }
        }

        return resultCode;
    }

    /**
     * Parses a response already received elsewhere: the native GetWlanInfo extracts the payload,
     * which must be exactly 620 bytes or the WlanInfo constructor fails.
     */
    public static WlanInfo getWlanInfo(byte[] byteArray) {
        byte[] result;
        WlanInfo wlanInfo;

        result = GetWlanInfo(byteArray, byteArray.length);

        wlanInfo = new WlanInfo(result);

        return wlanInfo;
    }

    /**
     * No connection check is made here; a null or broken manager ends in the catch, which returns
     * -1.
     */
    public static long updateCertificateFile(ConnectivityManager manager) {
        long resultCode;
        byte[] commandStream;

        try {
            commandStream = CreateCertificateFileUpdateCommand();
            resultCode = sendThenCheckResponse(manager, commandStream);

        } catch (Exception e) {
            LogService.LogE(3, WlanSetting.TAG, e.toString());
            return -1;
        }

        return resultCode;
    }

    public static long setPemCertificateFile(ConnectivityManager manager, WlanInfo wlanInfo, PemFileType fileType) {
        byte[] certificateFileByteArray;
        int fileSize;
        byte[] requestData;
        long resultCode;

        if (manager == null || manager.getConnectionState() != 2)
            return 1006;

        // The map lookup returns a copy, and a missing type returns 0 after a warning, so 0 alone
        // does not prove a file was sent.
        certificateFileByteArray = wlanInfo.getCertificateFile(fileType);

        if (certificateFileByteArray == null) {
            Preconditions.reportWarning("cannot found certificate data, set certificate pem file before sending");

            return 0;
        }

        fileSize = certificateFileByteArray.length;

        try {
            // The command type goes across as a byte, as the native signature requires.
            requestData = CreateCertificateFileSendCommand(certificateFileByteArray, fileType.getCmdType(), fileSize);
            resultCode = sendThenCheckResponse(manager, requestData);
        } catch (Exception e) {
            LogService.LogE(3, WlanSetting.TAG, e.toString());
            return -1;
        }

        return resultCode;
    }

    public static long setBinaryCertificateFile(ConnectivityManager manager, WlanInfo wlanInfo) {
        long resultCode;
        byte[] certificateBinFileByteArray;
        ArrayList<byte[]> splitData;

        if (manager == null || manager.getConnectionState() != 2)
            return 1006;

        certificateBinFileByteArray = wlanInfo.getTotalCertificateBinFile();

        if (certificateBinFileByteArray == null) {
            Preconditions.reportWarning("cannot found certificate data, set certificate bin file before sending");
            return 0;
        }

        // The native call splits the binary file into command packets; an empty list is treated as
        // no usable data.
        splitData = GetCertificateFileCommands(certificateBinFileByteArray, certificateBinFileByteArray.length);

        if (splitData.isEmpty()) {
            Preconditions.reportWarning("cannot found certificate data, check your binary file again");
            return 0;
        }

        try {
            // Packets are sent in list order, and the first nonzero code stops the loop, leaving
            // the remaining packets unsent.
            for (byte[] byteArray : splitData) {
                resultCode = sendThenCheckResponse(manager, byteArray);

                if (resultCode != 0)
                    return resultCode;
            }
        } catch (Exception e) {
            LogService.LogE(3, WlanSetting.TAG, e.toString());
            return -1;
        }

        return 0;
    }

    private static native byte[] GetWlanInfo(byte[] byteArray, int dataLength);

    private static native byte[] CreateWlanInfoGetCommand();

    private static native byte[] CreateWlanInfoSetCommand(byte[] byteArray, int dataLength);

    /*IMPORTANT fileType has byte parameter on JNI*/
    private static native byte[] CreateCertificateFileSendCommand(byte[] byteArray, byte fileType, int fileSize);

    private static native ArrayList<byte[]> GetCertificateFileCommands(byte[] byteArray, int fileSize);

    private static native byte[] CreateCertificateFileUpdateCommand();

    private static native boolean CheckResponse(byte[] byteArray, int dataLength);

}
