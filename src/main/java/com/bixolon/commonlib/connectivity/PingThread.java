/*
 * Checks at a fixed interval that the device still answers a ping, running beside the reader
 * thread while the service is in state 2. It disconnects the service after maxPingCount
 * consecutive failed pings, or at once when the socket is found broken.
 */
package com.bixolon.commonlib.connectivity;

import android.os.Process;

import com.bixolon.commonlib.connectivity.searcher.BXLNetwork;
import com.bixolon.commonlib.log.LogService;

/**
 * 핑 스레드
  */
class PingThread extends Thread {
	boolean isRun = false;
	final NetworkService networkService;
	PingThread(NetworkService service) {
		super();
		networkService = service;

	}

    /**
     * 핑 메시지 전송
     * @return 핑 응답 결과
     */
	private int sendPing() {
		int ret;

		// Pings the stored address once; 0 counts as success and any other value as a failure.
		ret = BXLNetwork.testPing(networkService.mAddress, 1);

		return ret;
	}

	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		isRun = true;
		int count = 0;
		while (!Thread.currentThread().isInterrupted()) {
			int result = 1;
			try {
				if (networkService.xTcpSocket == null || networkService.getConnectionState() != 2)
					return;


                if (networkService.xTcpSocket.isBroken()) {
                    LogService.LogE(2, "NetworkService", "SessionTerminated : BrokenPipe");
                    networkService.threadException = true;

                    networkService.disconnect();

                    return;
                } else {
                    result = sendPing();
                    Thread.sleep(networkService.interval);
                }
			} catch (Exception e) {
                LogService.LogE(2, "NetworkService", "PingThread Exception : " + e);
				if (!(e instanceof InterruptedException))
					networkService.threadException = true;

                break;

			} finally {
				// result starts at 1 on each pass, so a pass that throws or returns before pinging
				// counts as a failure; with maxPingCount 3, disconnect runs once count reaches 3,
				// on the third failure in a row.
				if(result != 0) {
					count++;
                    LogService.LogE(2, "NetworkService", "ping failed result : " + result +" count : " + count);
					if(count > networkService.maxPingCount -1) {
						networkService.disconnect();
					}
				} else {
					// a successful ping resets the failure count
					count = 0;
				}

			}

		}

		isRun = false;
	}
}
