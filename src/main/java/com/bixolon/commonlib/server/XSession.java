/*
 * Wraps one accepted client socket as a background thread that polls for incoming bytes and
 * reports receives, sends and disconnects to an owner through SessionCallbackFunc. init wraps the
 * socket, optionally sets up the SSL layer and starts the thread. run then loops every 100 ms: it
 * checks for a broken link and, while isThreadRun is set, reads what is available and hands it to
 * sessionDataReceiveCompleted. Receives and sends share the session lock, so reads from run and
 * from outside callers of receive never interleave with a send or with teardown. With SSL, data is
 * decrypted after reading and encrypted before sending.
 */
package com.bixolon.commonlib.server;

import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.network.XTcpSocket;
import com.bixolon.commonlib.queue.BXLQueue;

public class XSession extends Thread {
    private final String TAG = "XSession";
    private XTcpSocket xTcpSocket = null;
    private XOpenSSLServer xOpenSSLServer = null;
    private SessionCallbackFunc fnSessionCallbackFunc = null;
    /**
     * Zero means plain TCP; any positive value routes received data through decryption and sent
     * data through encryption by xOpenSSLServer.
     */
    private int     sslMethod = 0;
    /**
     * When false, run still checks for a broken link but skips reading, so another thread can pull
     * bytes itself with receive without run taking them first.
     */
    private boolean isThreadRun = false;
    private String  dumpTitle;
    protected boolean isConnected = false;
    /**
     * Set by close and cleared only by init; it makes a second close return at once and stops run
     * on its next check.
     */
    protected boolean isClosed = false;

    /**
     * Replaces the whole queue with the decrypted bytes, so the queue must hold only the
     * ciphertext just read; if decryption gives null or nothing, the raw bytes stay but 0 is
     * returned, which callers treat as nothing received.
     */
    private int getSSLDecryption(BXLQueue readBuffer) {
        byte[] decryptedData = xOpenSSLServer.GetDecryption(readBuffer.getBuffer(), readBuffer.size());
        if(decryptedData != null && decryptedData.length > 0) {
            readBuffer.clearQueue();
            readBuffer.pushBack(decryptedData);
        }

        return (decryptedData != null) ? decryptedData.length : 0;
    }

    /**
     * With available > 0 it asks the socket for exactly that many bytes, otherwise it uses the
     * call without a length; the return is the queue's total size, so a queue that was not empty
     * reports more than this call read.
     */
    private int receiveNormalSocket(BXLQueue readBuffer, int available, int waitTime) {
        byte[] temp = null;
        if(available > 0) {
            temp = xTcpSocket.recv(available, waitTime);
        } else {
            temp = xTcpSocket.recv(waitTime);
        }

        if(temp != null && temp.length > 0) {
            readBuffer.pushBack(temp);
        }

        return readBuffer.size();
    }

    private int receiveSSLSocket(BXLQueue readBuffer) {
        byte[] readBytes = xOpenSSLServer.ReceiveAsync();
        if(readBytes != null && readBytes.length > 0) {
            // Copy received data from SSL channel to Normal socket
            readBuffer.clearQueue();
            readBuffer.pushBack(readBytes);
        }

        return readBytes.length;
    }

    /**
     * Shares the session lock with sendSocket and the locked blocks in close and run, so a read
     * cannot overlap a send or the release of xTcpSocket; returns 0 when the socket is gone or
     * invalid.
     */
    private synchronized int receiveSocket(BXLQueue bx, int available, int waitTime) {
        if(xTcpSocket == null || bx == null)
            return 0;

        int receiveBytes = 0;

        if(xTcpSocket.isSocketValid() == true) {
            receiveBytes = receiveNormalSocket(bx, available, waitTime);

            // When using SSL, replace the received data with its decrypted form
            if(receiveBytes > 0 && sslMethod > 0) {
                receiveBytes = getSSLDecryption(bx);
            }

            // Dumped only after decryption, so the log shows plaintext.
            if(receiveBytes > 0) {
                LogService.DumpRx("[" + dumpTitle + "->SERVER]", bx.getBuffer(), bx.size());
            }
        }

        return receiveBytes;
    }

    /**
     * Returns the count the socket reports. The dump and sessionSendCompleted happen only when the
     * whole buffer went out, so the caller learns of a partial send from the smaller return alone.
     * With SSL, the count is measured against the encrypted buffer, not data.
     */
    private synchronized int sendSocket(byte[] data) {
        if(xTcpSocket == null)
            return 0;

        if(data == null || data.length == 0)
            return 0;

        int resultBytes = 0;
        if(xTcpSocket.isSocketValid() == true) {
            byte[] sendData = data;

            if(sslMethod > 0)
                sendData = xOpenSSLServer.GetEncryption(data, data.length);

            resultBytes = xTcpSocket.send(sendData);
            if(resultBytes == sendData.length && fnSessionCallbackFunc != null) {
                LogService.DumpTx("[SERVER->" + dumpTitle + "]", sendData, sendData.length);
                fnSessionCallbackFunc.sessionSendCompleted(getSocket());
            }
        }

        return resultBytes;
    }

    /**
     * Its first argument is passed on as the byte count and its second as the wait time, so run
     * reads exactly the available bytes. The owner is called only when something arrived; 0 or
     * less tells run the link is dead.
     */
    private int startDataReceive(int waitTime, int timeout) {
        BXLQueue readBuffer = new BXLQueue();
        int readBytes = receive(readBuffer, waitTime, timeout);
        if(readBytes > 0) {
            if(fnSessionCallbackFunc != null) {
                fnSessionCallbackFunc.sessionDataReceiveCompleted(getSocket(), readBuffer);
            }
        }

        return readBytes;
    }

    /**
     * The first locked block lets exactly one caller past; later calls return at once. Example:
     * run catches an exception and calls close(false), which notifies sessionDisconnected and
     * frees both socket objects.
     */
    public void close(boolean linger) {
        synchronized(this) {
            if(isClosed == true)
                return;
            isConnected = false;
            isClosed = true;
        }

        // Cuts run's sleep short; the InterruptedException lands in run's catch, whose
        // close(false) call then returns at once.
        this.interrupt();

        // The owner is told outside this session's lock: it may take its own lock there while
        // one of its threads holds that lock and waits for this session in send.
        if(xTcpSocket != null && fnSessionCallbackFunc != null)
            fnSessionCallbackFunc.sessionDisconnected(getSocket());

        synchronized(this) {
            // The SSL layer is shut before the TCP socket it runs over.
            if(sslMethod > 0) {
                xOpenSSLServer.Disconnect();
                xOpenSSLServer = null;
                sslMethod = 0;
            }

            if(xTcpSocket != null) {
                xTcpSocket.disconnect(linger);
                xTcpSocket.deleteTcpSocket();
                xTcpSocket = null;
            }
        }
    }

    /**
     * Valid only while xTcpSocket exists; close calls it before releasing the socket for this
     * reason.
     */
    public int getSocket() {
        return xTcpSocket.getSocket();
    }

    public int getSocketLocalPort() {
        return xTcpSocket.getLocalPort();
    }

    public int getSocketRemotePort() {
        return xTcpSocket.getRemotePort();
    }

    /**
     * Must be called once, since it ends by starting the thread. If wrapping the socket or the SSL
     * accept fails, it releases what it made and returns false without starting.
     */
    public boolean init(int socket, int sslMethod) {
        xTcpSocket = new XTcpSocket();
        boolean result = xTcpSocket.init(socket, true);
        if(result == false) {
            xTcpSocket.deleteTcpSocket();
            xTcpSocket = null;
            return false;
        }

        this.sslMethod = sslMethod;

        isThreadRun = true;
        isConnected = true;
        isClosed = false;

        if(sslMethod > 0) {
            xOpenSSLServer = new XOpenSSLServer();
            result = xOpenSSLServer.Accepted(xTcpSocket.getSocket());
            if(result == false) {
                xOpenSSLServer.Disconnect();
                xOpenSSLServer = null;
                xTcpSocket.disconnect(false);
                xTcpSocket.deleteTcpSocket();
                xTcpSocket = null;
                return false;
            }
        }

        // Built from the remote port, e.g. CLIENT(51234), and used to label the Rx and Tx dumps.
        dumpTitle = "CLIENT(" + xTcpSocket.getRemotePort() + ")";

        this.start();

        return true;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isConnected() { return isConnected; }

    /**
     * The middle argument is the byte count to read (0 uses the socket's call without a length)
     * and the last is the wait time.
     */
    public int receive(BXLQueue bx, int available, int timeout) {
        return receiveSocket(bx, available, timeout);
    }

    public void registerCallbackFunc(SessionCallbackFunc callbackFunc) {
        fnSessionCallbackFunc = callbackFunc;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // The loop ends on close, a broken link, a failed read, an interrupt or an exception; only
        // the exception path calls close here, the others report sessionTerminated and leave
        // closing to the owner.
        while(xTcpSocket != null) {
            try {
                boolean broken;
                synchronized(this) {
                    if(this.isClosed == true)
                        break;

                    // Checked under the lock so close cannot null xTcpSocket mid-check, and only
                    // while still connected.
                    broken = this.isConnected == true && xTcpSocket.isBroken() == true;
                }
                // Reported outside the lock, for the same reason as in close.
                if(broken == true) {
                    fnSessionCallbackFunc.sessionTerminated(getSocket());
                    break;
                }

                if(this.isThreadRun == true) {
                    int available;
                    synchronized(this) {
                        // Rechecks isClosed because close may have run since the first locked
                        // block and nulled xTcpSocket.
                        available = (this.isClosed == true) ? 0 : xTcpSocket.getAvailable();
                    }
                    if(available > 0) {
                        int readBytes = startDataReceive(available, 3000);
                        // A positive available count followed by an empty read is taken as a lost
                        // peer.
                        if(readBytes <= 0) {
                            LogService.LogE(2, TAG, "Read fail, Session remove : " + xTcpSocket.getSocket());
                            fnSessionCallbackFunc.sessionTerminated(getSocket());
                            break;
                        }
                    }

                    Thread.sleep(100);
                }

                if(this.isInterrupted() == true)
                    break;
            }
            catch(Exception ex) {
                LogService.LogE(3, "XSession", "SessionReadThread : " + ex.toString());
                close(false);
                break;
            }
        }
    }

    public int send(byte[] data) {
        return sendSocket(data);
    }

    public void setThreadRun(boolean active) {
        this.isThreadRun = active;
    }

    /**
     * sessionDisconnected comes from close, sessionTerminated from run when the link breaks or a
     * read fails, and sessionSendCompleted only after a complete send.
     */
    public interface SessionCallbackFunc {
        void sessionDataReceiveCompleted(int socket, BXLQueue readData);
        void sessionSendCompleted(int socket);
        void sessionDisconnected(int socket);
        void sessionTerminated(int socket);
    }
}
