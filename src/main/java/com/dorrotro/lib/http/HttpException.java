package com.dorrotro.lib.http;

/**
 * A request that failed at the HTTP level: no answer the app can read, with the status code when
 * there was one.
 */
public class HttpException extends Exception {
    private final int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
