package com.bixolon.commonlib.server;

import com.bixolon.commonlib.queue.BXLQueue;

public interface XSession$SessionCallbackFunc {
    void sessionDataReceiveCompleted(int socket, BXLQueue readData);
    void sessionSendCompleted(int socket);
    void sessionDisconnected(int socket);
    void sessionTerminated(int socket);
}
