/*
 * Reads incoming bytes from the service's TCP socket on a background thread, and sends outgoing
 * data in size-limited chunks over that same socket. The thread shares the socket, the connection
 * state and the threadException flag with its NetworkService. The read loop runs only while the
 * socket exists and the state is 2, so the service must set that state before starting the thread.
 * When either path finds the socket broken, it sets threadException and calls disconnect on the
 * service.
 */
package com.bixolon.commonlib.connectivity;

import android.os.Process;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import unnamed.Strings;

class ConnectedThread extends Thread {
	/**
	 * Set true when run starts and false when the loop ends, so isThreadRun reports whether the
	 * read loop is active.
	 */
	private boolean isRun = false;

	final NetworkService networkService;
	ConnectedThread(NetworkService service) {
		super();
		networkService = service;
	}

	public boolean isThreadRun() {
		return isRun;
	}

	public void run() {

		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		isRun = true;
		while(!Thread.currentThread().isInterrupted()) {
			try {
				// The loop ends as soon as the service has dropped the socket or left state 2,
				// which is how a disconnect stops this thread.
				if (networkService.xTcpSocket == null || networkService.getConnectionState() != 2)
					break;


                if (networkService.xTcpSocket.isBroken()) {
                    LogService.LogE(2, "NetworkService", "SessionTerminated : BrokenPipe");
                    networkService.threadException = true;
                    networkService.disconnect();
                    break;
                } else {
                    // Checking the available count first means recv is called only when bytes are
                    // pending; with none pending, the thread sleeps 100 ms before checking again.
                    int len = networkService.xTcpSocket.getAvailable();
                    if(len > 0 ) {
                        byte bytes[] = networkService.xTcpSocket.recv(len, 3000);

                        if (bytes != null && bytes.length > 0) {
                            networkService.addBuffer(bytes);

                            LogService.DumpRx("[" + networkService.mAddress + "->HOST]", bytes, bytes.length);

                            networkService.bufferClear(bytes);
                            // read again right away while data keeps arriving
                            continue;
                        }
                    }


                    sleep(100);
                }
			} catch (Exception e) {
				// Any read error ends the loop without calling disconnect on the service.
				Strings.logError(e, new StringBuilder("ReadThread Exception : "), 2, "NetworkService");
				break;
			}
		}
		isRun = false;
	}

	public int write(byte[] data) {
		if (networkService.xTcpSocket == null || networkService.getConnectionState() != 2)
			return 1006;

        if (networkService.xTcpSocket.isBroken()) {
            LogService.LogE(2, "NetworkService", "Device connection loss");
            networkService.threadException = true;
            networkService.disconnect();
            return 4;
        } else {
            // Data goes out in chunks of at most maxPacketSize bytes, with delayTime ms between
            // chunks; for example, 2500 bytes with maxPacketSize 1024 go out as 1024, 1024 and 452
            // bytes, with a sleep after each of the first two.
            int offset = 0;
            try {
                do {
                    byte[] copyData;
                    int len = data.length - offset;
                    if( len > networkService.maxPacketSize)
                        len = networkService.maxPacketSize;
                    copyData = BXLHelper.Copy(data, data.length, offset, len);
                    if(copyData == null || copyData.length != len){
                        return 50;
                    }

                    int sendLength = networkService.xTcpSocket.send(copyData);

                    offset += len;

                    // Success is reached only after the last chunk is fully sent; a short send on
                    // any chunk returns 50 instead.
                    if (offset >= data.length && sendLength == copyData.length) {


                        LogService.DumpTx("[HOST->" + networkService.mAddress + "]", data, data.length);

                        break;
                    }

                    if (sendLength != copyData.length) {
                        LogService.LogE(2, "NetworkService", "Write fail");
                        return 50;
                    } else {
                        Thread.sleep(networkService.delayTime);
                    }
                } while (true);
            } catch (Exception e) {
                LogService.LogE(2, "NetworkService", "Write fail : " + e);
                networkService.threadException = true;
                networkService.disconnect();
                return 50;
		}
		return 0;
	}
}
}
