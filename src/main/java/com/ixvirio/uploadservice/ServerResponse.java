package com.ixvirio.uploadservice;

/**
 * What the upload host answered to a failed upload: its message, or the local cause when the
 * host was not reached.
 */
public class ServerResponse {
    private final String body;

    public ServerResponse(String body) {
        this.body = body;
    }

    public String getBodyAsString() {
        return body;
    }
}
