package com.dorrotro.lib.http;

/**
 * The error a server answers for a refused request: its code and its message.
 */
public class BizErrorData {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BizErrorData{code=" + code + ", message=" + message + "}";
    }
}
