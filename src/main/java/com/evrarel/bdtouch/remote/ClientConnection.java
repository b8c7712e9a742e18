/*
 * Serves one accepted socket on a daemon thread that the constructor starts. answer parses the
 * request line, the query and the headers and hands them to the server's dispatch. send then
 * writes an HTTP/1.0 head and a text or streamed body. Malformed requests get 400, and a null
 * answer or a failing dispatch gets 500. The socket is closed in every case.
 */
package com.evrarel.bdtouch.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * One client connection: reads the request, has the server answer it and
 * writes the response, on its own thread.
 */
final class ClientConnection implements Runnable {
    private final HttpServer server;
    private final Socket socket;

    ClientConnection(HttpServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
        // The thread starts inside the constructor, so run may begin before the caller gets the
        // object back.
        Thread thread = new Thread(this, "BDTouch client");
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        try {
            try {
                Response response;
                try {
                    // Parsing throws IllegalArgumentException for a malformed request, and that
                    // becomes a 400 here.
                    response = answer();
                } catch (IllegalArgumentException e) {
                    response = new Response("400 Bad Request", "text/plain", "BAD REQUEST: " + e.getMessage());
                }
                // The answer is null when dispatch threw or when dispatch returned null itself.
                if (response == null) {
                    response = new Response("500 Internal Server Error", "text/plain", "SERVER INTERNAL ERROR");
                }
                send(response);
            } finally {
                // The close happens after both a send and a failure; any IOException, including
                // one from close, is dropped.
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Reads the request line, the headers and the query parameters and has
     * the server answer them.
     */
    private Response answer() throws IOException {
        // ISO-8859-1 maps each byte to one char, so reading the head never fails on its bytes.
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
        String line = in.readLine();
        if (line == null) {
            throw new IllegalArgumentException("empty request");
        }
        StringTokenizer tokens = new StringTokenizer(line);
        // Only the method and URI are needed; a version token, if present, is ignored.
        if (tokens.countTokens() < 2) {
            throw new IllegalArgumentException("syntax error in " + line);
        }
        String method = tokens.nextToken();
        String uri = tokens.nextToken();
        Properties params = new Properties();
        // The query is split off before the path is decoded, so an encoded '?' stays in the path.
        // For example, "/cmd?a=1&b=x%20y" gives uri "/cmd" with a=1 and b="x y".
        int query = uri.indexOf('?');
        if (query >= 0) {
            decodeParams(uri.substring(query + 1), params);
            uri = uri.substring(0, query);
        }
        uri = URLDecoder.decode(uri, "UTF-8");
        Properties headers = new Properties();
        // Headers end at an empty line or at end of stream. Names are lowercased, and a repeated
        // name keeps its last value.
        while ((line = in.readLine()) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        try {
            return server.dispatch(socket.getInetAddress().getHostAddress(), uri, method, headers, params);
        } catch (RuntimeException e) {
            Log.error(e);
            return null;
        }
    }

    private static void decodeParams(String query, Properties params) throws IOException {
        StringTokenizer pairs = new StringTokenizer(query, "&");
        while (pairs.hasMoreTokens()) {
            String pair = pairs.nextToken();
            int eq = pair.indexOf('=');
            // A pair without '=' is dropped, and "k=" gives an empty value.
            if (eq >= 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void send(Response response) throws IOException {
        OutputStream out = socket.getOutputStream();
        // Each call gets a fresh formatter, so no SimpleDateFormat is shared between connection
        // threads.
        SimpleDateFormat date = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuffer head = new StringBuffer();
        head.append("HTTP/1.0 ").append(response.status).append("\r\n");
        if (response.mimeType != null) {
            head.append("Content-Type: ").append(response.mimeType).append("\r\n");
        }
        // There is no Content-Length, so the body ends when the socket closes.
        head.append("Date: ").append(date.format(new Date())).append("\r\n\r\n");
        out.write(head.toString().getBytes("ISO-8859-1"));
        if (response.data == null) {
            if (response.text != null) {
                out.write(response.text.getBytes("UTF-8"));
            }
            out.flush();
            return;
        }
        InputStream data = response.data;
        try {
            byte[] buffer = new byte[2048];
            int n;
            // The copy loop ends when read returns -1 at the end of the stream.
            while ((n = data.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            server.fileSentComplete();
        } catch (IOException e) {
            // Read or write failures are reported to the server and not rethrown; the data stream
            // is still closed.
            server.fileSentError();
        } finally {
            data.close();
        }
    }
}
