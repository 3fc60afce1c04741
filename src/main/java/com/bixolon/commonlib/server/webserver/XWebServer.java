/*
 * Serves HTTP and WebSocket over XWebSession connections, turning each chunk a session delivers
 * into a WebSocket frame or a parsed HTTP request. receiveCompleted holds the server mutex while
 * it tries frame parsing on sessions past the handshake, and otherwise parses an HTTP request. A
 * WebSocket upgrade gets a 101 handshake, and other requests go to httpRequestReceived. When a
 * frame or request arrives in pieces, the session's own read loop is paused with
 * setThreadRun(false), the rest is pulled with receive, and the loop is resumed. Optional Basic
 * authorization keeps a list of encoded credentials that basicAuthorization checks; the empty
 * hooks are meant for subclasses.
 */
package com.bixolon.commonlib.server.webserver;

import com.bixolon.commonlib.crypto.XCrypto;
import com.bixolon.commonlib.http.XHttpRequest;
import com.bixolon.commonlib.http.XHttpResponse;
import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.queue.BXLQueue;
import com.bixolon.commonlib.server.XServer;
import com.bixolon.commonlib.server.XSession;
import com.bixolon.commonlib.websocket.XWebSocketFrame;
import com.bixolon.commonlib.websocket.XWebSocketResponse;

import java.util.ArrayList;
import java.util.List;

public class XWebServer extends XServer {

    private final String TAG = "XWebServer";

    private boolean enableBasicAuthorized = false;
    /**
     * Holds encoded user:password strings without duplicates, each compared exactly to the text
     * after Basic in a request header.
     */
    private List<String> authenticationList = new ArrayList<>();

    public XWebServer() {

    }

    /**
     * Returns null for sessions without a finished handshake, for control frames it answers itself
     * and for frames it rejects; otherwise it returns the first frame the parser completes,
     * leaving any bytes after it unparsed.
     */
    private XWebSocketFrame getWebSocketFrame(int socket, BXLQueue readValue) {
        XWebSocketFrame FRAME = null;

        XWebSession xWebSession = (XWebSession) getSession(socket);

        if(xWebSession != null && xWebSession.isWSHandshake() == true) {
            // Pauses the session's own read loop so the receive calls below get the rest of the
            // frame instead of run.
            xWebSession.setThreadRun(false);

            FRAME = new XWebSocketFrame();
            FRAME.InitVariable();

            BXLQueue readBuffer = new BXLQueue();

            readBuffer.pushBack(readValue);

            while(readBuffer.size() > 0) {
                FRAME.ParseFrame(readBuffer);
                boolean moreRead = FRAME.IsMoreRead();

                // While the parser asks for more, bytes are read straight from the session with a
                // 3000 wait time and appended before parsing again.
                if(moreRead == true) {
                    BXLQueue readTemp = new BXLQueue();
                    int result = xWebSession.receive(readTemp, 0, 3000);
                    if(result > 0)
                        readBuffer.pushBack(readTemp.popAll());
                }
                else {
                    xWebSession.setThreadRun(true);

                    // Opcodes follow the WebSocket standard: 9 is ping, answered with a pong
                    // echoing its payload; 10 is pong; 8 is close, answered with a close frame and
                    // a disconnect.
                    if(FRAME.GetOpcode() == 9) {
                        LogService.LogD(2, TAG, "Receive PING and send PONG");
                        FRAME.MakePong(0, (int) FRAME.GetPayloadLength(), FRAME.GetPayload());
                        sendWebSocketFrame(socket, FRAME);
                        FRAME = null;
                    }
                    else if(FRAME.GetOpcode() == 10) {
                        LogService.LogD(2, TAG, "Receive PONG");
                        FRAME = null;
                    }
                    else if(FRAME.GetOpcode() == 8) {
                        LogService.LogD(2, TAG, "OPCODE value is connection close");
                        sendWebSocketCloseFrame(socket);
                        FRAME = null;
                    }
                    else if(FRAME.GetMask() != -128) {
                        LogService.LogD(2, TAG, "Mask is off, connection close");
                        sendWebSocketCloseFrame(socket);
                        FRAME = null;
                    }
                    return FRAME;
                }
            }
        }

        return null;
    }

    /**
     * A missing session is treated as gone and disconnected; otherwise returns whether the
     * WebSocket handshake was already done.
     */
    private boolean isHandshakeCompleted(int socket) {
        XWebSession xWebSession = (XWebSession) getSession(socket);
        if(xWebSession == null) {
            disconnect(socket, false);
            return false;
        }

        return xWebSession.isWSHandshake();
    }

    /**
     * A parse status of 5 returns false without parsing. Otherwise, if readValue is not a full
     * request, it keeps reading with a 3000 wait time and reparses the growing buffer. This stops
     * when parse succeeds or a read returns 0, which gets one last parse. readValue is extended in
     * place, so the caller sees the whole request.
     */
    private boolean isHttpRequest(XHttpRequest xHttpRequest, int socket, BXLQueue readValue) {
        if(xHttpRequest.GetParseStatus() == 5)
            return false;

        XWebSession xWebSession = (XWebSession) getSession(socket);
        boolean result = xHttpRequest.parse(readValue);
        if(result == false && xWebSession != null) {
            xWebSession.setThreadRun(false);

            BXLQueue readTemp = new BXLQueue();
            while(true) {
                LogService.LogD(2, TAG, "++xWebSession.receive(moreRead)");

                int readBytes = xWebSession.receive(readTemp, 0, 3000);
                if(readBytes > 0) {
                    readValue.pushBack(readTemp.popAll());
                    result = xHttpRequest.parse(readValue);
                }
                if(result == true)
                    break;

                if(readBytes == 0) {
                    result = xHttpRequest.parse(readValue);
                    break;
                }
            }

            xWebSession.setThreadRun(true);
        }

        return result;
    }

    /**
     * Only GET can upgrade. On a full 101 send, the session is marked, its URL stored and
     * webSocketConnectionEstablished called. A short send leaves it unmarked and returns false,
     * which makes receiveCompleted disconnect.
     */
    private boolean webSocketHandshake(XHttpRequest xHttpRequest, int socket) {
        boolean result = false;

        if(xHttpRequest.GetMethod().equals("GET") == false) {
            LogService.LogD(2, TAG, "Invalid Request : " + xHttpRequest.GetMethod());
            return result;
        }

        XWebSession xWebSession = (XWebSession) getSession(socket);
        if(xWebSession != null) {
            XWebSocketResponse xWebSocketResponse = new XWebSocketResponse();
            xWebSocketResponse.makeHandshakeResponse(101, xHttpRequest);
            String response = xWebSocketResponse.ToString();
            int sendBytes = send(socket, response.getBytes());
            if(sendBytes < response.length()) {
                LogService.LogD(2, TAG, "WebSocket Handshake NG");
                LogService.LogD(2, TAG, "Send error : " + sendBytes + " / " + response.length());
            }
            else {
                result = true;
                xWebSession.setWSHandshake(true);
                xWebSession.setUrl(xHttpRequest.GetUrl());

                LogService.LogD(2, TAG, "WebSocket Handshake OK");
                LogService.LogD(2, TAG, "WebSocketConnectionEstablished url : " + xHttpRequest.GetUrl());
                webSocketConnectionEstablished(socket, xHttpRequest);
            }
        }

        return result;
    }

    /**
     * Example: user "user" and password "pass" are stored as the Base64 encoding of "user:pass",
     * the form a client sends after Basic in its Authorization header.
     */
    public void addBasicAuthorizedList(String user, String password) {
        String basicAuth = user + ":" + password;
        byte[] basicAuthBytes = basicAuth.getBytes();
        addBasicAuthorizedList(XCrypto.Base64Encode(basicAuthBytes, basicAuthBytes.length));
    }

    /**
     * With the check off every request passes. Otherwise a missing or empty header fails. The
     * header must contain Basic followed by a space, and everything after that must equal a stored
     * entry exactly.
     */
    public boolean basicAuthorization(XHttpRequest xHttpRequest) {

        if(enableBasicAuthorized == false)
            return true;

        String authorization = xHttpRequest.GetHeaderValue("Authorization");
        if(authorization == null || authorization.isEmpty() == true)
            return false;

        int authPos = authorization.indexOf("Basic ");
        if(authPos == -1)
            return false; // not basic

        String authBasic = authorization.substring(authPos + 6);

        return authenticationList.contains(authBasic);
    }

    public void clearBasicAuthorizedList() { authenticationList.clear(); }

    /**
     * Built under the server mutex; returns null when the socket wrap or SSL accept fails, and
     * then no callback is registered.
     */
    @Override
    public XSession createSession(int socket) {
        XSession xSession;

        xSession = null;

        synchronized(mutex) {
            xSession = new XWebSession();
            boolean result = xSession.init(socket, sslMethod);
            if (result == false) {
                xSession = null;
            } else {
                xSession.registerCallbackFunc(this);
            }
        }

        return xSession;
    }

    public void httpRequestReceived(int socket, XHttpRequest request) {
        // override this
    }

    /**
     * Holds the mutex for the whole dispatch, so handling for all sockets is serialized; sends
     * made from here re-enter the same reentrant lock.
     */
    @Override
    public void receiveCompleted(int socket, BXLQueue readValue) {
        synchronized(mutex) {
            XWebSession xWebSession = (XWebSession) getSession(socket);
            // Taken before frame parsing, because a close frame disconnects the session inside
            // getWebSocketFrame; an established session never falls through to HTTP parsing, even
            // for control frames or empty payloads.
            boolean wsEstablished = xWebSession != null && xWebSession.isWSHandshake();
            XWebSocketFrame FRAME = getWebSocketFrame(socket, readValue);
            // Frames with an empty payload are not passed on.
            if(FRAME != null && FRAME.GetPayloadLength() > 0) {
                webSocketFrameReceived(socket, FRAME);
                return;
            }
            if(wsEstablished == true)
                return;

            XHttpRequest xHttpRequest = new XHttpRequest();
            if(isHttpRequest(xHttpRequest, socket, readValue) == false) {
                LogService.LogD(2, TAG, "-- Invalid Http Request --");
                LogService.LogD(2, TAG, "  -> Content-Length : " + xHttpRequest.GetContentLength());
                LogService.LogD(2, TAG, "  -> readBytes : " + readValue.size());

                disconnect(socket, false);
                return;
            }

            if(xHttpRequest.IsWebSocketRequest() == true) {
                // isHandshakeCompleted also disconnects if the session has disappeared.
                if (isHandshakeCompleted(socket) == false) {
                    boolean result = webSocketHandshake(xHttpRequest, socket);
                    if (result == false) {
                        disconnect(socket, false);
                    }
                }
            }
            else {
                httpRequestReceived(socket, xHttpRequest);
            }
        }
    }

    /**
     * A short send is only logged; the caller is not told.
     */
    public void sendHttpResponse(int socket, XHttpResponse response) {
        synchronized(mutex) {
            String stream = response.ToString();
            int result = send(socket, stream.getBytes());

            if(result < stream.length()) {
                LogService.LogD(2, TAG, "-- Send error --");
                LogService.LogD(2, TAG, "  -> " + result + " / " + stream.length());
                LogService.LogD(2, TAG, "  -> Socket : " + socket);
            }
        }
    }

    /**
     * Sends an empty close frame and drops the socket at once, without waiting for the peer's
     * close reply.
     */
    public void sendWebSocketCloseFrame(int socket) {
        XWebSocketFrame FRAME = new XWebSocketFrame();
        FRAME.MakeClose(0, 0, null);
        sendWebSocketFrame(socket, FRAME);
        disconnect(socket, false);
    }

    /**
     * An empty frame buffer sends nothing; a short send is only logged.
     */
    public void sendWebSocketFrame(int socket, XWebSocketFrame FRAME) {
        synchronized(mutex) {
            BXLQueue writeBuffer = new BXLQueue();
            writeBuffer.pushBack(FRAME.GetFrameBuffer());
            if (writeBuffer.size() > 0) {
                int result = send(socket, writeBuffer.getBuffer());
                if (result < writeBuffer.size()) {
                    LogService.LogD(2, TAG, "-- Send error --");
                    LogService.LogD(2, TAG, "  -> " + result + " / " + writeBuffer.size());
                    LogService.LogD(2, TAG, "  -> Socket : " + socket);
                }
                writeBuffer.clearQueue();
            }
        }
    }

    public void sendWebSocketPingFrame(int socket) {
        XWebSocketFrame FRAME = new XWebSocketFrame();
        FRAME.MakePing(0, 0, null);
        sendWebSocketFrame(socket, FRAME);
    }

    public void setEnableBasicAuthorized(boolean enabled) { enableBasicAuthorized = enabled; }

    public void webSocketConnectionEstablished(int socket, XHttpRequest request) {
        // override this
    }

    public void webSocketFrameReceived(int socket, XWebSocketFrame FRAME) {
        // override this
    }

    /**
     * Takes an already encoded credential and skips it if it is already listed.
     */
    public void addBasicAuthorizedList(String authorization) {
        if(authenticationList.contains(authorization) == false)
            authenticationList.add(authorization);
    }
}
