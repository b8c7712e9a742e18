package com.evrarel.bdtouch.remote;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * A small HTTP/1.0 server (the NanoHTTPD design): it listens on a port, and
 * each request is answered by dispatch/handle on its own thread.
 */
public abstract class HttpServer {
    private final ServerSocket serverSocket;
    private final Thread acceptThread;
    volatile boolean running;

    /**
     * Opens the port and starts accepting connections.
     *
     * @param port the port to listen on
     * @throws IOException if the port cannot be opened
     */
    public HttpServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        running = true;
        acceptThread = new Thread(new AcceptLoop(this), "BDTouch HTTP " + port);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    static ServerSocket getServerSocket(HttpServer server) {
        return server.serverSocket;
    }

    /**
     * Stops accepting connections and frees the port.
     */
    public void end() {
        running = false;
        try {
            serverSocket.close();
            acceptThread.join();
        } catch (Exception e) {
        }
    }

    /** Called after a streamed body has been sent. */
    protected void fileSentComplete() {
    }

    /** Called when sending a streamed body failed. */
    protected void fileSentError() {
    }

    /**
     * Answers a request.
     *
     * @param clientId the client's address
     * @param uri      the path of the request
     * @param method   GET, POST...
     * @param headers  the request headers (names in lower case)
     * @param params   the query parameters
     * @return the response, or null for an internal error
     */
    protected Response dispatch(String clientId, String uri, String method, Properties headers, Properties params) {
        return handle(clientId, method, uri, headers, params);
    }

    /**
     * Answers a request (see dispatch); answers nothing unless overridden.
     */
    protected Response handle(String host, String method, String uri, Properties headers, Properties params) {
        return null;
    }
}
