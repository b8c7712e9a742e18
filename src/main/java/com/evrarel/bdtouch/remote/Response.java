package com.evrarel.bdtouch.remote;

import java.io.InputStream;

/**
 * An HTTP response: status line, content type and a text or streamed body.
 */
public final class Response {
    /** The status, e.g. "200 OK". */
    public String status;
    String mimeType;
    String text;
    InputStream data;

    public Response(String status, String mimeType, String text) {
        this.status = status;
        this.mimeType = mimeType;
        this.text = text;
    }

    public Response(String status, String mimeType, InputStream data) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public Response(HttpServer server, String status, String mimeType, String text) {
        this(status, mimeType, text);
    }

    public Response(HttpServer server, String status, String mimeType, InputStream data) {
        this(status, mimeType, data);
    }
}
