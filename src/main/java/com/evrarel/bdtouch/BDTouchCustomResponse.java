/*
 * Carries the answer to a custom sign-in or custom packet back to the service: a pass flag plus
 * either a text message or a binary stream. The content type follows whichever payload was set
 * last, so read getContentType before choosing getResponseMessage or getResponseStream.
 */
package com.evrarel.bdtouch;

import java.io.InputStream;

/**
 * The service returns this response if it needs to respond to a custom signIn
 * Command
 */
public final class BDTouchCustomResponse implements NBBDTSDK {
    public static final int RESPONSE_CONTENT_TYPE_BINARY = 1;
    public static final int RESPONSE_CONTENT_TYPE_TEXT = 2;
    private boolean passed;
    private String responseMessage;
    private InputStream responseStream;
    private int contentType;

    public BDTouchCustomResponse(boolean accepted) {
        contentType = RESPONSE_CONTENT_TYPE_TEXT;
        passed = accepted;
    }

    /**
     * Net content type is BINARY, because the later assignment overrides the TEXT default set
     * first.
     */
    public BDTouchCustomResponse(boolean accepted, InputStream streamToSend) {
        contentType = RESPONSE_CONTENT_TYPE_TEXT;
        passed = accepted;
        responseStream = streamToSend;
        contentType = RESPONSE_CONTENT_TYPE_BINARY;
    }

    public BDTouchCustomResponse(boolean accepted, String message) {
        contentType = RESPONSE_CONTENT_TYPE_TEXT;
        passed = accepted;
        responseMessage = message;
    }

    public final boolean isPassed() {
        return passed;
    }

    public final void setPassed(boolean passed) {
        this.passed = passed;
    }

    public final String getResponseMessage() {
        return responseMessage;
    }

    public final InputStream getResponseStream() {
        return responseStream;
    }

    /**
     * Switches the type to TEXT but keeps any earlier stream, so getResponseStream can still
     * return it; setResponseStream likewise keeps an earlier message.
     */
    public final void setResponseMessage(String message) {
        responseMessage = message;
        contentType = RESPONSE_CONTENT_TYPE_TEXT;
    }

    public final void setResponseStream(InputStream stream) {
        responseStream = stream;
        contentType = RESPONSE_CONTENT_TYPE_BINARY;
    }

    public final int getContentType() {
        return contentType;
    }
}
