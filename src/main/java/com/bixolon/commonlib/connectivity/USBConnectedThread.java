/*
 * Runs the background read loop for an open USBService connection and provides the chunked write
 * that USBService's write methods delegate to. The loop polls endpointIn about every 100 ms and
 * passes received bytes to usbService.addBuffer(). On a fatal read or write failure it sets
 * threadException and calls disconnect(), and disconnect() then reports a power-state event. The
 * loop ends when the thread is interrupted, endpointIn is cleared or the state leaves 2.
 */
package com.bixolon.commonlib.connectivity;

import android.os.Process;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

class USBConnectedThread extends Thread{
    final USBService usbService;

    USBConnectedThread(USBService usbService){
        this.usbService = usbService;
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Each read takes at most 2048 bytes; longer responses arrive over several loop passes.
        byte[] buffer = new byte[2048];

        int readBufInx;
        byte[] readBuf;

        while(!Thread.currentThread().isInterrupted()) {
            try {
                // initializeResource() nulls endpointIn and interrupts this thread, so either
                // check stops the loop after a disconnect.
                if ((usbService.endpointIn == null) || (usbService.getConnectionState()!= 2))
                    break;

                if ((readBufInx = usbService.usbDeviceConnection.bulkTransfer(usbService.endpointIn, buffer, buffer.length, usbService.readTimeout)) < 0) {
                    LogService.LogE(2, "USBService","Fail to read from USB end point");

                    // If USB does not return null byte sequence
                    if(usbService.checkNoNullPacket(usbService.mAddress) > 0) {
                        Thread.sleep(100);
                        continue;
                    }

                    if (usbService.usbDeviceConnection != null) {
                        String serial = usbService.usbDeviceConnection.getSerial();
                        // A null serial is logged as connection loss. Either way, the branch ends
                        // with threadException set and a disconnect.
                        if (serial == null) {
                            LogService.LogE(2, "USBService","USB connection loss getSerial() failed");
                            usbService.threadException = true;
                            usbService.disconnect();
                            break;
                        }
                    }

                    usbService.threadException = true;
                    usbService.disconnect();
                    break;
                }

                if (readBufInx > 0) {
                    // Copies only the readBufInx bytes received, so stale bytes after them are not
                    // passed on.
                    readBuf = BXLHelper.Copy(buffer, buffer.length, 0, readBufInx);

                    if ((readBuf != null) && (readBuf.length > 0)) {
                        usbService.addBuffer(readBuf);
                        LogService.DumpRx("[" + usbService.mAddress + "->HOST]", readBuf, readBuf.length);

                        // clear buffer for next message
                        usbService.bufferClear(buffer);
                    }
                }

                Thread.sleep(100);
            } catch (Exception e) {
                LogService.LogE(2, "USBService","ReadThread Exception : " + e.getMessage());
                // An interrupt is the normal stop signal from initializeResource(), so it only
                // ends the loop. Other exceptions while connected also disconnect.
                if(!(e instanceof InterruptedException) && (usbService.getConnectionState() == 2)) {
                    usbService.threadException = true;
                    usbService.disconnect();
                }
                break;
            }
        }
    }

    /**
     * Write data to output stream.
     * @param s : data to output
     * @return result
     */
    public int write(byte[] s) {

        // Returns 0 on success, 50 after a failed transfer (which also disconnects) and 4 when the
        // state leaves 2 while data is still unsent.
        LogService.LogD(2, "USBService", "++ ConnectedThread -> write() ++");

        int offset=0, writeLen;

        // write data
        try {
            while(offset < s.length) {

                // Data is sent in chunks of at most maxPacketSize: 1000 bytes with a size of 512
                // go out as 512 and then 488.
                if((s.length-offset) > usbService.maxPacketSize)
                    writeLen = usbService.maxPacketSize;
                else
                    writeLen = (s.length-offset);

                // write data to output stream
                int len = usbService.usbDeviceConnection.bulkTransfer(usbService.endpointOut, s, offset, writeLen, usbService.readTimeout);
                // A transfer returning 0 neither advances offset nor fails, so the same chunk is
                // tried again on the next pass.
                if(len > 0){
                    offset += writeLen;
                    if (offset >= s.length) {
                        LogService.DumpTx("[HOST->" + usbService.mAddress + "]", s, s.length);
                        return 0;
                    }
                    // The pause of delayTime comes only between chunks; after the last chunk the
                    // method returns at once.
                    Thread.sleep(usbService.delayTime);
                }
                if (len < 0) {
                    LogService.LogE(2, "USBService", "Write fail : -1");
                    usbService.threadException = true;
                    usbService.disconnect();
                    return 50;
                }
                if (usbService.getConnectionState() != 2) {
                    LogService.LogE(2, "USBService", "Device connection loss");
                    return 4;
                }
            }
        }catch(Exception e){
            LogService.LogE(2, "USBService", "Write fail : " + e.getMessage());
            usbService.threadException = true;
            usbService.disconnect();
            return 50;
        }

        return 0;
    }
}
