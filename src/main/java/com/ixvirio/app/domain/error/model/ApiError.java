package com.ixvirio.app.domain.error.model;

/**
 * An error that the server answered: its code and its message.
 */
public class ApiError {
    private int code;
    private String message;

    public ApiError() {
    }

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
